/*
 * Declares the three barcode lists a count session exposes. The list UI reads scannedBarcodes from
 * them.
 */
package com.belritra.datacapture.barcode.internal.module.count.capture

import com.belritra.datacapture.barcode.data.Barcode

/**
 * The barcodes a count session holds: counted in scanning phases, added, and restored.
 */
internal interface InternalBarcodeCountSession {
    fun scannedBarcodes(): List<Barcode>

    fun addedBarcodes(): List<Barcode>

    fun restoredBarcodes(): List<Barcode>
}
