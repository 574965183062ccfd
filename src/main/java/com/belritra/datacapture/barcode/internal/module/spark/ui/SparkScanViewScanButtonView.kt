/*
 * Hosts the spark scan's floating control as a full-size layer, showing either a scan button or a
 * collapsed hand view, never both once either show method has run. showButton and showHandView
 * each tear down the other before building their own. Both place their view vertically at the
 * touch listener's offset, which onSizeChanged seeds at half the layer's height. attachTo must run
 * before showButton, because the button's width is derived from the parent container's size.
 * Detaching releases both children and clears every settings listener.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.GestureType
import com.belritra.datacapture.barcode.ScanButtonDimensions
import com.belritra.datacapture.barcode.ScanButtonTouchListener
import com.belritra.datacapture.barcode.ScanEvent
import com.belritra.datacapture.barcode.SparkScanViewButtonView
import com.belritra.datacapture.barcode.SparkScanViewHandView
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanStateManager
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanViewCameraManager
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewHandMode
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewSettings
import kotlin.math.min

/**
 * Views are created and sized in code; the constructor only keeps the collaborators that are
 * handed on to the child views.
 */
internal class SparkScanViewScanButtonView(
    context: Context,
    private val scanButtonTouchListener: ScanButtonTouchListener,
    private val settings: SparkScanViewSettings,
    private val cameraManager: SparkScanViewCameraManager,
    private val stateManager: SparkScanStateManager,
    private val uiSettings: SparkScanViewUISettings
) : RelativeLayout(context) {

    /**
     * Non-null only between showButton and the next showHandView or detach; updateViewState and
     * updateVisibility do nothing while it is null.
     */
    private var buttonView: SparkScanViewButtonView? = null
    private var handView: SparkScanViewHandView? = null
    /**
     * Handed to each child when it is built, so setting a new listener reaches only children shown
     * afterwards.
     */
    private var viewListener: ScanButtonViewListener? = null

    interface ScanButtonViewListener {
        fun onHandModeButtonTap()
        fun onScanningBehaviorButtonTap()
        fun onTargetModeButtonTap()
        fun onHoldReleased()
        fun onScanButtonTap()
        fun onFastFindButtonTap()
        fun onTorchButtonTap()
        fun onScanButtonDrag(gesture: GestureType)
        fun onSoundButtonTap()
        fun onHapticButtonTap()
        fun onBarcodeCountButtonTap()
        fun onHoldStarted()
    }

    /**
     * Re-applies the hand-mode rule on every state change, so the button jumps to the other side
     * as soon as the state manager's hand mode changes.
     */
    fun updateViewState(state: ScanEvent) {
        buttonView?.let { button ->
            button.updateState(state)
            val params = button.layoutParams as LayoutParams
            applyHandModeRule(params)
            button.layoutParams = params
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A hold begun on the hand view swaps it for the button; the rest of that gesture lands
        // here. A fresh touch on the empty container passes through to the layout beneath.
        val view = buttonView ?: handView
        return event.action != MotionEvent.ACTION_DOWN && view != null &&
            scanButtonTouchListener.onTouch(view, event)
    }

    /**
     * The button stays visible while no camera is set yet, and is hidden only once a camera exists
     * that reports no torch support. A disabled setting hides it in every case.
     */
    fun updateVisibility() {
        buttonView?.setButtonVisibility(
            if (uiSettings.isTorchButtonVisible &&
                (cameraManager.isTorchSupported || cameraManager.getCamera() == null)
            ) {
                VISIBLE
            } else {
                GONE
            }
        )
    }

    /**
     * Every listener in uiSettings is cleared, not only the one attachTo added, so a later attach
     * has to register it again.
     */
    override fun onDetachedFromWindow() {
        viewListener = null
        uiSettings.listeners.clear()
        removeButtonView()
        removeHandView()
        removeAllViews()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        val newOffset = (h / 2).toFloat()
        // The offset is seeded once, only while it is still negative and the height is positive;
        // later resizes keep it. A height of 1200 px gives an offset of 600. Whichever of the
        // button and the hand view is shown is moved here.
        if (newOffset > 0f && scanButtonTouchListener.offset < 0f) {
            scanButtonTouchListener.offset = newOffset
            animateY(handView, newOffset)
            animateY(buttonView, newOffset)
        }
    }

    /**
     * Fills the container, then listens for changes to the "torchButtonVisible" setting so the
     * button's visibility follows it at runtime.
     */
    fun attachTo(container: ViewGroup) {
        container.addView(
            this,
            relativeLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        uiSettings.listeners += {
            if (it == "torchButtonVisible") {
                updateVisibility()
            }
        }
    }

    private fun removeButtonView() {
        buttonView?.release()
        buttonView?.removeAllViews()
        buttonView = null
    }

    fun setViewListener(listener: ScanButtonViewListener?) {
        viewListener = listener
    }

    /**
     * Builds a new hand view on every call, handWidth wide and buttonHeight tall, pinned to the
     * side given by handMode rather than the state manager's current mode.
     */
    fun showHandView(viewState: ScanEvent, handMode: SparkScanViewHandMode) {
        removeButtonView()
        removeAllViews()
        handView = SparkScanViewHandView(context).also {
            it.show(scanButtonTouchListener, handMode, viewState, uiSettings, viewListener)
            val handParams = relativeLayoutParams(
                ScanButtonDimensions.DEFAULT.handWidth,
                ScanButtonDimensions.DEFAULT.buttonHeight
            ).apply {
                height = ScanButtonDimensions.DEFAULT.buttonHeight
                if (handMode == SparkScanViewHandMode.LEFT) {
                    addRule(ALIGN_PARENT_LEFT)
                } else {
                    addRule(ALIGN_PARENT_RIGHT)
                }
            }
            addView(it, handParams)
        }
        animateY(handView, scanButtonTouchListener.offset)
    }

    private fun removeHandView() {
        handView?.release()
        handView?.removeAllViews()
        handView = null
    }

    /**
     * An existing button is only updated, so its width is computed once. For a 1080 x 1920 parent:
     * 90% of the width is 972, half the height is 960, and the width is min(960, buttonMaxHeight).
     */
    fun showButton(viewState: ScanEvent) {
        removeHandView()
        if (buttonView == null) {
            removeAllViews()
            val button = SparkScanViewButtonView(context).also {
                it.show(
                    viewState,
                    viewListener,
                    scanButtonTouchListener,
                    settings,
                    uiSettings,
                    stateManager
                )
            }
            buttonView = button

            updateVisibility()
            // The cast throws unless attachTo has already placed this layer in a ViewGroup.
            val parentWidth = (parent as ViewGroup).width
            val maxWidth = (parentWidth * 0.9).toInt()
            val parentHeight = (parent as ViewGroup).height
            val buttonMaxWidth = min(maxWidth, parentHeight / 2)
            val buttonWidth =
                min(buttonMaxWidth, ScanButtonDimensions.DEFAULT.buttonMaxHeight)

            val buttonParams = relativeLayoutParams(
                widthPx = buttonWidth,
                heightPx = ScanButtonDimensions.DEFAULT.buttonHeight
            ).apply {
                applyHandModeRule(this)
            }
            addView(button, buttonParams)
        } else {
            updateViewState(viewState)
        }
        animateY(buttonView, scanButtonTouchListener.offset)
    }

    /**
     * The opposite rule is removed first, because a RelativeLayout child with both
     * ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT is stretched between the two edges.
     */
    private fun applyHandModeRule(params: LayoutParams) {
        when (stateManager.getHandMode()) {
            SparkScanViewHandMode.LEFT -> {
                params.removeRule(ALIGN_PARENT_RIGHT)
                params.addRule(ALIGN_PARENT_LEFT)
            }
            SparkScanViewHandMode.RIGHT -> {
                params.removeRule(ALIGN_PARENT_LEFT)
                params.addRule(ALIGN_PARENT_RIGHT)
            }
        }
    }

    private fun relativeLayoutParams(widthPx: Int, heightPx: Int) =
        LayoutParams(
            widthPx,
            heightPx
        ).apply {
            width = widthPx
            height = heightPx
        }

    /**
     * A zero-duration property animation moves the view's top edge straight to offset. A null view
     * is skipped.
     */
    private fun animateY(view: View?, offset: Float) {
        view?.let {
            it.animate()
                .y(offset)
                .setDuration(0)
                .start()
        }
    }
}
