package com.belritra.datacapture.core.ui.overlay

/**
 * An overlay that a DataCaptureView draws over the frames.
 */
interface DataCaptureOverlay
