/*
 * Builds a horizontal clear button from code, with an icon, a bold white label and a ripple
 * background. The label and the accessibility description both start from the clear title string.
 * setLabel can later change only the visible text.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

class ClearButtonView internal constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val labelView: TextView

    init {
        val iconView = ImageView(context)
        labelView = TextView(context)

        orientation = HORIZONTAL
        // The same value pads all four sides, so the ripple area extends evenly around the icon
        // and label.
        val padding = pxFromDp(12)
        setPadding(padding, padding, padding, padding)
        background = resources.getDrawable(R.drawable.button_clear_ripple, context.theme)
        // This description is set only here; setLabel does not change it.
        contentDescription = context.getString(R.string.barcodeCount_clear_title)

        iconView.setImageResource(R.drawable.ic_clear_screen)
        iconView.adjustViewBounds = true
        val iconParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The end margin keeps a gap between the icon and the label in either layout direction.
        iconParams.setMarginEnd(pxFromDp(8))
        iconParams.gravity = Gravity.CENTER_VERTICAL
        addView(iconView, iconParams)

        labelView.setText(R.string.barcodeCount_clear_title)
        labelView.setTextColor(Color.WHITE)
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // Passing the current typeface keeps its family and adds bold.
        labelView.setTypeface(labelView.typeface, Typeface.BOLD)
        val labelParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        labelParams.gravity = Gravity.CENTER_VERTICAL
        addView(labelView, labelParams)
    }

    /**
     * Changes only the visible text; a null label leaves the label empty.
     */
    fun setLabel(label: String?) {
        labelView.text = label
    }
}
