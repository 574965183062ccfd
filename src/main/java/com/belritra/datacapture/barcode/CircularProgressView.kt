/*
 * Draws a progress ring: a faint track (alpha 77 of 255) covering nearly a full circle, and a
 * white arc that starts at the top and sweeps clockwise in proportion to progress. Both paths are
 * built from arcBounds, which is set only in onSizeChanged. Progress set before the first layout
 * is kept and redrawn once the size is known.
 */
package com.belritra.datacapture.barcode

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

internal class CircularProgressView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {
    private var progress = 0.0f
    private val strokeWidth = 3.0f.pxFromDp()
    /**
     * Half the stroke width, so a stroke centered on the arc stays inside the view's edges.
     */
    private val inset = strokeWidth / 2

    private val backgroundPath = Path()
    private val backgroundPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.argb(77, 255, 255, 255)
        isAntiAlias = true
    }

    private val progressPath = Path()
    private val progressPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
        isAntiAlias = true
    }

    init {
        ValueAnimator.ofInt(0, 359).apply {
            duration = 500
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                updateProgressPath(value.toFloat() / 359)
            }
        }
    }

    private val arcBounds = RectF()

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(backgroundPath, backgroundPaint)
        canvas.drawPath(progressPath, progressPaint)
    }

    /**
     * The bounds form a square taken from the width only, and h is not used.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        with(arcBounds) {
            left = inset
            top = inset
            right = w - inset
            bottom = w - inset
        }
        backgroundPath.apply {
            reset()
            // Starts at -90 degrees, the top, and sweeps 359 degrees, just short of a full circle.
            arcTo(arcBounds, -90f, 359f)
        }
        updateProgressPath(progress)
    }

    /**
     * There is no clamping: 0.5 gives a sweep of 179.5 degrees, and values outside 0 to 1 are
     * passed straight through.
     */
    private fun updateProgressPath(value: Float) {
        progress = value
        progressPath.apply {
            reset()
            arcTo(arcBounds, -90f, progress * 359)
        }
        invalidate()
    }

    internal fun setProgress(progress: Float) {
        updateProgressPath(progress)
    }
}
