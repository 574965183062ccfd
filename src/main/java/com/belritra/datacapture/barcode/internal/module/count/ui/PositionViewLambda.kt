/*
 * Host-group action that moves a shutter button to a stored position and makes it visible.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.View
import android.view.ViewGroup
import com.belritra.datacapture.barcode.ShutterButton
import com.belritra.datacapture.barcode.ViewPosition

internal class PositionViewLambda(
    private val view: ShutterButton,
    private val position: ViewPosition,
) : (ViewGroup) -> Unit {
    override fun invoke(host: ViewGroup) {
        // Coordinates are assigned as given, relative to the view's parent, and the host argument
        // is not used.
        view.x = position.x
        view.y = position.y
        view.visibility = View.VISIBLE
    }
}
