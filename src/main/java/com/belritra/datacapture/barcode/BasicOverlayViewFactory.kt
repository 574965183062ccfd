/*
 * Builds one indicator view for a tracked barcode, either a dot or an icon depending on the style
 * given at construction. Either way the created object is both the View and the
 * BarcodeCountViewController that receives the barcode, statuses, click listener and color scheme.
 * The view then gets square layout params scaled from the requested size. For dots, brush
 * selection is delegated to the factory's dotBrushProvider, which is bound to the specific
 * barcode.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ListStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ScanStatus
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

class BasicOverlayViewFactory(
    private val style: NativeBarcodeCountBasicOverlayStyle,
    private val dotBrushProvider: (TrackedBarcode, ScanStatus, ListStatus, NativeBarcodeCountBasicOverlayColorScheme) -> Brush?,
) {
    fun createIndicatorView(
        context: Context,
        scanStatus: ScanStatus,
        listStatus: ListStatus,
        colorScheme: NativeBarcodeCountBasicOverlayColorScheme,
        barcode: TrackedBarcode,
        size: Int,
        onClickListener: (TrackedBarcode, ScanStatus, ListStatus) -> Unit
    ): View {
        // In both branches the pair holds the same object twice, so the rest of the method can use
        // it as a View and as a controller.
        val (view, controller) = when (this.style) {
            NativeBarcodeCountBasicOverlayStyle.DOT -> DotIndicatorView(context).let { dotView ->
                dotView to dotView.apply {
                    // The view's provider takes three arguments; this lambda adds the captured
                    // barcode, so each dot asks for its brush with its own TrackedBarcode.
                    dotView.setDotBrushProvider { scanStatus, listStatus, colorScheme ->
                        dotBrushProvider.invoke(
                            barcode,
                            scanStatus,
                            listStatus,
                            colorScheme
                        )
                    }
                }
            }
            NativeBarcodeCountBasicOverlayStyle.ICON -> IconOverlayView(context).let { iconView ->
                iconView to iconView
            }
        }
        // The DOT branch sets its provider before these calls, because each status or scheme
        // setter recomputes the brush right away through that provider.
        controller.apply {
            this.setScanStatus(scanStatus)
            this.setListStatus(listStatus)
            this.setTrackedBarcode(barcode)
            this.setBarcodeStatusListener(onClickListener)
            this.setColorScheme(colorScheme)
        }
        // Icons are drawn larger than dots.
        val sizeMultiplier = when (style) {
            NativeBarcodeCountBasicOverlayStyle.DOT -> 1f
            NativeBarcodeCountBasicOverlayStyle.ICON -> 1.5f
        }
        // toInt truncates, so for ICON a size of 40 gives 60 and 33 gives 49 (49.5 truncated); DOT
        // keeps the size unchanged.
        val actualSize = (size * sizeMultiplier).toInt()
        view.layoutParams = ViewGroup.LayoutParams(actualSize, actualSize)
        return view
    }
}
