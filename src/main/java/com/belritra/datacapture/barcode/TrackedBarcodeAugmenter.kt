/*
 * Gives the animated augmenter base class an id and an on-screen location for each tracked
 * barcode. A nested factory builds one augmenter for each host it is given.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.ui.overlay.AnimatedTrackedObjectAugmenter
import com.belritra.datacapture.core.internal.sdk.ui.overlay.TrackedObjectAugmenter
import com.belritra.datacapture.core.internal.sdk.ui.overlay.Transformation

class TrackedBarcodeAugmenter(
    host: TrackedObjectAugmenter.Host<TrackedBarcode>,
) : AnimatedTrackedObjectAugmenter<TrackedBarcode>(host) {

    /**
     * The factory builds a new augmenter each time forHost is called.
     */
    class TrackedBarcodeAugmenterFactory : TrackedObjectAugmenter.Factory<TrackedBarcode> {
        override fun forHost(host: TrackedObjectAugmenter.Host<TrackedBarcode>): TrackedObjectAugmenter<TrackedBarcode> {
            return TrackedBarcodeAugmenter(host)
        }
    }

    override fun getId(trackedObject: TrackedBarcode): Int = trackedObject.identifier

    override fun getViewLocation(
        trackedObject: TrackedBarcode,
        transformation: Transformation,
    ): Quadrilateral? {
        // Uses the predicted location, ignoring license, rather than a plain current location.
        val frameLocation = trackedObject._impl().predictedLocationIgnoringLicense
        // The host first maps frame coordinates to view coordinates, and the given transformation
        // is then applied to that result. The result may be null, as the return type allows.
        return transformation.transform(host.mapFrameQuadrilateralToView(frameLocation))
    }
}
