/*
 * Shows and hides the count view's guidance and hint views inside the view group that viewHolder
 * holds. show skips a repeat of the current hint; otherwise it hands the holder an action chosen
 * for that hint. The create methods build the views those actions need. guidanceView and hintView
 * track the attached views, and onDismiss and onStop clear them after a detach.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.belritra.datacapture.barcode.CenteredTextView
import com.belritra.datacapture.barcode.CircularProgressContainer
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.UserGuidanceHint
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

/**
 * The count view's user guidance, in the view group of [viewHolder]: TapAnywhere as the guidance
 * view (a progress ring labelled with its text), MoveCloser and MoveAway through the hint
 * presenter (the hint's icon above its text).
 */
internal class BarcodeCountGuidanceHandler {

    val viewHolder = ViewGroupHolder()

    val viewFactory = ViewFactory(viewHolder)

    val hintPresenter = HintPresenter()

    private var guidanceView: View? = null

    private var hintView: View? = null

    private var shown = UserGuidanceHint.Hidden

    /**
     * Shows [hint] with [text] and hides the other guidance; Hidden hides both.
     */
    fun show(hint: UserGuidanceHint, text: String) {
        // shown starts as Hidden, so a first call with Hidden does nothing. A repeat of the
        // current hint is skipped even when its text differs.
        if (hint == shown) return
        shown = hint
        viewHolder.withViewGroup(
            when (hint) {
                UserGuidanceHint.MoveAway -> MoveAwayHintClickListener(true, this, text, ::hideGuidance)
                UserGuidanceHint.MoveCloser -> MoveCloserHintClickListener(true, this, text, ::hideGuidance)
                UserGuidanceHint.TapAnywhere -> GuidanceToggleLambda(this, true, text, GuidanceDismissLambda(this))
                UserGuidanceHint.Hidden -> GuidanceShowLambda(this, false, text, GuidanceDismissLambda(this))
            }
        )
    }

    fun setGuidanceVisible(visible: Boolean, text: String) {
        if (visible) showGuidance(text) else hideGuidance()
    }

    fun showGuidance(text: String) {
        // attachView gets the current guidance view, which may be null. The creator stores
        // whatever it builds in guidanceView.
        viewHolder.attachView(guidanceView) {
            GuidanceCreateViewLambda(this, text).invoke().also { guidanceView = it }
        }
    }

    fun hideGuidance() {
        viewHolder.detachView(guidanceView, GuidanceDismissAction(this))
    }

    fun onDismiss() {
        guidanceView = null
    }

    /**
     * Hides the hint.
     */
    fun dismiss() {
        hintPresenter.hideHint()
    }

    fun onStop() {
        hintView = null
    }

    /**
     * Inflated against the holder's group for its layout params but not attached, because
     * attachToRoot is false.
     */
    fun createView(context: Context): View =
        LayoutInflater.from(context).inflate(R.layout.hint_view, viewHolder.viewGroup, false)

    fun createTextView(context: Context): TextView = CenteredTextView(context, null, 0)

    /**
     * A fixed 160 dp square, centred in its parent.
     */
    fun createProgressContainer(context: Context): CircularProgressContainer =
        CircularProgressContainer(context, null, 0).apply {
            layoutParams = FrameLayout.LayoutParams(pxFromDp(160), pxFromDp(160), Gravity.CENTER)
        }

    inner class HintPresenter {
        fun showHint(hint: UserGuidanceHint, text: String) {
            // Any earlier hint is removed first, so at most one hint view is in place.
            hideHint()
            val handler = this@BarcodeCountGuidanceHandler
            val view = GuidanceViewProvider(handler).invoke() as ViewGroup
            // requireViewById throws if the inflated layout has no icon view. Only MoveAway has
            // its own icon; any other hint shows the move-closer icon.
            view.requireViewById<ImageView>(R.id.icon).setImageResource(
                if (hint == UserGuidanceHint.MoveAway) R.drawable.ic_move_away else R.drawable.ic_move_closer
            )
            view.addView(GuidanceTextViewProvider(handler, text).invoke() as View)
            // hintView is set before the view is attached, so hideHint can find it.
            hintView = view
            viewHolder.attachView(view) { view }
        }

        fun hideHint() {
            viewHolder.detachView(hintView, GuidanceStopAction(this@BarcodeCountGuidanceHandler))
        }
    }
}
