/*
 * Wraps a native barcode-count capture list that tracks target barcodes and their quantities. It
 * exposes the wrapper's session and native handle to callers. The create factory builds the native
 * list, its session bridge and the wrapper, and only then registers the user listener.
 */
package com.belritra.datacapture.barcode.count.capture.list

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountCaptureList
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeTargetBarcode
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.tools.internal.sdk.NativeImpl

@Mockable
class BarcodeCountCaptureList(
    impl: NativeBarcodeCountCaptureList,
    private val session: BarcodeCountCaptureListSession
) : BarcodeCountCaptureListProxy {

    companion object {
        @JvmStatic
        fun create(
            listener: BarcodeCountCaptureListListener,
            targetBarcodes: List<TargetBarcode>?
        ): BarcodeCountCaptureList {
            // A null target list stays null and is passed on as such to the native create call.
            val nativeTargetBarcodes = targetBarcodes?.map {
                NativeTargetBarcode.create(it.data, it.quantity)
            }?.toHashSet()
            val nativeImpl = NativeBarcodeCountCaptureList.createForAndroid(nativeTargetBarcodes)
            val listSessionBridge = ListSessionBridge(nativeImpl)
            val listSession =  BarcodeCountCaptureListSession(listSessionBridge)
            val barcodeCountCaptureList = BarcodeCountCaptureList(nativeImpl, listSession)
            // The listener is added after construction because its adapter needs the finished
            // wrapper instance.
            barcodeCountCaptureList._impl().addListenerAsync(BarcodeCountCaptureListListenerReversedAdapter(listener, barcodeCountCaptureList))
            return barcodeCountCaptureList
        }
    }

    private val proxyAdapter = BarcodeCountCaptureListProxyAdapter(impl)

    @NativeImpl
    override fun _impl(): NativeBarcodeCountCaptureList {
        return proxyAdapter._impl()
    }

    fun _session(): BarcodeCountCaptureListSession {
        return session
    }

    /**
     * Not cached. Each read asks the native list again.
     */
    internal val targetBarcodesQuantity: Int
        get() = _impl().getTargetBarcodesQuantity()
}
