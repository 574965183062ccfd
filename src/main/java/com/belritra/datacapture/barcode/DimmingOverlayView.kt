/*
 * A dark-gray overlay at elevation 8 that starts gone and fully transparent.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.view.View

internal class DimmingOverlayView(context: Context) : View(context) {
    init {
        setBackgroundColor(Color.DKGRAY)
        elevation = 8.0f
        alpha = 0.0f
        visibility = View.GONE
    }
}
