/*
 * Keeps a list of capture modes and a frame source, and wires the frame source back to this
 * context.
 */
package com.belritra.datacapture.core.capture

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData
import com.belritra.datacapture.core.source.Camera

/**
 * Joins a frame source with the capture modes: every frame the source delivers goes to each
 * enabled mode.
 */
class DataCaptureContext {

    private val modes = mutableListOf<NativeDataCaptureMode>()

    var frameSource: Camera? = null
        set(value) {
            // Detaches the old source before attaching the new one; setting null only detaches.
            field?._setContext(null)
            field = value
            value?._setContext(this)
        }

    fun addMode(mode: NativeDataCaptureMode) {
        // A mode that is already present is not added again, so it processes each frame once.
        if (mode !in modes) modes += mode
    }

    fun removeMode(mode: NativeDataCaptureMode) {
        modes -= mode
    }

    fun _processFrame(frame: NativeFrameData) {
        // Iterates a copy, so modes may be added or removed during processing; disabled modes are
        // skipped.
        modes.toList().filter { it.isEnabled }.forEach { it.processFrame(frame) }
    }
}
