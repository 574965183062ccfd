/*
 * Host-group action that shows or hides the handler's guidance, then calls onDone in either case.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.ViewGroup

internal class GuidanceToggleLambda(
    private val handler: BarcodeCountGuidanceHandler,
    private val visible: Boolean,
    private val text: String,
    private val onDone: () -> Unit,
) : (ViewGroup) -> Unit {
    override fun invoke(host: ViewGroup) {
        // The text is used only when showing; hiding ignores it.
        if (visible) {
            handler.showGuidance(text)
        } else {
            handler.hideGuidance()
        }
        onDone()
    }
}
