/*
 * An image button with no background that shows a ripple drawable and takes its accessibility text
 * from the single-scan title string.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

internal class SingleScanButton(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ImageButton(context, attrs, defStyleAttr) {
    init {
        background = null
        setImageResource(R.drawable.button_single_scan_ripple)
        contentDescription = context.getString(R.string.barcodeCount_single_scan_title)
    }
}
