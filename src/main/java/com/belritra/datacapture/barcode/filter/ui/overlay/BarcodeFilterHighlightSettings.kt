/*
 * Wraps a native filter overlay settings object in a read-only proxy; every getter and _impl()
 * forward to a single adapter, so no values are cached in this class. Outside this module,
 * instances come from _create(), which builds a fresh native object.
 */
package com.belritra.datacapture.barcode.filter.ui.overlay

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeFilterOverlaySettings
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.core.ui.style.Brush
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

@Mockable
class BarcodeFilterHighlightSettings internal constructor(impl: NativeBarcodeFilterOverlaySettings) :
    BarcodeFilterOverlaySettingsProxy {

    /**
     * Created once and never reassigned, so all reads go through the same adapter.
     */
    private val adapter = BarcodeFilterOverlaySettingsProxyAdapter(impl)

    @NativeImpl
    override fun _impl(): NativeBarcodeFilterOverlaySettings {
        return adapter._impl()
    }

    /**
     * The brush used for the highlight.
     */
    @get:ProxyFunction(nativeName = "getBrush", property = "brush")
    override val brush: Brush
        get() = adapter.brush

    /**
     * The type of the highlight.
     */
    @get:ProxyFunction(nativeName = "getOverlayType", property = "highlightType")
    override val highlightType: BarcodeFilterHighlightType
        get() = adapter.highlightType

    companion object {
        @JvmStatic
        fun _create(): BarcodeFilterHighlightSettings {
            return BarcodeFilterHighlightSettings(NativeBarcodeFilterOverlaySettings.create())
        }
    }
}
