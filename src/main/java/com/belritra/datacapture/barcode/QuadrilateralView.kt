/*
 * Fills a quadrilateral given in any coordinates, after shifting it so that its bounding box
 * starts at (0, 0) within this view. setQuadrilateral computes the shifted corners and the closed
 * path, and onDraw fills that path. The fill color comes from the brush passed at construction. A
 * null brush, or a transparent fill color, means nothing is drawn.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.ui.style.Brush
import java.util.Collections

class QuadrilateralView(
    context: Context,
    private val fillBrush: Brush?
) : View(context) {

    /**
     * Empty until setQuadrilateral is first called, and replaced by a new Path on each later call.
     */
    internal var quadPath = Path()
        private set

    private val fillPaint = Paint().apply {
        // A null brush falls back to transparent; hasFill then also prevents drawing.
        this.color = fillBrush?.fillColor ?: Color.TRANSPARENT
        this.style = Paint.Style.FILL
    }

    private var quadrilateral: Quadrilateral = Quadrilateral(
        Point(0f, 0f),
        Point(0f, 0f),
        Point(0f, 0f),
        Point(0f, 0f)
    )

    /**
     * Moves the quadrilateral so that its bounding box starts at (0, 0)
     * and builds the path that is drawn.
     */
    fun setQuadrilateral(value: Quadrilateral) {
        // Corner x values 10, 50, 12 and 48 give minX 10, so the shifted x values become 0, 40, 2
        // and 38.
        val minX = Collections.min(
            listOf(
                value.topLeft.x,
                value.topRight.x,
                value.bottomLeft.x,
                value.bottomRight.x
            )
        )

        val minY = Collections.min(
            listOf(
                value.topLeft.y,
                value.topRight.y,
                value.bottomLeft.y,
                value.bottomRight.y
            )
        )

        quadrilateral = Quadrilateral(
            Point(value.topLeft.x - minX, value.topLeft.y - minY),
            Point(value.topRight.x - minX, value.topRight.y - minY),
            Point(value.bottomRight.x - minX, value.bottomRight.y - minY),
            Point(value.bottomLeft.x - minX, value.bottomLeft.y - minY)
        )

        // The corners are joined in order around the shape: top left, top right, bottom right,
        // bottom left.
        val path = Path().apply {
            moveTo(quadrilateral.topLeft.x, quadrilateral.topLeft.y)
            lineTo(quadrilateral.topRight.x, quadrilateral.topRight.y)
            lineTo(quadrilateral.bottomRight.x, quadrilateral.bottomRight.y)
            lineTo(quadrilateral.bottomLeft.x, quadrilateral.bottomLeft.y)
        }
        // Closing adds the edge from bottom left back to top left.
        path.close()
        this.quadPath = path
    }

    override fun onDraw(canvas: Canvas) {
        if (this.hasFill()) {
            canvas.drawPath(this.quadPath, this.fillPaint)
        }
    }

    /**
     * Both checks are needed: a missing brush and a transparent fill color each mean there is
     * nothing to fill.
     */
    internal fun hasFill(): Boolean = this.fillBrush != null &&
        this.fillBrush.fillColor != Color.TRANSPARENT
}
