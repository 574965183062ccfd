/*
 * Function object that builds the toolbar view for a given Context through the controller, then
 * applies the stored button texts.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.view.View

internal class ToolbarViewFactory(
    private val owner: BarcodeCountToolbarController
) : (Context) -> View {

    override fun invoke(context: Context): View {
        return owner.createToolbar(context).view.also {
            // Runs after createToolbar has stored toolbarView, so the texts reach the new view
            // instead of being skipped.
            owner.updateButtonTexts()
        }
    }
}
