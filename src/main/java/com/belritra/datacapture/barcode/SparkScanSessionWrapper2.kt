/*
 * Adapts a native SparkScan session to the SparkScanSessionInternal interface. Each property reads
 * the native session on every access, without caching. The interface methods delegate to these
 * properties.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.spark.internal.SparkScanSessionInternal
import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanSession
import com.belritra.datacapture.tools.internal.sdk.ProxyCache

class SparkScanSessionWrapper2(
    private val session: NativeSparkScanSession,
    proxyCache: ProxyCache
) : SparkScanSessionInternal {

    val frameSeqId: Long
        get() = session.frameSeqIdAndroid

    /**
     * The native barcodes are converted on every access, so callers that read this repeatedly pay
     * for the conversion each time.
     */
    val newlyRecognizedBarcodes: List<Barcode>
        get() = BarcodeNativeTypeFactory.convertNativeBarcode(session.newlyRecognizedBarcodes)

    val json: String
        get() = session.toJson()

    /**
     * Forwards straight to the native session.
     */
    fun clear() = session.clear()

    override fun frameSequenceId(): Long = frameSeqId

    override fun newlyRecognizedBarcodes(): List<Barcode> = newlyRecognizedBarcodes

    override fun toJson(): String = json
}
