// Stand-in for the native engine's spark scan overlay: the default brush of each style.
package com.belritra.datacapture.barcode.spark.internal.module.ui;

import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush;

public final class NativeSparkScanOverlay {
    private NativeSparkScanOverlay() {
    }

    /**
     * FRAME outlines a barcode: no fill, a white stroke.
     */
    public static NativeBrush getDefaultBrushForStyle(NativeSparkScanOverlayStyle style) {
        return new NativeBrush(0x00000000, 0xFFFFFFFF, 2f);
    }
}
