package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.View

internal class FourthViewLambda(
    private val owner: CountUiController,
) : () -> View? {
    override fun invoke(): View? {
        // The hint button is also created through the main layout holder, not the floating one.
        return owner.mainLayoutHolder.createView(ContextFourthViewLambda(owner))
    }
}
