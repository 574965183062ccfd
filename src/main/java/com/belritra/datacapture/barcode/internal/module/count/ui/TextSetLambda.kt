/*
 * Sets the message view's label when that view exists, then always calls onDone; the host argument
 * is unused.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.ViewGroup

internal class TextSetLambda(
    private val owner: CountUiController,
    private val text: String,
    private val onDone: () -> Unit,
) : (ViewGroup) -> Unit {
    override fun invoke(host: ViewGroup) {
        owner.messageView?.setLabel(text)
        onDone()
    }
}
