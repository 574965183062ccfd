package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.tracking.capture.BarcodeTracking
import com.belritra.datacapture.barcode.tracking.capture.BarcodeTrackingListener
import com.belritra.datacapture.barcode.tracking.capture.BarcodeTrackingSession
import com.belritra.datacapture.core.data.FrameData

/**
 * Implementation of [BarcodeTrackingListener] that runs a callback once the tracked barcodes
 * have stayed unchanged for the configured timeout.
 */
class IdleTrackingListener : BarcodeTrackingListener {
    private var idleCallback: Runnable? = null
    private var timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS
    /**
     * NOT_IDLE means no idle period is running, so the next update starts one.
     */
    private var idleSinceMillis: Long = NOT_IDLE

    fun getIdleCallback() = idleCallback

    fun getTimeoutMillis() = timeoutMillis

    override fun onSessionUpdated(
        mode: BarcodeTracking,
        session: BarcodeTrackingSession,
        data: FrameData
    ) {
        val now = System.currentTimeMillis()
        // Any added or removed barcode restarts the idle period.
        if (session.addedTrackedBarcodes.isNotEmpty()
            || session.removedTrackedBarcodes.isNotEmpty()
            || idleSinceMillis == NOT_IDLE
        ) {
            // New results - recompute idle period start
            idleSinceMillis = now
        } else if (session.trackedBarcodes.isNotEmpty()) {
            // No updates, check and handle idle period
            if (now - idleSinceMillis >= timeoutMillis) {
                // Go idle now
                idleCallback?.run()
                // And reset the idle timer until something happens again
                idleSinceMillis = NOT_IDLE
            }
        }
    }

    fun setIdleCallback(idleCallback: Runnable?) {
        this.idleCallback = idleCallback
    }

    fun setTimeoutMillis(timeoutMillis: Long) {
        this.timeoutMillis = timeoutMillis
    }

    companion object {
        private const val NOT_IDLE = -1L
        private const val DEFAULT_TIMEOUT_MILLIS = 1500L
    }
}
