/*
 * Shows a 40 dp ripple button with a count badge pinned to its top-end corner. setCount hides the
 * badge for counts of zero or less. Otherwise it shows the number, replaced by a
 * resource-formatted cap label for more than three digits, and resizes and shifts the badge by
 * digit count. getCount reads the number back from the badge text, so it returns 0 whenever that
 * text is not a plain integer.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import kotlin.math.pow

internal class CountBadgeView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val button: View
    private val badge: TextView

    init {
        button = View(context, attrs, defStyleAttr).apply {
            background = resources.getDrawable(R.drawable.button_list_ripple, context.theme)
            val layoutParams = LayoutParams(40.pxFromDp(), 40.pxFromDp()).apply {
                addRule(ALIGN_PARENT_TOP)
                addRule(CENTER_HORIZONTAL)
            }
            setLayoutParams(layoutParams)
            // A generated id is needed because the badge's END_OF and ALIGN_TOP rules refer to the
            // button by id.
            id = generateViewId()
        }

        badge = TextView(context).apply {
            background = resources.getDrawable(R.drawable.button_list_badge, context.theme)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding(1.pxFromDp(), 1.pxFromDp(), 1.pxFromDp(), 1.pxFromDp())
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(END_OF, button.id)
                addRule(ALIGN_TOP, button.id)
            }
            setLayoutParams(layoutParams)
            visibility = View.GONE
        }
        isClickable = true
        isFocusable = true
        contentDescription = resources.getString(R.string.button_list_contentDescription)
        addView(button)
        addView(badge)
    }

    internal fun getButton(): View = button

    fun getCount(): Int = badge.text?.toString()?.toIntOrNull() ?: 0

    fun setCount(count: Int) {
        if (count <= 0) {
            badge.text = "0"
            badge.visibility = View.GONE
        } else {
            badge.visibility = View.VISIBLE
            val countText = count.toString()
            if (countText.length > 3) {
                // Don't allow more than 3 characters
                val maxValue = 10.0.pow(3).toInt() - 1
                badge.text = resources.getString(R.string.button_list_badge_max, maxValue)
            } else {
                badge.text = countText
            }

            // Negative margins pull the badge back over the button's corner. The length comes from
            // the raw count, so any count above 999 takes the else branches: -14 dp and 38 dp.
            val marginPixels = when (countText.length) {
                1 -> (-8).pxFromDp()
                2 -> (-10).pxFromDp()
                3 -> (-12).pxFromDp()
                else -> (-14).pxFromDp()
            }

            val width = when (countText.length) {
                1 -> 18.pxFromDp()
                2 -> 20.pxFromDp()
                3 -> 27.pxFromDp()
                else -> 38.pxFromDp()
            }

            // New params replace the old ones on each call, so both position rules are added again
            // alongside the new width and margin.
            badge.layoutParams =
                LayoutParams(width, LayoutParams.WRAP_CONTENT).apply {
                    marginStart = marginPixels
                    addRule(END_OF, button.id)
                    addRule(ALIGN_TOP, button.id)
                }
        }
    }
}
