/*
 * Passes the context of the holder's group to a creator. The !! throws NullPointerException when
 * no group is set.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context

/**
 * Runs view creators with the context of the holder's view group, which must be set.
 */
internal class ViewFactory(private val holder: ViewGroupHolder) {
    fun create(creator: (Context) -> Any): Any = creator(holder.viewGroup!!.context)
}
