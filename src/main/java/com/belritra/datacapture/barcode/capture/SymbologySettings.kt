/*
 * Abstract recognition settings for one symbology: enabled state, colour inversion, checksums,
 * active symbol counts and named extensions, all serialisable with toJson.
 */
package com.belritra.datacapture.barcode.capture

import com.belritra.datacapture.barcode.data.Checksum
import com.belritra.datacapture.barcode.data.Symbology
import java.util.EnumSet

/**
 * How one symbology is recognized.
 */
abstract class SymbologySettings {
    abstract val symbology: Symbology
    abstract val enabledExtensions: MutableSet<String>
    abstract var checksums: EnumSet<Checksum>
    abstract var activeSymbolCounts: MutableSet<Short>
    abstract var isEnabled: Boolean
    abstract var isColorInvertedEnabled: Boolean

    /**
     * Extensions are addressed by their string name and are read or changed one at a time.
     */
    abstract fun isExtensionEnabled(extension: String): Boolean

    abstract fun setExtensionEnabled(extension: String, enabled: Boolean)

    abstract fun toJson(): String
}
