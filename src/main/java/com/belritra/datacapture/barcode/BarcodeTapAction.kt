package com.belritra.datacapture.barcode

internal class BarcodeTapAction(
    private val controller: SparkScanPresenter,
    private val state: ScanEvent
) : () -> Unit {
    /**
     * Replays the state that a transition confirmed through the scan button's handling.
     */
    override fun invoke() {
        controller.scanButton.updateViewState(state)
    }
}
