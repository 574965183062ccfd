/*
 * Function object that clears the controller's hint button when invoked.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal class TeardownLambda(
    private val owner: CountUiController,
) : () -> Unit {
    override fun invoke() {
        owner.clearHintButton()
    }
}
