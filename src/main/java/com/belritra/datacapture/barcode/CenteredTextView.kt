/*
 * Text view that centers its text, then passes itself to ViewStyler.style once it is constructed.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A centered [TextView].
 */
class CenteredTextView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : TextView(context, attrs, defStyleAttr) {

    init {
        textAlignment = TEXT_ALIGNMENT_CENTER
        ViewStyler.style(this)
    }

}
