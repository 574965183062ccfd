/*
 * Wraps a native capture list behind the proxy interface, and _impl returns that same native
 * object it was built with.
 */
package com.belritra.datacapture.barcode.count.capture.list

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountCaptureList

internal class BarcodeCountCaptureListProxyAdapter(
    private val impl: NativeBarcodeCountCaptureList
) : BarcodeCountCaptureListProxy {
    override fun _impl(): NativeBarcodeCountCaptureList = impl
}
