/*
 * Lays out a horizontal progress bar that takes the free width, followed by a fixed 36 dp
 * right-aligned label formatted from count and max. setCount and setMax each store their value and
 * then refresh both bar and label, so they can be called in either order.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

internal class ProgressCountView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    private val progressBar: ProgressBar
    private val countLabel: TextView

    private var count: Int = 0
    private var max: Int = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            isIndeterminate = false
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                7.pxFromDp(),
                1f
            )
            setBackgroundResource(R.drawable.progressbar_background)
            progressDrawable = context.getDrawable(R.drawable.progressbar_progress)
            addView(this)
        }

        countLabel = TextView(context).apply {
            // The fixed width keeps the bar length steady as the label text changes.
            layoutParams = LinearLayout.LayoutParams(36.pxFromDp(), LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply {
                    leftMargin = 8.pxFromDp()
                }
            gravity = Gravity.END
            setTextColor(Color.WHITE)
            // Uses DIP units, so the text does not follow the user's font-size setting.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            addView(this)
        }
    }

    fun setCount(count: Int) {
        this.count = count
        updateLabel()
    }

    fun setMax(max: Int) {
        this.max = max
        updateLabel()
    }

    private fun updateLabel() {
        // Max is applied before progress because ProgressBar clamps progress to its max. With max
        // 0, a count of 5 shows an empty bar.
        progressBar.max = max
        progressBar.setProgress(count, true)
        countLabel.text = String.format(
            context.getString(R.string.progressbar_count_format),
            count,
            max
        )
    }
}
