/*
 * Declares the toolbar controller's operations: the toggle listener, visibility, the saved toggle
 * states and custom texts.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.toolbar

import android.view.ViewGroup
import com.belritra.datacapture.barcode.ToolbarToggleListener
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountToolbarSettings

/**
 * The count view's toolbar: its toggles, kept as preferences, and its visibility.
 */
internal interface BarcodeCountToolbarHandler {
    fun setListener(listener: ToolbarToggleListener)

    fun updateVisibility()

    fun isVisible(): Boolean

    fun removeToolbar()

    fun setContainer(container: ViewGroup)

    fun setVisibility(isVisible: Boolean)

    /**
     * Passes the toolbar's audio and haptic states into the mode's feedback. The view calls it at
     * start and on each audio or haptic toggle.
     */
    fun applyFeedback(mode: BarcodeCount)

    /**
     * The view reads its strap-mode and colour-scheme keys through this.
     */
    fun readPreference(key: String): Boolean

    fun setToolbarSettings(toolbarSettings: BarcodeCountToolbarSettings)

    fun savePreference(key: String, status: Boolean)
}
