/*
 * Keeps the barcode-count screen's UI state (visibility flags, floating mode, cached texts, layout
 * offset) and turns it into button views inside two holders: a main RelativeLayout holder and a
 * floating FrameLayout holder. Setters record flags only, and applyState later creates, attaches
 * or detaches each view through the holders' attachView, createView and detachView, using the
 * create*For factories. Label, enabled and pulsing changes are posted to a holder's view group.
 * Clicks are forwarded to a UiListener. onLayoutChanged recomputes the vertical offset and posts
 * removeViews followed by applyState, so every view is rebuilt with fresh margins.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.ClearButtonView
import com.belritra.datacapture.barcode.CountBadgeView
import com.belritra.datacapture.barcode.ShutterButton
import com.belritra.datacapture.barcode.SingleScanButton
import com.belritra.datacapture.barcode.TextSetter
import com.belritra.datacapture.barcode.ViewPosition
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

/**
 * The visibility and mode flags are read only when applyState runs, so a setter alone changes
 * nothing on screen until the next applyState.
 */
internal class CountUiController : BarcodeCountUiHandler {

    private var centerVisible = true
    private var floatingMode = false
    private var hintButton: SingleScanButton? = null
    private var hintVisible = false
    private var listener: UiListener? = null
    /**
     * Set from setFloatingButtonEnabled and cleared by either shutter click; in floating mode it
     * keeps the floating button pulsing even when counting is inactive.
     */
    private var expanded: Boolean = false
    /**
     * Cached so that createMessageView can label a message view created after setMessageText was
     * called.
     */
    private var messageText: String? = null
    private var bottomLeftVisible = true
    private var rightText: String? = null
    private var rightVisible = true
    var centerButton: ShutterButton? = null
        private set
    var bottomLeftButton: CountBadgeView? = null
        private set
    var rightButton: TextSetter? = null
        private set
    var floatingButton: ShutterButton? = null
        private set
    /**
     * Built in applyState from previewSize before the floating button is created; stays at its
     * last value if the floating view group is absent.
     */
    private var floatingPosition: ViewPosition? = null
    /**
     * Stored by onLayoutChanged; while null, the floating position offsets fall back to 0.
     */
    private var previewSize: Size? = null
    val mainLayoutHolder = ViewGroupHolder()
    val floatingLayoutHolder = ViewGroupHolder()
    var messageView: ClearButtonView? = null
        private set
    private var messageVisible = false
    /**
     * Bottom-edge offset used for all button margins; 196 dp until onLayoutChanged sees a preview
     * smaller than the screen. Margins are computed only when a button is created.
     */
    private var verticalOffset = pxFromDp(196)

    /**
     * Margin for the two bottom corner buttons. With 1 px per dp and the default offset: 196 + 20
     * - 62 - 12 - 80/2 = 102. With an offset of 120: 120 + 20 - 62 - 12 - 40 = 26.
     */
    private fun getBottomMargin(): Int {
        val margin = verticalOffset +
            pxFromDp(20) -
            pxFromDp(62) -
            pxFromDp(12) -
            pxFromDp(80) / 2
        // Negative results, from small offsets such as 0, are clamped to 0, so the corner buttons
        // never sit below the parent's bottom edge.
        return if (margin > 0) margin else 0
    }

    override fun isFloatingMode(): Boolean {
        return floatingMode
    }

    override fun isMessageVisible(): Boolean {
        return messageVisible
    }

    /**
     * Same listener callback that a right button click triggers through onMainClick.
     */
    override fun dispatchMainAction() {
        listener?.onMainAction()
    }

    /**
     * Passed to detachView as the follow-up, so the reference is dropped once the view is detached
     * and the next attach creates a new one.
     */
    fun clearMessageView() {
        messageView = null
    }

    fun clearRightButton() {
        rightButton = null
    }

    fun clearFloatingButton() {
        floatingButton = null
    }

    fun clearBottomLeftButton() {
        bottomLeftButton = null
    }

    fun clearHintButton() {
        hintButton = null
    }

    override fun isCenterVisible(): Boolean {
        return centerVisible
    }

    /**
     * This shares its behaviour with onShutterClick: tapping the floating button also collapses.
     */
    private fun onFloatingClick(view: View) {
        expanded = false
        listener?.onCollapseRequested()
    }

    override fun setFloatingMode(value: Boolean) {
        floatingMode = value
    }

    /**
     * Runs on the main holder's view group, and onFinished is called from inside the posted block,
     * after the change.
     */
    override fun setFloatingButtonEnabled(enabled: Boolean, onFinished: () -> Unit) {
        mainLayoutHolder.postToViewGroup(
            {
                floatingButton?.isEnabled = enabled
                // Enabling also marks the UI as expanded, which setCountingActive reads to keep
                // the floating button pulsing.
                expanded = enabled
                onFinished.invoke()
            },
            EmptyAction,
        )
    }

    override fun setMessageVisible(visible: Boolean) {
        messageVisible = visible
    }

    override fun setRightText(text: String) {
        mainLayoutHolder.postToViewGroup(
            { rightButton?.setLabel(text) },
            EmptyAction,
        )
        // The text is cached so that createRightButtonFor can apply it to a button created later.
        // The post only updates a button that already exists.
        rightText = text
    }

    /**
     * Mirrors setRightText: an existing view is relabelled through the post, and the cached text
     * serves a view created later.
     */
    override fun setMessageText(text: String) {
        mainLayoutHolder.postToViewGroup(
            { messageView?.setLabel(text) },
            EmptyAction,
        )
        messageText = text
    }

    override fun setListener(listener: UiListener?) {
        this.listener = listener
    }

    /**
     * The button starts INVISIBLE; applyState shows nothing itself, but it posts positionView with
     * floatingPosition right after attaching the button.
     */
    internal fun createFloatingButtonFor(context: Context): ShutterButton {
        val params = FrameLayout.LayoutParams(
            pxFromDp(112),
            pxFromDp(112),
            Gravity.TOP or Gravity.END,
        )
        return ShutterButton(
            context,
            56,
            112,
            ShutterButton.Companion.ShutterMode.FLOATING,
            floatingPosition,
        ).apply {
            layoutParams = params
            visibility = View.INVISIBLE
            setOnClickListener(::onFloatingClick)
        }.also { button ->
            floatingButton = button
        }
    }

    /**
     * Passing null detaches the holder from any view group; the posts and view changes then depend
     * on how ViewGroupHolder handles a missing group.
     */
    override fun attachToMainLayout(layout: RelativeLayout?) {
        mainLayoutHolder.setViewGroup(layout)
    }

    override fun attachToFloatingLayout(layout: FrameLayout?) {
        floatingLayoutHolder.setViewGroup(layout)
    }

    override fun setBottomLeftVisible(visible: Boolean) {
        bottomLeftVisible = visible
    }

    override fun setCenterVisible(visible: Boolean) {
        centerVisible = visible
    }

    override fun isBottomLeftVisible(): Boolean {
        return bottomLeftVisible
    }

    override fun isRightVisible(): Boolean {
        return rightVisible
    }

    /**
     * pendingCounting is stored so that applyState can re-apply the last state to buttons rebuilt
     * after removeViews.
     */
    override fun setCountingActive(
        active: Boolean,
        onFinished: () -> Unit,
    ) {
        // The lock keeps pendingCounting and the choice of layout holder consistent with a
        // concurrent updateCount.
        synchronized(this) {
            pendingCounting = active
            if (floatingMode) {
                floatingLayoutHolder.postToViewGroup(
                    {
                        centerButton?.setPulsing(false)
                        // In floating mode the center button never pulses. The floating button
                        // pulses whenever expanded is true, and otherwise follows active.
                        if (expanded) {
                            floatingButton?.setPulsing(true)
                        } else {
                            floatingButton?.setPulsing(active)
                        }
                        onFinished.invoke()
                    },
                    EmptyAction,
                )
            } else {
                mainLayoutHolder.postToViewGroup(
                    {
                        centerButton?.setPulsing(active)
                        floatingButton?.setPulsing(false)
                        onFinished.invoke()
                    },
                    EmptyAction,
                )
            }
        }
    }

    /**
     * The description setters touch only a view that exists now and cache nothing, so a view
     * created later gets no description from an earlier call.
     */
    override fun setBottomLeftDescription(text: String) {
        bottomLeftButton?.contentDescription = text
    }

    override fun setRightDescription(text: String) {
        rightButton?.contentDescription = text
    }

    /**
     * Identical in effect to onFloatingClick.
     */
    private fun onShutterClick(view: View) {
        expanded = false
        listener?.onCollapseRequested()
    }

    private fun createMessageView(context: Context): ClearButtonView {
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
        )
        params.addRule(
            RelativeLayout.CENTER_HORIZONTAL,
        )
        // 100 is the id given to the center button in createCenterButton, so the message view sits
        // 7 dp above it.
        params.addRule(RelativeLayout.ABOVE, 100)
        params.bottomMargin = pxFromDp(7)
        return ClearButtonView(context, null, 0)
            .apply {
                layoutParams = params
                setOnClickListener(::onMessageClick)
                messageText?.let { setLabel(it) }
            }.also {
                messageView = it
            }
    }

    override fun setFloatingDescription(text: String) {
        floatingButton?.contentDescription = text
    }

    override fun setHintVisible(visible: Boolean) {
        hintVisible = visible
    }

    override fun setCenterEnabled(enabled: Boolean, onFinished: () -> Unit) {
        mainLayoutHolder.postToViewGroup(
            {
                centerButton?.isEnabled = enabled
                onFinished.invoke()
            },
            EmptyAction,
        )
    }

    override fun setMessageDescription(text: String) {
        messageView?.contentDescription = text
    }

    /**
     * Clicking the right button triggers onMainAction. The cached rightText is applied at
     * creation, and the margin uses the current verticalOffset.
     */
    internal fun createRightButtonFor(context: Context): TextSetter {
        val layoutParams = RelativeLayout.LayoutParams(
            pxFromDp(82),
            pxFromDp(62),
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.marginEnd = pxFromDp(25)
        layoutParams.bottomMargin = getBottomMargin()
        return TextSetter(context, null, 0).also {
            it.layoutParams = layoutParams
            it.setOnClickListener(::onMainClick)
            it.setLabel(rightText)
            rightButton = it
        }
    }

    /**
     * References are cleared only when the holder has a view group; without one, the fields keep
     * their views.
     */
    override fun removeViews() {
        mainLayoutHolder.viewGroup?.let {
            it.removeView(bottomLeftButton)
            it.removeView(centerButton)
            it.removeView(rightButton)
            it.removeView(messageView)
            it.removeView(hintButton)
            bottomLeftButton = null
            centerButton = null
            rightButton = null
            messageView = null
            hintButton = null
        }
        floatingLayoutHolder.viewGroup?.let {
            it.removeView(floatingButton)
            floatingButton = null
        }
    }

    /**
     * Compares the session total with the badge and posts an update only when they differ. Each
     * path leads to onFinished once, either directly or through the posted work.
     */
    override fun updateCount(
        session: InternalBarcodeCountSession,
        onFinished: () -> Unit,
    ) {
        // Total of the three session lists; for example, 3 scanned, 1 added and 0 restored give 4.
        val count = session.scannedBarcodes().size + session.addedBarcodes().size + session.restoredBarcodes().size

        synchronized(this) {
            if (bottomLeftButton == null || count != bottomLeftButton?.getCount()) {
                // Without a badge there is nothing to update, so the caller is released at once.
                if (bottomLeftButton == null) {
                    onFinished.invoke()
                } else {
                    // onFinished goes into IndexedCallbackLambda together with this controller and
                    // the new count, and it is also passed as the post's second action.
                    mainLayoutHolder.postToViewGroup(
                        IndexedCallbackLambda(this, count, onFinished),
                        { onFinished.invoke() },
                    )
                }
            } else {
                onFinished.invoke()
            }
        }
    }

    /**
     * Clicking this badge triggers onCenterAction on the listener. Its size and margins match the
     * right button, mirrored to the left edge.
     */
    internal fun createBottomLeftButtonFor(context: Context): CountBadgeView {
        val layoutParams = RelativeLayout.LayoutParams(
            pxFromDp(82),
            pxFromDp(62),
        )

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.marginStart = pxFromDp(25)
        layoutParams.bottomMargin = getBottomMargin()
        return CountBadgeView(context, null, 0).apply {
            this.layoutParams = layoutParams
            setOnClickListener(::onCenterClick)
        }.also {
            bottomLeftButton = it
        }
    }

    /**
     * Reconciles every view with the current flags. Views whose flag is off are detached and their
     * fields cleared through the clear* callbacks, and views whose flag is on are reused or
     * created through the holder.
     */
    override fun applyState() {
        // Bottom left button
        if (bottomLeftVisible) {
            mainLayoutHolder.attachView(
                bottomLeftButton,
                {
                    mainLayoutHolder.createView(
                        ::createBottomLeftButtonFor,
                    )
                },
            )
        } else {
            mainLayoutHolder.detachView(
                bottomLeftButton,
                ::clearBottomLeftButton,
            )
        }

        // Center button
        mainLayoutHolder.attachView(
            centerButton,
            {
                mainLayoutHolder.createView(
                    ::createCenterButton,
                )
            },
        )
        // INVISIBLE rather than GONE keeps the button in the layout, so the message and hint views
        // placed ABOVE id 100 keep their anchor.
        centerButton?.visibility = if (centerVisible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        if (rightVisible) {
            mainLayoutHolder.attachView(
                rightButton,
                {
                    mainLayoutHolder.createView(
                        ::createRightButtonFor,
                    )
                },
            )
        } else {
            mainLayoutHolder.detachView(rightButton, ::clearRightButton)
        }

        if (messageVisible) {
            mainLayoutHolder.attachView(
                messageView,
                {
                    mainLayoutHolder.createView(
                        ::createMessageView,
                    )
                },
            )
        } else {
            mainLayoutHolder.detachView(
                messageView,
                ::clearMessageView,
            )
        }

        if (hintVisible) {
            mainLayoutHolder.attachView(
                hintButton,
                {
                    mainLayoutHolder.createView(
                        ::createHintButtonFor,
                    )
                },
            )
        } else {
            mainLayoutHolder.detachView(
                hintButton,
                ::clearHintButton,
            )
        }

        // Outside floating mode the floating button is detached and its reference dropped, even if
        // it was showing.
        if (floatingMode) {
            floatingLayoutHolder.viewGroup?.let {
                val context = it.context
                val offsetX = previewSize?.width?.minus(pxFromDp(112))?.toFloat() ?: 0F
                val offsetY = previewSize?.let {
                    (it.height * 0.6) - (pxFromDp(112) / 2)
                } ?: 0.0
                // This must be built before the floating button is created, because
                // createFloatingButtonFor passes it to the constructor. With a 1080x1920 preview
                // and 1 px per dp: offsetX = 1080 - 112 = 968 and offsetY = 1920 * 0.6 - 56 =
                // 1096. With no preview size, both are 0.
                floatingPosition = ViewPosition(
                    context,
                    offsetX,
                    offsetY.toFloat(),
                )
            }
            floatingLayoutHolder.attachView(
                floatingButton,
                {
                    floatingLayoutHolder.createView(
                        ::createFloatingButtonFor,
                    )
                },
            )
            // The position is applied through a post, after the attach has been requested, and
            // only when both the button and floatingPosition exist.
            floatingButton?.let { button ->
                floatingPosition?.let { position ->
                    floatingLayoutHolder.postToViewGroup(
                        { position.positionView(button) },
                        EmptyAction,
                    )
                }
            }
        } else {
            floatingLayoutHolder.detachView(floatingButton, ::clearFloatingButton)
        }
        // Null until setCountingActive has been called once; after a rebuild this restores the
        // pulsing state with a no-op callback.
        pendingCounting?.let {
            setCountingActive(it, {})
        }
    }

    /**
     * Written and read under the lock in setCountingActive; read without it in applyState.
     */
    private var pendingCounting: Boolean? = null

    override fun onLayoutChanged(screenSize: Size, previewSize: Size) {
        this.previewSize = previewSize
        // For example, a 1920 px screen with a 1440 px preview gives 480 / 2 = 240 px. Equal sizes
        // restore the 196 dp default.
        verticalOffset = if (screenSize == previewSize) {
            pxFromDp(196)
        } else {
            val diff = screenSize.height - previewSize.height
            diff / 2
        }
        // Existing views keep their old margins, so they are removed and rebuilt. The work is
        // posted to the floating holder's view group, not the main one.
        floatingLayoutHolder.postToViewGroup(
            {
                removeViews()
                applyState()
            },
            EmptyAction,
        )
    }

    private fun onMessageClick(view: View) {
        listener?.onMessageAction()
    }

    override fun setRightVisible(visible: Boolean) {
        rightVisible = visible
    }

    override fun isHintVisible(): Boolean {
        return hintVisible
    }

    override fun setHintDescription(text: String) {
        hintButton?.contentDescription = text
    }

    override fun setCenterDescription(text: String) {
        centerButton?.contentDescription = text
    }

    private fun onMainClick(view: View) {
        listener?.onMainAction()
    }

    private fun onCenterClick(view: View) {
        listener?.onCenterAction()
    }

    /**
     * Clicking the hint triggers onSecondaryAction. Like the message view, it is placed above the
     * center button (id 100), and it is aligned to the start edge.
     */
    internal fun createHintButtonFor(context: Context): SingleScanButton {
        return SingleScanButton(
            context,
            null,
            0,
        ).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_START)
                marginStart = pxFromDp(32)
                addRule(RelativeLayout.ABOVE, 100)
                bottomMargin = pxFromDp(7)
            }
            setOnClickListener(::onSecondaryClick)
            hintButton = this
        }
    }

    private fun onSecondaryClick(view: View) {
        listener?.onSecondaryAction()
    }

    private fun createCenterButton(context: Context): ShutterButton {
        val layoutParams = RelativeLayout.LayoutParams(
            pxFromDp(140),
            pxFromDp(140),
        )
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // With the default 196 dp offset at 1 px per dp: 196 - 56 - 12 - (140 - 80) / 2 = 98.
        val bottomMargin = verticalOffset -
            pxFromDp(56) -
            pxFromDp(12) -
            (pxFromDp(140) - pxFromDp(80)) / 2
        // The margin is floored at -22 dp. For an offset of 0 the raw value is -98, which becomes
        // -22, so the button can extend at most 22 dp below the parent.
        layoutParams.bottomMargin = if (bottomMargin < pxFromDp(-22)) {
            pxFromDp(-22)
        } else {
            bottomMargin
        }
        return ShutterButton(
            context,
            80,
            140,
            ShutterButton.Companion.ShutterMode.FIXED,
        ).apply {
            // The message and hint layout rules refer to this id, so changing it breaks their
            // placement.
            id = 100
            this.layoutParams = layoutParams
            setOnClickListener(::onShutterClick)
        }.also {
            centerButton = it
        }
    }

    /**
     * Receives the click events: the right button and dispatchMainAction trigger onMainAction, the
     * hint triggers onSecondaryAction, the bottom-left badge triggers onCenterAction, both shutter
     * buttons trigger onCollapseRequested, and the message view triggers onMessageAction.
     */
    interface UiListener {
        fun onMainAction()

        fun onSecondaryAction()

        fun onCenterAction()

        fun onCollapseRequested()

        fun onMessageAction()
    }
}
