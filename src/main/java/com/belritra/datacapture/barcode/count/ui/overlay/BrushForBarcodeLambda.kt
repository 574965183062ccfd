/*
 * Adapts the overlay's brushForBarcode to a four-argument function type, so the overlay's
 * per-barcode brush choice can be passed wherever such a function is expected.
 */
package com.belritra.datacapture.barcode.count.ui.overlay

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ListStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ScanStatus
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

internal class BrushForBarcodeLambda(
    private val overlay: BarcodeCountBasicOverlay,
) : (TrackedBarcode, ScanStatus, ListStatus, NativeBarcodeCountBasicOverlayColorScheme) -> Brush? {
    override fun invoke(
        trackedBarcode: TrackedBarcode,
        scanStatus: ScanStatus,
        listStatus: ListStatus,
        colorScheme: NativeBarcodeCountBasicOverlayColorScheme,
    ): Brush? {
        // Arguments pass through in the same order, and a null result is returned as is, with no
        // fallback brush supplied here.
        return overlay.brushForBarcode(trackedBarcode, scanStatus, listStatus, colorScheme)
    }
}
