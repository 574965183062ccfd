/*
 * Works as a no-argument function that asks the controller's toolbar container to create the
 * toolbar view through a ToolbarViewFactory.
 */
package com.belritra.datacapture.barcode

import android.view.View

/**
 * Creates the toolbar with the context of the controller's container.
 */
internal class ShowToolbarAction(
    private val controller: BarcodeCountToolbarController
) : () -> View? {
    override fun invoke(): View? = controller.toolbarContainer.createView(ToolbarViewFactory(controller))
}
