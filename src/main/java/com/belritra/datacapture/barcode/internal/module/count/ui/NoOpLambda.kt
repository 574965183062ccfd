/*
 * Stateless singleton no-op, for call sites that require a function argument.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal object NoOpLambda : () -> Unit {
    override fun invoke() {
    }
}
