package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountSession
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.tools.internal.sdk.ProxyCache

internal class BarcodeCountSessionProxy(
    private val session: NativeBarcodeCountSession,
    proxyCache: ProxyCache,
) {

    val frameSequenceId: Long
        get() = session.getFrameSeqIdAndroid()

    val hasScanningFailed: Boolean
        get() = session.hasScanningFailed()

    /**
     * Runs the converter on every read; keep the result in a local when it is needed several times
     * in a row.
     */
    val trackedBarcodes: Map<Int, TrackedBarcode>
        get() = BarcodeNativeTypeFactory.convert(session.trackedBarcodes)

    fun reset() {
        session.reset()
    }
}
