/*
 * A shared singleton action that does nothing when invoked.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
