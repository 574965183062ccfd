/*
 * Declares the data a SparkScan session reads: the frame id, the newly recognized barcodes and a
 * JSON form.
 */
package com.belritra.datacapture.barcode.internal.module.spark.capture

import com.belritra.datacapture.barcode.data.Barcode

/**
 * What a [com.belritra.datacapture.barcode.spark.capture.SparkScanSession] reads, from either mode.
 */
interface SparkScanSessionWrapper {
    fun getFrameSequenceId(): Long
    fun getNewlyRecognizedBarcodes(): List<Barcode>
    fun toJson(): String
}
