package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.View

internal class TertiaryViewLambda(
    private val owner: CountUiController,
) : () -> View? {
    override fun invoke(): View? {
        // Like the right button, the bottom-left button is created through the main layout
        // holder.
        return owner.mainLayoutHolder.createView(ContextTertiaryViewLambda(owner))
    }
}
