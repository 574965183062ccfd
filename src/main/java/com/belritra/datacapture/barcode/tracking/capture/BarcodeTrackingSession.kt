/*
 * Converts a native session's changes into public types once, at construction, so repeated reads
 * return the same objects.
 */
package com.belritra.datacapture.barcode.tracking.capture

import com.belritra.datacapture.barcode.internal.sdk.BarcodeNativeTypeFactory
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.barcode.tracking.internal.module.capture.NativeBarcodeTrackingSession

/**
 * What one frame changed: barcodes that came into view, identifiers of those that left, and all
 * that are tracked now.
 */
class BarcodeTrackingSession internal constructor(impl: NativeBarcodeTrackingSession) {

    /**
     * Each session builds its own TrackedBarcode wrappers, so the objects differ between sessions
     * even for the same identifier.
     */
    val addedTrackedBarcodes: List<TrackedBarcode> = impl.addedTrackedBarcodes.map { TrackedBarcode(it) }

    /**
     * Identifiers are passed through from the native session without conversion.
     */
    val removedTrackedBarcodes: List<Int> = impl.removedTrackedBarcodes

    val trackedBarcodes: Map<Int, TrackedBarcode> = BarcodeNativeTypeFactory.convert(impl.trackedBarcodes)
}
