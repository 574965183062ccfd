package com.belritra.datacapture.barcode

/**
 * Hands the current state to the camera manager together with a lock release callback,
 * then invokes onConfirmed.
 */
internal class ConfirmAction(
    private val controller: SparkScanPresenter,
    private val onConfirmed: () -> Unit
) : (Boolean) -> Unit {

    /**
     * onConfirmed runs once applyState returns, whenever the camera manager later runs
     * ReleaseAction.
     */
    override fun invoke(shouldRelease: Boolean) {
        controller.cameraManager.applyState(
            controller.stateManager.getTorchState(),
            ReleaseAction(controller)
        )
        onConfirmed.invoke()
    }
}
