/*
 * Called with the tracker, the session and the frame for each update.
 */
package com.belritra.datacapture.barcode.tracking.capture

import com.belritra.datacapture.core.data.FrameData

interface BarcodeTrackingListener {
    fun onSessionUpdated(mode: BarcodeTracking, session: BarcodeTrackingSession, data: FrameData)
}
