/*
 * Marks types that expose their native capture list through _impl, which is annotated NativeImpl.
 */
package com.belritra.datacapture.barcode.count.capture.list

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountCaptureList
import com.belritra.datacapture.tools.internal.sdk.NativeImpl

interface BarcodeCountCaptureListProxy {
    @NativeImpl
    fun _impl(): NativeBarcodeCountCaptureList
}
