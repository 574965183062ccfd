package com.belritra.datacapture.barcode

internal class BarcodeTapAction(
    private val controller: SparkScanPresenter,
    private val barcode: ScanEvent
) : () -> Unit {
    /**
     * Replays the tapped barcode's scan event through the scan button's handling.
     */
    override fun invoke() {
        controller.scanButton.updateViewState(barcode)
    }
}
