/*
 * Converts native barcode, tracking and symbology-settings objects into the public types the
 * library exposes. Lists and maps are wrapped element by element. Symbology settings are wrapped
 * in an adapter that forwards every property to the native object. Each call builds new wrapper
 * objects.
 */
package com.belritra.datacapture.barcode.internal.sdk

import com.belritra.datacapture.barcode.capture.SymbologySettings
import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.data.Checksum
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.internal.module.capture.NativeSymbologySettings
import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.barcode.tracking.internal.module.data.NativeTrackedBarcode
import java.util.EnumSet

internal object BarcodeNativeTypeFactory {

    /**
     * Keys are kept as they are; only the values are wrapped, with one new TrackedBarcode per
     * entry.
     */
    fun convert(trackedBarcodes: Map<Int, NativeTrackedBarcode>): Map<Int, TrackedBarcode> =
        trackedBarcodes.mapValues { TrackedBarcode(it.value) }

    fun convertNativeBarcode(barcodes: List<NativeBarcode>): List<Barcode> = barcodes.map { Barcode(it) }

    fun convert(settings: NativeSymbologySettings): SymbologySettings = NativeSymbologySettingsAdapter(settings)

    /**
     * Copies into a new HashSet, so later changes to either set do not affect the other.
     */
    fun convertSymbologySetToHashSet(symbologies: Set<Symbology>): HashSet<Symbology> = HashSet(symbologies)
}

/**
 * Reads and writes through to the native settings, so every change sticks.
 */
private class NativeSymbologySettingsAdapter(private val impl: NativeSymbologySettings) : SymbologySettings() {
    override val symbology: Symbology
        get() = impl.symbology

    override val enabledExtensions: MutableSet<String>
        get() = impl.enabledExtensions

    override var checksums: EnumSet<Checksum>
        get() = impl.checksums
        set(value) {
            impl.checksums = value
        }

    override var activeSymbolCounts: MutableSet<Short>
        get() = impl.activeSymbolCounts
        set(value) {
            impl.activeSymbolCounts = value
        }

    override var isEnabled: Boolean
        get() = impl.isEnabled
        set(value) {
            impl.isEnabled = value
        }

    override var isColorInvertedEnabled: Boolean
        get() = impl.isColorInvertedEnabled
        set(value) {
            impl.isColorInvertedEnabled = value
        }

    /**
     * Membership is checked against the native enabled-extension set, so it always agrees with
     * enabledExtensions.
     */
    override fun isExtensionEnabled(extension: String): Boolean = extension in impl.enabledExtensions

    override fun setExtensionEnabled(extension: String, enabled: Boolean) {
        impl.setExtensionEnabled(extension, enabled)
    }

    override fun toJson(): String = impl.toJson()

    /**
     * Two adapters are equal exactly when they wrap the same native object by reference, and
     * hashCode uses that object's identity hash to match.
     */
    override fun equals(other: Any?): Boolean = other is NativeSymbologySettingsAdapter && other.impl === impl

    override fun hashCode(): Int = System.identityHashCode(impl)
}
