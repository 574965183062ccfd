/*
 * Function object that dismisses the handler's guidance when invoked, taking no arguments.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal class GuidanceDismissLambda(
    private val handler: BarcodeCountGuidanceHandler,
) : () -> Unit {
    override fun invoke() {
        handler.dismiss()
    }
}
