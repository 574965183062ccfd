/*
 * Adapts the guidance handler's stop callback into a no-argument function value.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal class GuidanceStopAction(
    private val handler: BarcodeCountGuidanceHandler
) : () -> Unit {

    override fun invoke() =
        handler.onStop()
}
