/*
 * The hand that a view is laid out for; RIGHT is the settings default.
 */
package com.belritra.datacapture.barcode.spark.ui

enum class SparkScanViewHandMode {
    LEFT,
    RIGHT
}
