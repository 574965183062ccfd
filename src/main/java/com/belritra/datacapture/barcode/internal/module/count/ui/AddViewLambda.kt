package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.View

internal class AddViewLambda(
    private val owner: CountUiController,
) : () -> View? {
    override fun invoke(): View? {
        // The right button is created through the main layout holder, which supplies the context.
        return owner.mainLayoutHolder.createView(ContextCreateViewLambda(owner))
    }
}
