// Stand-in for the native filter highlight settings: the brush that greys out filtered barcodes
// and the kind of highlight.
package com.belritra.datacapture.barcode.count.internal.module.capture;

import com.belritra.datacapture.barcode.filter.ui.overlay.BarcodeFilterHighlightType;
import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush;

public final class NativeBarcodeFilterOverlaySettings {
    private final NativeBrush brush;
    private final BarcodeFilterHighlightType overlayType;

    private NativeBarcodeFilterOverlaySettings(NativeBrush brush, BarcodeFilterHighlightType overlayType) {
        this.brush = brush;
        this.overlayType = overlayType;
    }

    /**
     * The engine's default: translucent grey, no stroke.
     */
    public static NativeBarcodeFilterOverlaySettings create() {
        return new NativeBarcodeFilterOverlaySettings(
                new NativeBrush(0x80808080, 0x00000000, 0f), BarcodeFilterHighlightType.BRUSH);
    }

    public NativeBrush getBrush() {
        return brush;
    }

    public BarcodeFilterHighlightType getOverlayType() {
        return overlayType;
    }
}
