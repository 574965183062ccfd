/*
 * Shared singleton no-op action, usable wherever a callback is required.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
