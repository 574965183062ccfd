/*
 * Wraps a NativeBarcodeCount and, from construction on, forwards every native session to
 * sessionListener inside a BarcodeCountSessionProxy from the global proxy cache.
 * startScanningPhase runs the native phase and then emits feedback through the stored context.
 * clearScannedBarcodes resets the session and tells the engine that it changed.
 */
package com.belritra.datacapture.barcode.count.capture

import android.content.Context
import com.belritra.datacapture.barcode.BarcodeCountSessionProxy
import com.belritra.datacapture.barcode.count.capture.list.BarcodeCountCaptureList
import com.belritra.datacapture.barcode.count.feedback.BarcodeCountFeedback
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCount
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountSession
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

/**
 * The counting mode. Its engine tracks the barcodes in view; a scanning phase (the shutter)
 * counts them. A BarcodeCountView adds it to its context and shows its sessions.
 */
class BarcodeCount {

    private val impl = NativeBarcodeCount()

    var feedback: BarcodeCountFeedback = BarcodeCountFeedback.defaultFeedback(true, true)

    internal var captureList: BarcodeCountCaptureList? = null
        private set

    /**
     * The view's context, through which feedback is emitted.
     */
    internal var context: Context? = null

    /**
     * The view, told of every session with its native session.
     */
    internal var sessionListener: ((BarcodeCountSessionProxy, NativeBarcodeCountSession) -> Unit)? = null

    init {
        // Sessions that arrive before a view sets sessionListener are not forwarded.
        impl.setListener { session ->
            sessionListener?.invoke(BarcodeCountSessionProxy(session, globalProxyCache), session)
        }
    }

    @NativeImpl
    fun _impl(): NativeBarcodeCount = impl

    fun setBarcodeCountCaptureList(list: BarcodeCountCaptureList?) {
        captureList = list
        // Keeps the public list for callers and hands its native list, or null, to the engine.
        impl.setCaptureList(list?._impl())
    }

    /**
     * Every barcode in view now counts as scanned; then the feedback emits success, or failure
     * when the phase failed.
     */
    fun startScanningPhase() {
        impl.startScanningPhase()
        // The failure flag is read after the native phase has run. When no context is stored, no
        // feedback is emitted.
        val failed = BarcodeCountSessionProxy(impl.session, globalProxyCache).hasScanningFailed
        context?.let { feedback.emit(it, !failed) }
    }

    fun clearScannedBarcodes() {
        // The reset comes first and the notification second, so the engine sees the cleared
        // session.
        BarcodeCountSessionProxy(impl.session, globalProxyCache).reset()
        impl.onSessionChanged()
    }
}
