/*
 * Serializes a scanning mode to a JSON string with a "type" tag and a nested "settings" object.
 * The mode's subtype picks the tag and the helper that builds the settings, while the behavior
 * serializer writes the behavior value.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode
import org.json.JSONObject

object SparkScanScanningModeSerializer {
    @JvmStatic
    fun toJson(scanningMode: SparkScanScanningMode): String {
        // With no else branch, this expression must cover every mode subtype; a Target mode yields
        // {"type":"target","settings":{"scanningBehavior":...}}.
        return when (scanningMode) {
            is SparkScanScanningMode.Default ->
                JSONObject().apply {
                    put("type", "default")
                    put("settings", createScanningModeDefaultSettingsJson(scanningMode))
                }
            is SparkScanScanningMode.Target ->
                JSONObject().apply {
                    put("type", "target")
                    put("settings", createScanningModeTargetSettingsJson(scanningMode))
                }
        }.toString()
    }

    private fun createScanningModeDefaultSettingsJson(scanningMode: SparkScanScanningMode.Default): JSONObject {
        return JSONObject().apply {
            put("scanningBehavior", SparkScanScanningBehaviorSerializer.toJson(scanningMode.scanningBehavior))
        }
    }

    /**
     * Same shape as the default helper; only the parameter type differs.
     */
    private fun createScanningModeTargetSettingsJson(scanningMode: SparkScanScanningMode.Target): JSONObject {
        return JSONObject().apply {
            put("scanningBehavior", SparkScanScanningBehaviorSerializer.toJson(scanningMode.scanningBehavior))
        }
    }
}
