/*
 * Stacks a circular progress ring and a text label in one frame, with the label centered on top.
 * Both children are built with the container's own attrs and style, and setLabel and setProgress
 * just forward to them.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

internal class CircularProgressContainer(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    private val ring: CircularProgressView

    private val label: TextView

    init {
        // Added first, so the label added after it draws above the ring.
        ring = CircularProgressView(
            context,
            attrs,
            defStyleAttr
        ).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            addView(this)
        }

        label = TextView(
            context,
            attrs,
            defStyleAttr
        ).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            ViewStyler.style(this)
            addView(this)
        }
    }

    internal fun setLabel(s: String) {
        label.text = s
    }

    internal fun setProgress(progress: Float) {
        ring.setProgress(progress)
    }
}
