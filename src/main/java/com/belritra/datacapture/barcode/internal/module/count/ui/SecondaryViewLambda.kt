package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.View

internal class SecondaryViewLambda(
    private val owner: CountUiController,
) : () -> View? {
    override fun invoke(): View? {
        // Uses the floating queue rather than the main queue to supply the context.
        return owner.floatingQueue.createView(ContextSecondaryViewLambda(owner))
    }
}
