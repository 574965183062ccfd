/*
 * Applies a JSON settings object onto an existing SparkScanSettings, touching only the keys
 * present and leaving all other fields unchanged. Each section is read with require calls after a
 * contains check, so a key with the wrong type fails instead of being skipped. For example,
 * {"codeDuplicateFilter": 500} only sets the filter, to TimeInterval.millis(500).
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.spark.serialization.SparkScanSettingsDeserializer
import com.belritra.datacapture.barcode.spark.capture.SparkScanSettings
import com.belritra.datacapture.core.area.serialization.LocationSelectionDeserializer
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.core.time.TimeInterval
import org.json.JSONObject

internal class SparkScanSettingsJsonDeserializer(
    private val locationSelectionDeserializer: LocationSelectionDeserializer,
    private val symbologiesDeserializer: SymbologySettingsApplier
) : SparkScanSettingsDeserializer {

    /**
     * Builds the default location-selection and symbology parsers.
     */
    constructor() : this(LocationSelectionDeserializer(), SymbologySettingsJsonParser())

    override fun deserialize(settings: SparkScanSettings, json: JsonValue) {
        if (json.contains("codeDuplicateFilter")) {
            // Read as an Int, then widened to Long milliseconds.
            val codeDuplicationFilterMillis = json.requireByKeyAsInt("codeDuplicateFilter")
            settings.codeDuplicateFilter = TimeInterval.millis(codeDuplicationFilterMillis.toLong())
        }

        if (json.contains("locationSelection")) {
            val locationSelection = json.requireByKeyAsObject("locationSelection")
            // Turned back into a JSON string because the location deserializer takes text.
            settings.locationSelection = locationSelectionDeserializer.locationSelectionFromJson(locationSelection.jsonString())
        }

        if (json.contains("singleBarcodeAutoDetection")) {
            settings.singleBarcodeAutoDetection = json.requireByKeyAsBoolean("singleBarcodeAutoDetection")
        }

        if (json.contains("properties")) {
            val properties = json.requireByKeyAsObject("properties").jsonString()
            // Parsed again with org.json so that its keys can be iterated; values keep their
            // org.json types, such as Integer, Boolean, String or JSONObject, when passed to
            // setProperty.
            val propertiesObject = JSONObject(properties)
            val iter: MutableIterator<String> = propertiesObject.keys()
            while (iter.hasNext()) {
                val key = iter.next()
                val value: Any = propertiesObject.get(key)
                settings.setProperty(key, value)
            }
        }

        if (json.contains("symbologies")) {
            // Receives a getter reference, so the applier can look up each symbology's settings
            // object itself.
            symbologiesDeserializer.applySymbologySettings(
                settings::getSymbologySettings,
                json.requireByKey("symbologies").jsonString()
            )
        }
    }
}
