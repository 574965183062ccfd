/*
 * Keeps the camera used as SparkScan's frame source and ties SparkScan's modes to the capture
 * context. The camera is null until the no-argument updateCamera fetches the default one. Before
 * that, attach sets a null frame source and every camera call does nothing. release undoes attach
 * and drops the camera.
 */
package com.belritra.datacapture.barcode.internal.module.spark.data

import com.belritra.datacapture.barcode.spark.capture.SparkScan
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.extensions.Callback
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.TorchState

/**
 * Drives the device camera for the view. Every callback handed in is run once the camera is
 * switched: the presenter's lock waits for it.
 */
internal class SparkScanViewCameraManager(
    private val dataCaptureContext: DataCaptureContext,
    private val sparkScan: SparkScan
) {
    private var camera: Camera? = null

    val isTorchSupported: Boolean
        get() = camera?.isTorchAvailable == true

    fun getCamera(): Camera? = camera

    fun setTorchState(torchState: TorchState) {
        camera?.torchState = torchState
    }

    /**
     * Makes the camera the context's frame source and adds SparkScan's modes to the context.
     */
    fun attach() {
        dataCaptureContext.frameSource = camera
        sparkScan._modes().forEach { dataCaptureContext.addMode(it) }
    }

    /**
     * Takes up the device's camera again, as after a release.
     */
    fun updateCamera() {
        camera = Camera.getDefaultCamera()
    }

    fun updateCamera(callback: Callback<Boolean>) {
        camera?.switchOn()
        // The callback always gets true, whether or not a camera is set.
        callback.run(true)
    }

    /**
     * This overload only stops the camera.
     */
    fun updateCamera(onDone: () -> Unit) = stopCamera(onDone)

    /**
     * The torch is only on while the camera is.
     */
    fun stopCamera(callback: (() -> Unit)?) {
        camera?.switchOff()
        camera?.torchState = TorchState.OFF
        callback?.invoke()
    }

    fun applyState(torchState: TorchState, onDone: () -> Unit) {
        setTorchState(torchState)
        onDone()
    }

    fun release() {
        stopCamera(null)
        sparkScan._modes().forEach { dataCaptureContext.removeMode(it) }
        dataCaptureContext.frameSource = null
        // After release, the no-argument updateCamera must run again before any camera call has an
        // effect.
        camera = null
    }
}
