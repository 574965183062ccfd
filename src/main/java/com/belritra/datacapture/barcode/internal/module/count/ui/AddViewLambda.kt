package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.View

internal class AddViewLambda(
    private val owner: CountUiController,
) : () -> View? {
    override fun invoke(): View? {
        // The right button is created through the main queue, which supplies the context.
        return owner.mainQueue.createView(ContextCreateViewLambda(owner))
    }
}
