/*
 * Sets the right button's text when that button exists, then always calls onDone; the host
 * argument goes unused.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.ViewGroup

internal class AltTextSetLambda(
    private val owner: CountUiController,
    private val text: String,
    private val onDone: () -> Unit,
) : (ViewGroup) -> Unit {
    override fun invoke(host: ViewGroup) {
        owner.rightButton?.setText(text)
        onDone()
    }
}
