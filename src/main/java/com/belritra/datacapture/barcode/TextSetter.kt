/*
 * A white, centred TextView on the exit ripple background, with the exit content description set
 * at creation. setLabel replaces only the text.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * The count view's right (exit) button: a label on the exit button's background.
 */
internal class TextSetter(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : TextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundResource(R.drawable.button_exit_ripple)
        contentDescription = context.getString(R.string.button_exit_contentDescription)
    }

    fun setLabel(label: String?) {
        // A null label leaves the button with empty text.
        text = label
    }
}
