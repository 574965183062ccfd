/*
 * Host-group action that passes both the visibility and the text to the handler in one call, then
 * always calls onDone.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.ViewGroup

internal class GuidanceShowLambda(
    private val handler: BarcodeCountGuidanceHandler,
    private val visible: Boolean,
    private val text: String,
    private val onDone: () -> Unit,
) : (ViewGroup) -> Unit {
    override fun invoke(host: ViewGroup) {
        handler.setGuidanceVisible(visible, text)
        onDone()
    }
}
