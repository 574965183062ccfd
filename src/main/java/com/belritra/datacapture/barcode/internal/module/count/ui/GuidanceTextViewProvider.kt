/*
 * Defers text view creation to the handler's view factory, passing a creator that carries the
 * text.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal class GuidanceTextViewProvider(
    private val handler: BarcodeCountGuidanceHandler,
    private val text: String?
) : () -> Any {

    override fun invoke() =
        handler.viewFactory.create(GuidanceTextViewCreator(handler, text))
}
