/*
 * Holds a mutable x and y, plus the platform's scaled touch slop for the given context.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.view.View
import android.view.ViewConfiguration

/**
 * Where the floating shutter sits in its layout. The shutter's touch listener keeps it up to date
 * while the shutter is dragged.
 */
internal class ViewPosition(context: Context, var x: Float, var y: Float) {

    /**
     * Movement up to this many pixels is a tap, not a drag.
     */
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Also makes the view visible, so the first call reveals a shutter that was hidden.
     */
    fun positionView(view: View) {
        view.x = x
        view.y = y
        view.visibility = View.VISIBLE
    }
}
