/*
 * Exposes the list handler's refresh as a parameterless action for callers.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal class ListRefreshAction(
    private val handler: BarcodeCountListUiHandler
) : () -> Unit {

    override fun invoke() {
        handler.refresh()
    }
}
