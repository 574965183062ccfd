/*
 * A TextView fixed at creation to the tooltip string, white and centred; nothing here changes it
 * later.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

/**
 * The target-mode tooltip over the mini preview.
 */
internal class SparkScanTooltipView(context: Context) : TextView(context) {
    init {
        setText(R.string.spark_scan_default_target_mode_tooltip_text)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }
}
