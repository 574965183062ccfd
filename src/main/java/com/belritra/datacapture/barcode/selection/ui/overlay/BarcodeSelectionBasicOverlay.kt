/*
 * Holds the display options of a selection overlay and registers the overlay with a capture view.
 */
package com.belritra.datacapture.barcode.selection.ui.overlay

import com.belritra.datacapture.barcode.selection.capture.BarcodeSelection
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.overlay.DataCaptureOverlay
import com.belritra.datacapture.core.ui.style.Brush

/**
 * The selection mode's overlay: the brushes of aimed, tracked, selecting and selected barcodes,
 * and the tap-to-select hint.
 */
class BarcodeSelectionBasicOverlay private constructor(val barcodeSelection: BarcodeSelection) :
    DataCaptureOverlay {
    /**
     * In Kotlin, hex literals above Int.MAX_VALUE are Long, hence toInt(); smaller ones such as
     * 0x4000A0FF are already Int.
     */
    var aimedBrush = Brush(0x00000000, 0xFFFFFFFF.toInt(), 2f)
    var trackedBrush = Brush(0x00000000, 0x80FFFFFF.toInt(), 2f)
    var selectingBrush = Brush(0x4000A0FF, 0xFF00A0FF.toInt(), 2f)
    var selectedBrush = Brush(0x8000A0FF.toInt(), 0xFF00A0FF.toInt(), 2f)
    var shouldShowScanAreaGuides = false
    /**
     * Changed only through setTextForTapToSelectHint, because the setter is private.
     */
    var textForTapToSelectHint = ""
        private set

    fun setTextForTapToSelectHint(text: String) {
        textForTapToSelectHint = text
    }

    /**
     * The stand-in draws no per-barcode brushes, so there are none to clear.
     */
    fun clearSelectedBarcodeBrushes() {}

    /**
     * With a null view, the overlay is created but not attached; addOverlay ignores an overlay
     * that is already in the view's list.
     */
    companion object {
        /**
         * Adds the overlay to [view] when one is given.
         */
        @JvmStatic
        fun newInstance(barcodeSelection: BarcodeSelection, view: DataCaptureView?) =
            BarcodeSelectionBasicOverlay(barcodeSelection).also { view?.addOverlay(it) }
    }
}
