/*
 * Abstract base that keeps the host it was built for, while subclasses implement the augmenter
 * methods.
 */
package com.belritra.datacapture.core.internal.sdk.ui.overlay

abstract class AnimatedTrackedObjectAugmenter<T>(
    val host: TrackedObjectAugmenter.Host<T>
) : TrackedObjectAugmenter<T>
