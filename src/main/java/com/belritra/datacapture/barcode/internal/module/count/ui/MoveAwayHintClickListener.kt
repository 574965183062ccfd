/*
 * On click, shows or hides the move-away guidance hint according to the flag fixed at
 * construction, then runs the callback.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.ViewGroup
import com.belritra.datacapture.barcode.UserGuidanceHint

internal class MoveAwayHintClickListener(
    private val moveAway: Boolean,
    private val handler: BarcodeCountGuidanceHandler,
    private val message: String?,
    private val callback: () -> Unit
) : (ViewGroup) -> Unit {

    override fun invoke(view: ViewGroup) {
        if (moveAway) {
            // Without a hint presenter nothing is shown or hidden, yet the callback still runs; a
            // null message is shown as an empty string.
            handler.hintPresenter?.showHint(
                UserGuidanceHint.MoveAway,
                message ?: ""
            )
        } else {
            handler.hintPresenter?.hideHint()
        }
        callback.invoke()
    }
}
