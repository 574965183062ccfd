/*
 * Draws a shutter image centered over a ring that loops while pulsing is on and the view is
 * attached. Each cycle the ring scales from 0 to full size and fades to 0.92 alpha over 500 ms,
 * then fades out and starts again. setPulsing stores the flag and acts only when attached. Attach
 * resumes the loop, and detach stops the animation without clearing the flag. In FLOATING mode
 * with a drag position, a ShutterTouchListener is set on attach and removed on detach.
 */
package com.belritra.datacapture.barcode

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.belritra.datacapture.core.internal.sdk.ui.interpolators.EaseInOutSineInterpolator
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
internal class ShutterButton internal constructor(
    context: Context,
    dimensionInDp: Int,
    ringDimension: Int,
    private val mode: ShutterMode,
    private val dragPosition: ViewPosition? = null
) : FrameLayout(context) {

    init {
        isClickable = true
        isFocusable = true
        contentDescription = resources.getString(R.string.button_shutter_contentDescription)
    }

    private val ringSize = ringDimension.pxFromDp()

    private val buttonSize = dimensionInDp.pxFromDp()

    private lateinit var shutterImage: ImageView

    private lateinit var pulsingView: View

    private fun setupShutterImage() {
        shutterImage = ImageView(context).apply {
            setImageResource(R.drawable.button_shutter)
            adjustViewBounds = true
        }
        addView(
            shutterImage,
            LayoutParams(buttonSize, buttonSize).apply {
                gravity = Gravity.CENTER
            }
        )
    }

    private fun setupTouchListener() {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Only FLOATING mode with a non-null position gets the touch listener. It is
                // installed on attach and removed on detach.
                if (mode == ShutterMode.FLOATING) {
                    dragPosition?.let { position ->
                        v.setOnTouchListener(ShutterTouchListener(position))
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (mode == ShutterMode.FLOATING) {
                    v.setOnTouchListener(null)
                }
            }
        })
    }

    private var pulsing = false

    /**
     * Runs after ringSize, buttonSize and pulsing are set, because Kotlin runs properties and init
     * blocks in written order. The pulsing view is added first so the shutter image draws on top
     * of it.
     */
    init {
        createPulsingView()
        setupShutterImage()
        setupTouchListener()
    }

    /**
     * Cancels the running animation but leaves pulsing set, so a later attach restarts the loop.
     */
    private fun hidePulsingView() {
        pulsingView.visibility = View.GONE
        pulsingView.animate().cancel()
        pulsingView.clearAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (pulsing) {
            showPulsingView()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hidePulsingView()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        isClickable = enabled
        isFocusable = enabled
        // A disabled button shows its image at half opacity.
        shutterImage.alpha = if (enabled) 1f else 0.5f
    }

    private fun showPulsingView() {
        // Also stops the restart loop, since animateFadeOutAndRestart comes back here.
        if (!pulsing) return
        pulsingView.visibility = View.VISIBLE
        // Reset so each cycle starts from an invisible, zero-size ring.
        pulsingView.alpha = 0f
        pulsingView.scaleX = 0f
        pulsingView.scaleY = 0f

        pulsingView
            .animate()
            .setInterpolator(EaseInOutSineInterpolator())
            .setDuration(500)
            .scaleX(1f)
            .scaleY(1f)
            .start()
        // The alpha animation runs alongside the scale animation, and its end action carries the
        // loop on.
        animateAlphaThen(::animateFadeOutAndRestart)
    }

    private fun createPulsingView(): View {
        pulsingView = View(context).apply {
            setBackgroundResource(R.drawable.button_shutter_pulsing_ring)
            visibility = View.GONE
        }
        addView(
            pulsingView,
            LayoutParams(ringSize, ringSize).apply {
                gravity = Gravity.CENTER
            }
        )
        return pulsingView
    }

    /**
     * The flag is stored even while detached, so onAttachedToWindow can start the loop later.
     */
    internal fun setPulsing(pulse: Boolean) {
        if (pulse) {
            pulsing = true
            if (isAttachedToWindow) {
                showPulsingView()
            }
        } else {
            pulsing = false
            if (isAttachedToWindow) {
                hidePulsingView()
            }
        }
    }

    private fun animateAlphaThen(function: () -> Unit) {
        pulsingView.animate()
            .setInterpolator(LinearInterpolator())
            .setDuration(500)
            .alpha(0.92f)
            .withEndAction { function() }
            .start()
    }

    private fun animateFadeOutAndRestart() {
        // Ends the loop once pulsing has been turned off between cycles.
        if (!pulsing) {
            return
        }

        pulsingView.animate()
            .setInterpolator(LinearInterpolator())
            .alpha(0f)
            .withEndAction { showPulsingView() }
            .start()
    }

    companion object {
        /**
         * Only FLOATING installs the drag touch listener; FIXED gets none.
         */
        enum class ShutterMode {
            FIXED,
            FLOATING
        }
    }
}
