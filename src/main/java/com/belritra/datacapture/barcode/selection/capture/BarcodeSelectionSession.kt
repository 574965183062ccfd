/*
 * Public view of one native selection session, where each read goes through to the native session.
 */
package com.belritra.datacapture.barcode.selection.capture

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.barcode.selection.internal.module.capture.NativeBarcodeSelectionSession

/**
 * The barcodes one frame newly selected.
 */
class BarcodeSelectionSession internal constructor(private val impl: NativeBarcodeSelectionSession) {
    val frameSequenceId: Long
        get() = impl.frameSequenceId

    /**
     * Converts on every read, so each access returns a new list of new Barcode wrappers.
     */
    val newlySelectedBarcodes: List<Barcode>
        get() = BarcodeNativeTypeFactory.convertNativeBarcode(impl.newlySelectedBarcodes)

    fun toJson(): String = impl.toJson()
}
