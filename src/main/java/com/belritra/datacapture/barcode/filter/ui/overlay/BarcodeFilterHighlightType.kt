/*
 * Lists the highlight styles for filtered-out barcodes; BRUSH is the only one.
 */
package com.belritra.datacapture.barcode.filter.ui.overlay

/**
 * How filtered-out barcodes are highlighted: with the settings' brush.
 */
enum class BarcodeFilterHighlightType {
    BRUSH
}
