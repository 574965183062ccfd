/*
 * Passes a list view creator to the handler's view factory, returning whatever it produces.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal class ListViewProvider(
    private val handler: BarcodeCountListUiHandler
) : () -> Any {

    override fun invoke(): Any =
        handler.viewFactory.create(ListViewCreator(handler))
}
