/*
 * Wraps a native tracked barcode; the identifier is read through on every access, while the
 * barcode is wrapped once.
 */
package com.belritra.datacapture.barcode.tracking.data

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.tracking.internal.module.data.NativeTrackedBarcode
import com.belritra.datacapture.tools.internal.sdk.NativeImpl

/**
 * A barcode followed across frames under one identifier.
 */
class TrackedBarcode internal constructor(private val impl: NativeTrackedBarcode) {

    val identifier: Int
        get() = impl.identifier

    /**
     * Built once at construction, so repeated reads return the same Barcode object.
     */
    val barcode: Barcode = Barcode(impl.barcode)

    @NativeImpl
    fun _impl(): NativeTrackedBarcode = impl
}
