package com.belritra.datacapture.barcode.internal.module.count.ui

/**
 * An action that does nothing, for callers that require some callback.
 * Stateless no-op action, kept as one shared instance since it holds nothing.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
