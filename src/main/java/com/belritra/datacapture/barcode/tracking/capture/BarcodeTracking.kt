/*
 * Adds its native tracker to the context at construction, so the tracker receives that context's
 * frames from then on while it is enabled. Each native update is wrapped once as a
 * BarcodeTrackingSession, and that one session is shared by all listeners.
 */
package com.belritra.datacapture.barcode.tracking.capture

import com.belritra.datacapture.barcode.tracking.internal.module.capture.NativeBarcodeTracking
import com.belritra.datacapture.core.capture.DataCaptureContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the barcodes in view across frames. It takes the frames of the given context.
 */
class BarcodeTracking(dataCaptureContext: DataCaptureContext) {

    private val impl = NativeBarcodeTracking()
    private val listeners = CopyOnWriteArrayList<BarcodeTrackingListener>()

    init {
        impl.addListener { session, frame ->
            val trackingSession = BarcodeTrackingSession(session)
            listeners.forEach { it.onSessionUpdated(this, trackingSession, frame) }
        }
        dataCaptureContext.addMode(impl)
    }

    /**
     * A listener added during a delivery takes effect from the next update, because delivery
     * iterates a copy-on-write snapshot.
     */
    fun addListener(listener: BarcodeTrackingListener) {
        listeners += listener
    }
}
