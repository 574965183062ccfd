/*
 * Keeps two native settings objects, one per engine, and writes shared values such as the
 * duplicate filter and symbology choices to both, so the two modes scan alike. The location
 * selection, the auto-detection flag and the free-form property map live only in this class.
 * fromJson fills a fresh instance through the deserializer.
 */
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.SparkScanSettingsJsonDeserializer
import com.belritra.datacapture.barcode.SparkScanSettingsWrapper
import com.belritra.datacapture.barcode.capture.SymbologySettings
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanSettings
import com.belritra.datacapture.core.area.LocationSelection
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.core.time.TimeInterval

/**
 * Settings of both scanning modes: the default mode's engine and the target mode's each have
 * their own native settings, and symbology changes go to both.
 */
class SparkScanSettings {
    internal val defaultModeSettings = SparkScanSettingsWrapper(NativeSparkScanSettings())
    internal val targetModeSettings = SparkScanSettingsWrapper(NativeSparkScanSettings())
    private val properties = mutableMapOf<String, Any>()

    /**
     * A barcode reported again within this interval is dropped.
     */
    var codeDuplicateFilter: TimeInterval
        get() = TimeInterval.millis(defaultModeSettings.nativeSettings.codeDuplicateFilter)
        set(value) {
            // The getter reads only the default mode's value; writing both here keeps them equal,
            // so setting 500 ms stores 500 in each.
            defaultModeSettings.nativeSettings.codeDuplicateFilter = value.asMillis()
            targetModeSettings.nativeSettings.codeDuplicateFilter = value.asMillis()
        }

    var locationSelection: LocationSelection? = null

    var singleBarcodeAutoDetection = true

    /**
     * Replaces any earlier value under the same key; getProperty returns null for a key that was
     * never set.
     */
    fun setProperty(key: String, value: Any) {
        properties[key] = value
    }

    fun getProperty(key: String): Any? = properties[key]

    /**
     * Pairs the two modes' settings for the symbology, so one object covers both engines.
     */
    fun getSymbologySettings(symbology: Symbology): SymbologySettings = CompositeSymbologySettings(
        defaultModeSettings.symbologySettings(symbology),
        targetModeSettings.symbologySettings(symbology)
    )

    /**
     * Passes the same set to both engines.
     */
    fun enableSymbologies(symbologies: Set<Symbology>) {
        defaultModeSettings.enableSymbologies(symbologies)
        targetModeSettings.enableSymbologies(symbologies)
    }

    companion object {
        /**
         * Throws JSONException on malformed JSON or an unknown symbology.
         */
        @JvmStatic
        fun fromJson(json: String): SparkScanSettings = SparkScanSettings().also {
            // Parsing fills the new instance, so when an exception is thrown the caller is left
            // with no partly filled settings.
            SparkScanSettingsJsonDeserializer().deserialize(it, JsonValue(json))
        }
    }
}
