/*
 * Sets the bottom-left button's count when that button exists, then always calls onDone; the host
 * argument is unused.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.ViewGroup

internal class IndexedCallbackLambda(
    private val owner: CountUiController,
    private val count: Int,
    private val onDone: () -> Unit,
) : (ViewGroup) -> Unit {
    override fun invoke(host: ViewGroup) {
        owner.bottomLeftButton?.setCount(count)
        onDone()
    }
}
