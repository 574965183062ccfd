/*
 * Builds the guidance view through the handler's view holder, passing a factory that creates a
 * labelled progress container.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.View

internal class GuidanceCreateViewLambda(
    private val handler: BarcodeCountGuidanceHandler,
    private val text: String,
) : () -> View? {
    override fun invoke(): View? {
        return handler.viewHolder.createView(GuidanceViewFactoryLambda(handler, text))
    }
}
