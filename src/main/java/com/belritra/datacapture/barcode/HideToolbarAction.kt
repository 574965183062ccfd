package com.belritra.datacapture.barcode

/**
 * Forgets the toolbar once it is detached, so the next show creates it again.
 */
internal class HideToolbarAction(
    private val controller: BarcodeCountToolbarController
) : () -> Unit {
    override fun invoke() {
        controller.resetToolbarView()
    }
}
