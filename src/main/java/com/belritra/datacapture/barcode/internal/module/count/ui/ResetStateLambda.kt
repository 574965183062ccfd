/*
 * Function object that clears the controller's right button when invoked.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal class ResetStateLambda(
    private val owner: CountUiController,
) : () -> Unit {
    override fun invoke() {
        owner.clearRightButton()
    }
}
