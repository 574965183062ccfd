/*
 * Wraps a native count session and converts what it reports into SDK types on each read, with
 * nothing cached, so every property access or call reaches the native session again.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountSession
import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.tools.internal.sdk.ProxyCache

internal class BarcodeCountSessionProxy(
    private val session: NativeBarcodeCountSession,
    proxyCache: ProxyCache,
) : InternalBarcodeCountSession {

    val frameSequenceId: Long
        get() = session.getFrameSeqIdAndroid()

    val hasScanningFailed: Boolean
        get() = session.hasScanningFailed()

    /**
     * Converted again from the native tracked-barcode collection on every access.
     */
    val trackedBarcodes: Map<Int, TrackedBarcode>
        get() = BarcodeNativeTypeFactory.convert(session.trackedBarcodes)

    fun reset() {
        session.reset()
    }

    /**
     * Only the native map's values are passed on. Its keys are dropped, and the order follows the
     * map's values iteration.
     */
    override fun scannedBarcodes(): List<Barcode> =
        BarcodeNativeTypeFactory.convertNativeBarcode(session.scannedBarcodes.values.toList())

    // The engine neither adds nor restores barcodes.
    override fun addedBarcodes(): List<Barcode> = emptyList()

    override fun restoredBarcodes(): List<Barcode> = emptyList()
}
