/*
 * Implements the filter overlay settings proxy over a native settings object, which is the only
 * state it holds.
 */
package com.belritra.datacapture.barcode.filter.ui.overlay

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeFilterOverlaySettings
import com.belritra.datacapture.core.internal.sdk.extensions.of
import com.belritra.datacapture.core.ui.style.Brush

/**
 * Reads the highlight settings from the native object on every access.
 */
internal class BarcodeFilterOverlaySettingsProxyAdapter(
    private val impl: NativeBarcodeFilterOverlaySettings
) : BarcodeFilterOverlaySettingsProxy {

    override fun _impl(): NativeBarcodeFilterOverlaySettings = impl

    /**
     * Each access converts the native brush with Brush.of, so nothing is cached here.
     */
    override val brush: Brush
        get() = Brush.of(impl.brush)

    override val highlightType: BarcodeFilterHighlightType
        get() = impl.overlayType
}
