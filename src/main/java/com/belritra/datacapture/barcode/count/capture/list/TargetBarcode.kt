package com.belritra.datacapture.barcode.count.capture.list

/**
 * A barcode that a capture list expects, [quantity] times.
 */
data class TargetBarcode(val data: String, val quantity: Int)
