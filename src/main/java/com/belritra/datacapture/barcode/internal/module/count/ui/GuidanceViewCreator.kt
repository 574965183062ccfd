/*
 * Lets the guidance handler build its view for a given context, returned untyped as Any.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context

internal class GuidanceViewCreator(
    private val handler: BarcodeCountGuidanceHandler
) : (Context) -> Any {

    override fun invoke(context: Context) =
        handler.createView(context)
}
