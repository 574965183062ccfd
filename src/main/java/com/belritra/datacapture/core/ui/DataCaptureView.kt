/*
 * An Android FrameLayout bound to one capture context, which keeps overlays, logo options and a
 * zoom gesture; instances come only from newInstance.
 */
package com.belritra.datacapture.core.ui

import android.content.Context
import android.widget.FrameLayout
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.ui.overlay.DataCaptureOverlay

/**
 * Shows what a context captures, with its overlays on top. It draws no camera image: the
 * renderer is not part of this library.
 */
class DataCaptureView private constructor(
    context: Context,
    val dataCaptureContext: DataCaptureContext
) : FrameLayout(context) {

    var zoomGesture: Any? = null
    var logoStyle: LogoStyle = LogoStyle.MINIMAL
    var logoAnchor: Anchor = Anchor.BOTTOM_RIGHT
    /**
     * The logo offset starts at zero pixels from the anchor.
     */
    var logoOffset: PointWithUnit = PointWithUnit(0f, 0f, MeasureUnit.PIXEL)

    val overlays = mutableListOf<DataCaptureOverlay>()

    fun addOverlay(overlay: DataCaptureOverlay) {
        // Adding an overlay that is already present does nothing, and removing one that is absent
        // leaves the list unchanged.
        if (overlay !in overlays) overlays += overlay
    }

    fun removeOverlay(overlay: DataCaptureOverlay) {
        overlays -= overlay
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, dataCaptureContext: DataCaptureContext): DataCaptureView =
            DataCaptureView(context, dataCaptureContext)
    }
}
