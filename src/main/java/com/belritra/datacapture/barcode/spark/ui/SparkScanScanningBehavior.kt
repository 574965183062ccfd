/*
 * The two scanning behaviors a scanning mode carries, written in JSON as single and continuous.
 */
package com.belritra.datacapture.barcode.spark.ui

enum class SparkScanScanningBehavior {
    SINGLE,
    CONTINUOUS
}
