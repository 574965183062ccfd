/*
 * Thin wrapper over native SparkScan settings that converts types where they cross into the native
 * layer. Symbology settings are converted on each read, and symbology sets are converted before
 * being passed down. Enabled symbologies are returned from the native object without conversion.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.capture.SymbologySettings
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanSettings
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

class SparkScanSettingsWrapper(val nativeSettings: NativeSparkScanSettings, proxyCache: ProxyCache) {

    /**
     * Uses the global proxy cache when none is given.
     */
    constructor(settings: NativeSparkScanSettings) :
            this(settings, globalProxyCache)

    val enabledSymbologies: Set<Symbology>
        get() = nativeSettings.enabledSymbologies

    fun symbologySettings(symbology: Symbology): SymbologySettings {
        val settings = nativeSettings.getSymbologySettings(symbology)
        // Converted on every call, so a new value comes back on each call for the same symbology.
        return BarcodeNativeTypeFactory.convert(settings)
    }

    fun setSymbologyEnabled(symbology: Symbology, isEnabled: Boolean) {
        nativeSettings.setSymbologyEnabled(symbology, isEnabled)
    }

    fun enableSymbologies(symbologies: Set<Symbology>) {
        // The Kotlin set is converted to the hash-set form the native call takes.
        val nativeSymbologies = BarcodeNativeTypeFactory.convertSymbologySetToHashSet(symbologies)
        nativeSettings.enableSymbologies(nativeSymbologies)
    }
}
