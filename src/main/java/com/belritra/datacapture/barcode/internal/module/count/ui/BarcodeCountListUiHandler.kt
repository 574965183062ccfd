/*
 * Keeps a string list of the session's scanned barcode data and shows it in a ListView, which
 * toggle attaches or detaches. The adapter is bound to items once. refresh changes items in place
 * and notifies the adapter rather than replacing it.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import android.graphics.Color
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ListView
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession

/**
 * The list of the session's scanned barcodes, in the view group of [viewHolder]; refresh()
 * refills it.
 */
internal class BarcodeCountListUiHandler {

    val viewHolder = ViewGroupHolder()

    val viewFactory = ViewFactory(viewHolder)

    var session: InternalBarcodeCountSession? = null

    private val items = ArrayList<String>()

    private var listView: ListView? = null

    fun createListView(context: Context): ListView = ListView(context).apply {
        setBackgroundColor(Color.BLACK)
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items)
    }

    /**
     * Shows the list, or hides it when it is shown.
     */
    fun toggle() {
        if (listView != null) {
            // Detaching clears listView, so the next toggle builds a new list view.
            viewHolder.detachView(listView) { listView = null }
        } else {
            viewHolder.attachView(null) { (ListViewProvider(this).invoke() as ListView).also { listView = it } }
            refresh()
        }
    }

    fun refresh() {
        items.clear()
        // Barcodes with null data are skipped. With no session the list ends up empty.
        session?.scannedBarcodes()?.mapNotNullTo(items) { it.data }
        (listView?.adapter as BaseAdapter?)?.notifyDataSetChanged()
    }
}
