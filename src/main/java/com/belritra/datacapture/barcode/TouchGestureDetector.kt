/*
 * Classifies a touch by its start and end points. Movement within the touch slop is a CLICK, and
 * longer movement is a drag toward the larger axis, with ties going horizontal. A positive deltaY
 * maps to DRAG_DOWN.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.view.ViewConfiguration
import kotlin.math.abs

internal class TouchGestureDetector(
    touchSlopPixels: Int
) {
    // Use this constructor to determine touchSlopPixels from a context
    constructor(context: Context) : this(ViewConfiguration.get(context).scaledTouchSlop)

    /**
     * Squared so distances compare without a square root; a slop of 8 gives 64.
     */
    private val touchSlopSquared = touchSlopPixels * touchSlopPixels

    fun classify(start: FloatPoint, end: FloatPoint): GestureType {
        val deltaX = end.x - start.x
        val deltaY = end.y - start.y
        val distanceSquared = deltaX * deltaX + deltaY * deltaY
        // With slop 8, a move of (5, 5) gives 50 < 64, a CLICK. A move of (10, -12) gives 244, and
        // since |dy| > |dx| with dy < 0, it is DRAG_UP.
        return if (distanceSquared < touchSlopSquared) {
            GestureType.CLICK
        } else {
            val absX = abs(deltaX)
            val absY = abs(deltaY)
            // Ties use >=, so a move of (6, 6) with slop 8 gives 72, past the slop, and becomes
            // DRAG_RIGHT.
            if (deltaX >= 0f) {
                if (deltaY >= 0f) {
                    if (absX >= absY) {
                        GestureType.DRAG_RIGHT
                    } else {
                        GestureType.DRAG_DOWN
                    }
                } else {
                    if (absX >= absY) {
                        GestureType.DRAG_RIGHT
                    } else {
                        GestureType.DRAG_UP
                    }
                }
            } else {
                if (deltaY >= 0f) {
                    if (absX >= absY) {
                        GestureType.DRAG_LEFT
                    } else {
                        GestureType.DRAG_DOWN
                    }
                } else {
                    if (absX >= absY) {
                        GestureType.DRAG_LEFT
                    } else {
                        GestureType.DRAG_UP
                    }
                }
            }
        }
    }
}
