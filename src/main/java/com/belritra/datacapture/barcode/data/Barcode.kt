/*
 * Exposes a native barcode's data and symbology, reading the native object on each access.
 * Equality and hash follow the wrapped native object.
 */
package com.belritra.datacapture.barcode.data

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode
import com.belritra.datacapture.tools.internal.sdk.NativeImpl

/**
 * A recognized barcode.
 */
class Barcode internal constructor(private val impl: NativeBarcode) {

    val data: String?
        get() = impl.data

    val symbology: Symbology
        get() = impl.symbology

    @NativeImpl
    fun _impl(): NativeBarcode = impl

    override fun equals(other: Any?): Boolean = other is Barcode && other.impl == impl

    override fun hashCode(): Int = impl.hashCode()
}
