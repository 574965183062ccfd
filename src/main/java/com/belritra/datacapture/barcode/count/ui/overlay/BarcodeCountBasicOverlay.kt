/*
 * Picks the fill colour of each barcode indicator from its scan and list status.
 * createBasicOverlay hands that choice to the indicator view factory. The colorScheme field holds
 * the current scheme for callers, but brushForBarcode uses only the scheme passed to it.
 */
package com.belritra.datacapture.barcode.count.ui.overlay

import com.belritra.datacapture.barcode.BasicOverlayViewFactory
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ListStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ScanStatus
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

/**
 * The count view's indicators, one per tracked barcode: a dot or an icon in [style], coloured per
 * scan and list status in the colour scheme.
 */
class BarcodeCountBasicOverlay(val style: NativeBarcodeCountBasicOverlayStyle) {

    var colorScheme = NativeBarcodeCountBasicOverlayColorScheme.DEFAULT

    /**
     * None for an unknown status. A barcode not in the list shows as such whether scanned or not;
     * the alternative scheme swaps green and red for blue and amber.
     */
    fun brushForBarcode(
        trackedBarcode: TrackedBarcode,
        scanStatus: ScanStatus,
        listStatus: ListStatus,
        colorScheme: NativeBarcodeCountBasicOverlayColorScheme
    ): Brush? {
        // This returns before any colour is chosen, so UNKNOWN wins over every list status.
        if (scanStatus == ScanStatus.UNKNOWN) return null
        val alt = colorScheme == NativeBarcodeCountBasicOverlayColorScheme.ALTERNATIVE
        // The branches are checked in order. NOT_IN_LIST comes first, so a scanned barcode outside
        // the list still gets RED, or AMBER in the alternative scheme. SCANNED with IN_LIST in the
        // default scheme gives GREEN. UNSCANNED with NOT_USING_LIST gives LIGHT.
        val fill = when {
            listStatus == ListStatus.NOT_IN_LIST -> if (alt) AMBER else RED
            scanStatus == ScanStatus.SCANNED -> if (alt) BLUE else GREEN
            else -> if (alt) DARK else LIGHT
        }
        // Every brush has the same white stroke of width 3, and only the fill varies.
        return Brush(fill, WHITE, STROKE_WIDTH)
    }

    /**
     * The factory gets this overlay as its brush source, so every indicator it builds takes its
     * colour from brushForBarcode.
     */
    fun createBasicOverlay(): BasicOverlayViewFactory = BasicOverlayViewFactory(style, BrushForBarcodeLambda(this))

    companion object {
        private const val GREEN = 0xFF28D380.toInt()
        private const val RED = 0xFFFA4446.toInt()
        private const val LIGHT = 0x99FFFFFF.toInt()
        private const val BLUE = 0xFF2B7BE4.toInt()
        private const val AMBER = 0xFFFFB000.toInt()
        private const val DARK = 0x99000000.toInt()
        private const val WHITE = 0xFFFFFFFF.toInt()
        private const val STROKE_WIDTH = 3f
    }
}
