package com.belritra.datacapture.barcode.internal.module.count.ui

/**
 * An action that does nothing, for callers that require some callback.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
