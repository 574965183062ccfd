/*
 * Applies the DefaultBelritraHintStyle text appearance to any TextView passed in.
 */
package com.belritra.datacapture.barcode

import android.widget.TextView

/**
 * The one text style of the count view's guidance and progress labels.
 */
internal object ViewStyler {
    fun style(view: TextView) {
        view.setTextAppearance(R.style.DefaultBelritraHintStyle)
    }
}
