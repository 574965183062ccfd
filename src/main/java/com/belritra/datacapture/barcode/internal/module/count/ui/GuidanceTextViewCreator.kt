/*
 * Builds a text view through the guidance handler and fills it with the text captured at
 * construction.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import android.widget.TextView

internal class GuidanceTextViewCreator(
    private val handler: BarcodeCountGuidanceHandler,
    private val text: String?
) : (Context) -> TextView {

    override fun invoke(context: Context): TextView {
        val textView = handler.createTextView(context)
        // A null text is assigned as is, which leaves the TextView empty.
        textView.text = text
        return textView
    }
}
