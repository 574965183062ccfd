/*
 * Function object that clears the controller's floating button when invoked.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal class RefreshLambda(
    private val owner: CountUiController,
) : () -> Unit {
    override fun invoke() {
        owner.clearFloatingButton()
    }
}
