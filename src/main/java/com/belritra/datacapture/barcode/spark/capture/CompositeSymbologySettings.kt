/*
 * Presents several symbology settings objects as one, so a single change reaches each delegate
 * while queries and JSON come from the first alone. Constructor order decides which delegate
 * answers reads and how the hash is built; with no delegates, every read throws while setters do
 * nothing.
 */
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.capture.SymbologySettings
import com.belritra.datacapture.barcode.data.Checksum
import com.belritra.datacapture.barcode.data.Symbology
import java.util.EnumSet

/**
 * Reads from the first of the given settings and writes to all of them.
 */
internal class CompositeSymbologySettings(vararg symbologySettings: SymbologySettings) :
    SymbologySettings() {

    private val delegates: Array<out SymbologySettings> = symbologySettings

    /**
     * Delegates can disagree: if the first is disabled and the second enabled, isEnabled reports
     * false until the setter aligns them.
     */
    override val symbology: Symbology
        get() = delegates.first().symbology

    override val enabledExtensions: MutableSet<String>
        get() = delegates.first().enabledExtensions

    override var checksums: EnumSet<Checksum>
        get() = delegates.first().checksums
        set(value) {
            // The same value object goes to each delegate, in array order.
            delegates.forEach { it.checksums = value }
        }

    override fun isExtensionEnabled(extension: String): Boolean =
        delegates.first().isExtensionEnabled(extension)

    override fun setExtensionEnabled(extension: String, enabled: Boolean) {
        delegates.forEach { it.setExtensionEnabled(extension, enabled) }
    }

    override var activeSymbolCounts: MutableSet<Short>
        get() = delegates.first().activeSymbolCounts
        set(value) {
            delegates.forEach { it.activeSymbolCounts = value }
        }

    override var isEnabled: Boolean
        get() = delegates.first().isEnabled
        set(value) {
            delegates.forEach { it.isEnabled = value }
        }

    override var isColorInvertedEnabled: Boolean
        get() = delegates.first().isColorInvertedEnabled
        set(value) {
            delegates.forEach { it.isColorInvertedEnabled = value }
        }

    override fun toJson(): String {
        // Only the first delegate is serialized, so differing values in later delegates do not
        // show.
        return delegates.first().toJson()
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other === this) {
            return true
        }

        // Equal only when both delegate arrays match pairwise, in the same order and count.
        return other is CompositeSymbologySettings && delegates.contentDeepEquals(other.delegates)
    }

    override fun hashCode(): Int {
        // Order-sensitive: delegates hashing to 1 then 2 give 31*(31*17+1)+2 = 16370; no delegates
        // give 17.
        var result = 17
        for (delegate in delegates) {
            result = 31 * result + delegate.hashCode()
        }
        return result
    }
}
