/*
 * Context-taking factory that builds the handler's progress container for the given context and
 * labels it with the stored text before returning it.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import android.view.View

internal class GuidanceViewFactoryLambda(
    private val handler: BarcodeCountGuidanceHandler,
    private val text: String,
) : (Context) -> View? {
    override fun invoke(context: Context): View? {
        return handler.createProgressContainer(context).apply {
            setLabel(text)
        }
    }
}
