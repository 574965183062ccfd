/*
 * Bridges native capture-list updates to a public BarcodeCountCaptureListListener.
 */
package com.belritra.datacapture.barcode.count.capture.list

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountCaptureList

/**
 * The native list's listener that tells the public listener, with the public list and its session.
 */
internal class BarcodeCountCaptureListListenerReversedAdapter(
    private val listener: BarcodeCountCaptureListListener,
    private val list: BarcodeCountCaptureList
) : NativeBarcodeCountCaptureList.Listener {
    override fun onCaptureListSessionUpdated(impl: NativeBarcodeCountCaptureList) {
        // The listener receives the public list together with the session that list reports at
        // that moment.
        listener.onCaptureListSessionUpdated(list, list._session())
    }
}
