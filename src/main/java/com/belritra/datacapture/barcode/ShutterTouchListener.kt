package com.belritra.datacapture.barcode

import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot

/**
 * Drags the floating shutter and keeps [position] where it is dropped. A touch that moves no
 * further than the touch slop stays a tap for the view's click listener.
 */
internal class ShutterTouchListener(private val position: ViewPosition) : View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (!dragging && hypot(dx, dy) > position.touchSlop) {
                    dragging = true
                    view.isPressed = false
                    // From here on the position follows the finger from where the view was.
                    downX -= view.x
                    downY -= view.y
                }
                if (dragging) {
                    position.x = event.rawX - downX
                    position.y = event.rawY - downY
                    position.positionView(view)
                }
            }
        }
        return dragging
    }
}
