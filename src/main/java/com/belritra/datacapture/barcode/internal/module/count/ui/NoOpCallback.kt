/*
 * Shared singleton callback that does nothing; pass it where a callback is required.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
