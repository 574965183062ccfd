/*
 * Declares what a count UI controller offers: layout attachment, visibility, enabled state, texts
 * and descriptions of each button, and updates to the session count. BarcodeCountView calls
 * applyState after setFloatingMode and setCenterVisible.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.util.Size
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession

/**
 * The count view's buttons: the badge (bottom left), the shutter (centre, or floating in strap
 * mode), the exit button (right), the clear button (message) and the single-scan button (hint).
 */
internal interface BarcodeCountUiHandler {
    fun isFloatingMode(): Boolean

    fun isMessageVisible(): Boolean

    fun dispatchMainAction()

    fun isCenterVisible(): Boolean

    fun setFloatingMode(value: Boolean)

    fun setFloatingButtonEnabled(enabled: Boolean, onFinished: () -> Unit)

    fun setMessageVisible(visible: Boolean)

    fun setRightText(text: String)

    fun setMessageText(text: String)

    fun setListener(listener: CountUiController.UiListener?)

    fun attachToMainLayout(layout: RelativeLayout?)

    fun attachToFloatingLayout(layout: FrameLayout?)

    fun setBottomLeftVisible(visible: Boolean)

    fun setCenterVisible(visible: Boolean)

    fun isBottomLeftVisible(): Boolean

    fun isRightVisible(): Boolean

    /**
     * BarcodeCountView passes a block that starts the scanning phase and then calls this again
     * with active set to false.
     */
    fun setCountingActive(active: Boolean, onFinished: () -> Unit)

    fun setBottomLeftDescription(text: String)

    fun setRightDescription(text: String)

    fun setFloatingDescription(text: String)

    fun setHintVisible(visible: Boolean)

    fun setCenterEnabled(enabled: Boolean, onFinished: () -> Unit)

    fun setMessageDescription(text: String)

    fun removeViews()

    /**
     * BarcodeCountView passes a refresh action of its list handler as onFinished.
     */
    fun updateCount(session: InternalBarcodeCountSession, onFinished: () -> Unit)

    fun applyState()

    /**
     * Takes the screen size and the preview size separately; the count view passes its own size
     * for both.
     */
    fun onLayoutChanged(screenSize: Size, previewSize: Size)

    fun setRightVisible(visible: Boolean)

    fun isHintVisible(): Boolean

    fun setHintDescription(text: String)

    fun setCenterDescription(text: String)
}
