/*
 * Context-taking factory that asks the controller to build the right button; a null result passes
 * through unchanged.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import android.view.View

internal class ContextCreateViewLambda(
    private val owner: CountUiController,
) : (Context) -> View? {
    override fun invoke(context: Context): View? {
        return owner.createRightButtonFor(context)
    }
}
