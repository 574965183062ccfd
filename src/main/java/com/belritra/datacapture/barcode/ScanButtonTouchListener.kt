/*
 * Each touch passes first through a LongPressTouchListener, whose callback marks the touch as held
 * and reports hold start and release to viewListener. On the up of a touch that was never held,
 * TouchGestureDetector classifies the path from the down point to the up point. onTouch returns
 * the long press listener's result.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewScanButtonView

/**
 * Touch listener of the scan button and the hand view. A long press holds scanning until it ends;
 * otherwise the touch is classified from down to up: a click is the main tap, a sideways drag is
 * passed on, and a vertical drag moves the button, [offset] following it.
 */
internal class ScanButtonTouchListener(context: Context) : View.OnTouchListener {
    /**
     * Starts at -1 and adds the vertical distance of each gesture that is neither a click nor a
     * sideways drag; for example, going from raw y 800 to 650 moves it from -1 to -151.
     */
    var offset = -1f
    var viewListener: SparkScanViewScanButtonView.ScanButtonViewListener? = null

    private val gestureDetector = TouchGestureDetector(context)
    private var start = FloatPoint(0f, 0f)
    private var held = false
    private val longPressListener = LongPressTouchListener().apply {
        setCallback {
            if (it == GestureType.LONG_PRESS_STARTED) {
                held = true
                viewListener?.onHoldStarted()
            } else {
                viewListener?.onHoldReleased()
            }
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // held is reset on every down, so a hold only stops classification for the touch in
            // which it happened.
            held = false
            start = FloatPoint(event.rawX, event.rawY)
        }
        val handled = longPressListener.onTouch(v, event)
        if (event.action == MotionEvent.ACTION_UP && !held) {
            when (val gesture = gestureDetector.classify(start, FloatPoint(event.rawX, event.rawY))) {
                GestureType.CLICK -> viewListener?.onScanButtonTap()
                GestureType.DRAG_LEFT, GestureType.DRAG_RIGHT -> viewListener?.onScanButtonDrag(gesture)
                else -> {
                    offset += event.rawY - start.y
                    v.y = offset
                }
            }
        }
        return handled
    }
}
