/*
 * A single-method listener that is told when a capture list's session updates.
 */
package com.belritra.datacapture.barcode.count.capture.list

fun interface BarcodeCountCaptureListListener {
    fun onCaptureListSessionUpdated(list: BarcodeCountCaptureList, session: BarcodeCountCaptureListSession)
}
