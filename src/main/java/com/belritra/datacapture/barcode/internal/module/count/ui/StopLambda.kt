/*
 * Function object that clears the controller's bottom-left button when invoked.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal class StopLambda(
    private val owner: CountUiController,
) : () -> Unit {
    override fun invoke() {
        owner.clearBottomLeftButton()
    }
}
