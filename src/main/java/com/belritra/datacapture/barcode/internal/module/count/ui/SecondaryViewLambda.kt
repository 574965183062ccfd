package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.View

internal class SecondaryViewLambda(
    private val owner: CountUiController,
) : () -> View? {
    override fun invoke(): View? {
        // Uses the floating layout holder rather than the main one to supply the context.
        return owner.floatingLayoutHolder.createView(ContextSecondaryViewLambda(owner))
    }
}
