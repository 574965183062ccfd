/*
 * Holds fixed scan button and preview sizes, each converted from dp to pixels once through
 * pxFromDp. The private constructor leaves DEFAULT as the only instance.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

/**
 * Sizes of the scan button and the mini preview, in px.
 */
internal class ScanButtonDimensions private constructor() {
    val handWidth = 32.pxFromDp()
    val buttonHeight = 120.pxFromDp()
    val buttonMaxHeight = 360.pxFromDp()
    val horizontalMargin = 16.pxFromDp()
    val verticalMargin = 16.pxFromDp()
    val bottomMargin = 16.pxFromDp()
    val minSize = 120.pxFromDp()
    val tooltipCornerRadius = 16f.pxFromDp()
    val errorFeedbackHeight = 48.pxFromDp()
    val errorFeedbackMargin = 8.pxFromDp()

    companion object {
        val DEFAULT = ScanButtonDimensions()
    }
}
