package com.belritra.datacapture.barcode.count.capture.list

/**
 * The capture list compared with the barcodes counted so far.
 */
class BarcodeCountCaptureListSession internal constructor(private val bridge: ListSessionBridge) {

    /**
     * The targets found, each with the quantity found (at most the quantity expected).
     */
    val correctBarcodes: List<TargetBarcode>
        get() = bridge.correctBarcodes()

    /**
     * The targets not yet found in full, each with the quantity still missing.
     */
    val missingBarcodes: List<TargetBarcode>
        get() = bridge.missingBarcodes()
}
