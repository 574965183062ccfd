/*
 * Public form of one scan, reading its barcodes and its JSON through a wrapper from either mode.
 */
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.spark.capture.SparkScanSessionWrapper

/**
 * One scan: the barcodes it newly recognized, from either scanning mode.
 */
class SparkScanSession internal constructor(private val wrapper: SparkScanSessionWrapper) {
    /**
     * Read through the wrapper on every access instead of being stored.
     */
    val newlyRecognizedBarcodes: List<Barcode>
        get() = wrapper.getNewlyRecognizedBarcodes()

    fun toJson(): String = wrapper.toJson()
}
