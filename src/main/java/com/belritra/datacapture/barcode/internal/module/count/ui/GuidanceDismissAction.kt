/*
 * Wraps the guidance handler's dismiss callback as a plain no-argument function.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal class GuidanceDismissAction(
    private val handler: BarcodeCountGuidanceHandler
) : () -> Unit {
    override fun invoke() = handler.onDismiss()
}
