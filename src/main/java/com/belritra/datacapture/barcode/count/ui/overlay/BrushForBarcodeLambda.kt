package com.belritra.datacapture.barcode.count.ui.overlay

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ListStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ScanStatus
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

/**
 * Function object that forwards brush lookups to the overlay, so brushForBarcode can be passed as
 * a typed four-argument callback. A null brush is returned unchanged.
 */
internal class BrushForBarcodeLambda(
    private val overlay: BarcodeCountBasicOverlay,
) : (TrackedBarcode, ScanStatus, ListStatus, NativeBarcodeCountBasicOverlayColorScheme) -> PlatformCoreBrush? {
    override fun invoke(
        p1: TrackedBarcode,
        p2: ScanStatus,
        p3: ListStatus,
        p4: NativeBarcodeCountBasicOverlayColorScheme,
    ): PlatformCoreBrush? {
        return overlay.brushForBarcode(p1, p2, p3, p4)
    }
}
