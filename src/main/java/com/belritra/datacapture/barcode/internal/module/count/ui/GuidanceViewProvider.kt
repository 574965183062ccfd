/*
 * Hands a guidance view creator to the handler's view factory and returns its result.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal class GuidanceViewProvider(
    private val handler: BarcodeCountGuidanceHandler
) : () -> Any {

    override fun invoke() =
        handler.viewFactory.create(GuidanceViewCreator(handler))
}
