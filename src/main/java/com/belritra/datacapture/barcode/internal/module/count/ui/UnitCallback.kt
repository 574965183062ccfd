/*
 * Stateless singleton callback that does nothing when invoked.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

internal object UnitCallback : () -> Unit {
    override fun invoke() {
    }
}
