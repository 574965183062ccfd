/*
 * Wraps a callback in its own function object and invokes it unchanged.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal class CallbackWrapperLambda(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
