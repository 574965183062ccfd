/*
 * Contracts for placing views over tracked objects. A host maps frame quadrilaterals into view
 * space, and a factory makes one augmenter per host. The augmenter gives each object an id and a
 * view location, which may be null.
 */
package com.belritra.datacapture.core.internal.sdk.ui.overlay

import com.belritra.datacapture.core.common.geometry.Quadrilateral

/**
 * Places a view over each tracked object of an overlay's host.
 */
interface TrackedObjectAugmenter<T> {
    fun getId(trackedObject: T): Int

    fun getViewLocation(trackedObject: T, transformation: Transformation): Quadrilateral?

    /**
     * The view that shows the frames; it maps frame coordinates to its own.
     */
    interface Host<T> {
        fun mapFrameQuadrilateralToView(quadrilateral: Quadrilateral): Quadrilateral
    }

    interface Factory<T> {
        fun forHost(host: Host<T>): TrackedObjectAugmenter<T>
    }
}
