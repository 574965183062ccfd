/*
 * Turns a scanning behavior string back into its enum value.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningBehavior

object SparkScanScanningBehaviorDeserializer {
    @JvmStatic
    fun fromJson(json: String): SparkScanScanningBehavior {
        // Matching is exact and case-sensitive, so input such as "Single" or an empty string
        // throws IllegalArgumentException.
        return when (json) {
            "single" -> SparkScanScanningBehavior.SINGLE
            "continuous" -> SparkScanScanningBehavior.CONTINUOUS
            else -> throw IllegalArgumentException("No match found for $json")
        }
    }
}
