/*
 * Declares read access to the filter overlay settings: the native object, its brush and its
 * highlight type.
 */
package com.belritra.datacapture.barcode.filter.ui.overlay

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeFilterOverlaySettings
import com.belritra.datacapture.core.ui.style.Brush
import com.belritra.datacapture.tools.internal.sdk.NativeImpl

interface BarcodeFilterOverlaySettingsProxy {
    @NativeImpl
    fun _impl(): NativeBarcodeFilterOverlaySettings

    val brush: Brush

    val highlightType: BarcodeFilterHighlightType
}
