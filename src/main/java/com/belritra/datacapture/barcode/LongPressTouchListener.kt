/*
 * Turns presses into long-press events. A down schedules LONG_PRESS_STARTED after the system
 * long-press timeout, and up or cancel reports LONG_PRESS_FINISHED only if that start already
 * fired.
 */
package com.belritra.datacapture.barcode

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

internal class LongPressTouchListener : View.OnTouchListener {
    private val longPressTimeout = ViewConfiguration.getLongPressTimeout()

    private var longPressFired = false
    private val handler = Handler(Looper.getMainLooper())

    private var callback: (GestureType) -> Unit = {}

    fun setCallback(callback: (GestureType) -> Unit) {
        this.callback = callback
    }

    private val longPressRunnable = Runnable {
        callback(GestureType.LONG_PRESS_STARTED)
        longPressFired = true
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A click is performed on every down, so a long press also counts as a click.
                v.performClick()
                longPressFired = false
                // Clears any earlier pending start, so only one is scheduled at a time.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(longPressRunnable, longPressTimeout.toLong())
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (longPressFired) {
                    callback(GestureType.LONG_PRESS_FINISHED)
                }
                handler.removeCallbacksAndMessages(null)
            }

            else -> {
                // Moves and other actions are left unconsumed.
                return false
            }
        }
        return true
    }

}
