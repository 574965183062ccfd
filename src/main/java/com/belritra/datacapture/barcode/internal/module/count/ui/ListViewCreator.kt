/*
 * Builds the list view through the list handler for whichever context the caller supplies.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context

internal class ListViewCreator(
    private val handler: BarcodeCountListUiHandler
) : (Context) -> Any {

    override fun invoke(context: Context) =
        handler.createListView(context)
}
