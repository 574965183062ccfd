/*
 * Context-taking factory that delegates bottom-left button creation to the controller, returning
 * whatever view or null it produces.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import android.view.View

internal class ContextTertiaryViewLambda(
    private val owner: CountUiController,
) : (Context) -> View? {
    override fun invoke(context: Context): View? {
        return owner.createBottomLeftButtonFor(context)
    }
}
