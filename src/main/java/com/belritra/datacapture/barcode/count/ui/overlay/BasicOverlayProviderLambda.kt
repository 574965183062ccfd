/*
 * Adapts BarcodeCountBasicOverlay's createBasicOverlay to a no-argument function, returning its
 * result unchanged.
 */
package com.belritra.datacapture.barcode.count.ui.overlay

internal class BasicOverlayProviderLambda(
    private val overlay: BarcodeCountBasicOverlay,
) : () -> Any? {
    override fun invoke(): Any? {
        return overlay.createBasicOverlay()
    }
}
