/*
 * Coordinates a barcode scanning view: it turns button taps, holds, drags and scan results into
 * changes of a single scanState, and schedules numbered handler messages that act as timers.
 * Setting taps update stateManager, refresh the scan button and then call updateScanningState so
 * the pending timers match the new settings. Every state change goes through transitionTo, which
 * switches sparkScan's mode or disables it, acquires lock and asks cameraManager to update the
 * camera, then refreshes the mini preview, clickability and scan button on the main thread. start
 * must run first so that a handler exists and this presenter is registered as a listener, and
 * release drops the handler and the listeners.
 */
package com.belritra.datacapture.barcode

import android.os.Looper
import android.view.View
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanStateManager
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanViewCameraManager
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewFeedbackManager
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewScanButtonView
import com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview.SparkScanViewMiniPreview
import com.belritra.datacapture.barcode.spark.capture.SparkScan
import com.belritra.datacapture.barcode.spark.capture.SparkScanListener
import com.belritra.datacapture.barcode.spark.capture.SparkScanSession
import com.belritra.datacapture.barcode.spark.capture.SparkScanViewUiListener
import com.belritra.datacapture.barcode.spark.feedback.SparkScanViewFeedback
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningBehavior
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode
import com.belritra.datacapture.barcode.spark.ui.SparkScanView
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewHandMode
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewSettings
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.extensions.Callback
import com.belritra.datacapture.core.source.TorchState
import java.util.concurrent.Semaphore

/**
 * The handler may be passed in or created by start; while it is null, every scheduling, posting
 * and clearing call below is skipped through safe calls.
 */
internal class SparkScanPresenter(
    private val sparkScanView: SparkScanView,
    val stateManager: SparkScanStateManager,
    private val sparkScan: SparkScan,
    private val settings: SparkScanViewSettings,
    val cameraManager: SparkScanViewCameraManager,
    private val miniPreview: SparkScanViewMiniPreview,
    val scanButton: SparkScanViewScanButtonView,
    private val viewFeedbackManager: SparkScanViewFeedbackManager,
    private var handler: ScanHandler? = null
) : SparkScanViewScanButtonView.ScanButtonViewListener,
    SparkScanListener {

    /**
     * Receives only the fast-find and barcode-count taps, and is cleared by release.
     */
    private var uiListener: SparkScanViewUiListener? = null
    /**
     * Starts in InitialState; start moves it to the given initial state.
     */
    private var scanState: ScanEvent = ScanEvent.InitialState
    /**
     * Fair semaphore with one permit: transitionTo takes the permit before asking the camera
     * manager to update, so a second transition blocks until the permit is released, and waiting
     * threads get it in arrival order.
     */
    val lock = Semaphore(1, true)

    /**
     * Sound goes both to the view feedback manager and to sparkScan, while haptics go only to
     * sparkScan; this runs on start and after each sound or haptic toggle.
     */
    private fun applyFeedbackSettings() {
        viewFeedbackManager.setSoundEnabled(stateManager.isSoundEnabled())
        sparkScan.updateFeedbackSoundAndHaptic(
            stateManager.isSoundEnabled(),
            stateManager.isHapticEnabled()
        )
    }

    /**
     * Removes any pending messages 2, 3 and 1 before scheduling message 1 after the scanning
     * timeout, so exactly one message 1 is pending afterwards.
     */
    private fun resetScanTimers() {
        handler?.apply {
            removeMessages(2)
            removeMessages(3)
            removeMessages(1)
            schedule(
                1,
                stateManager.getScanningTimeout()
            )
        }
    }

    /**
     * Runs after every settings tap. For example, CONTINUOUS behavior with Default mode and an
     * active camera goes to scheduleContinuousScan, while Target mode or SINGLE behavior only
     * restarts the timers.
     */
    private fun updateScanningState() {
        // Error state gets priority.
        if (scanState is ScanEvent.ErrorState) return
        if (stateManager.getScanningBehavior() == SparkScanScanningBehavior.CONTINUOUS &&
            scanState.isCameraActive() &&
            stateManager.getScanningMode() is SparkScanScanningMode.Default
        ) {
            scheduleContinuousScan()
        } else {
            resetScanTimers()
        }
    }

    /**
     * Clears all messages and posted runnables first, then lets resetScanTimers schedule message
     * 1, and finally adds message 3 with a delay argument of -1.
     */
    private fun scheduleContinuousScan() {
        handler?.removeCallbacksAndMessages(null)
        resetScanTimers()
        handler?.schedule(
            3,
            -1
        )
    }

    /**
     * startScanning schedules message 1 and possibly 3; the removal afterwards clears them, so no
     * timer message stays pending while the hold continues.
     */
    override fun onHoldStarted() {
        if (settings.holdToScanEnabled) {
            stateManager.setHoldPressed(true)
            sparkScan._startManualFilterForLastScannedBarcodes()
            startScanning()
            handler?.removeCallbacksAndMessages(null)
        }
    }

    /**
     * The hand mode flips between the two values, and the button is redrawn with the unchanged
     * scanState.
     */
    override fun onHandModeButtonTap() {
        viewFeedbackManager.emitTapFeedback()
        stateManager.setHandMode(
            when (stateManager.getHandMode()) {
                SparkScanViewHandMode.RIGHT -> SparkScanViewHandMode.LEFT
                SparkScanViewHandMode.LEFT -> SparkScanViewHandMode.RIGHT
            }
        )
        scanButton.updateViewState(scanState)
        updateScanningState()
    }

    override fun onScanningBehaviorButtonTap() {
        viewFeedbackManager.emitTapFeedback()
        // Only the behavior flips here; the mode kind (Target or Default) is kept below and
        // rebuilt with the new behavior.
        val scanningBehavior = stateManager.getScanningBehavior().let {
            when (it) {
                SparkScanScanningBehavior.SINGLE -> SparkScanScanningBehavior.CONTINUOUS
                SparkScanScanningBehavior.CONTINUOUS -> SparkScanScanningBehavior.SINGLE
            }
        }
        stateManager.setScanningMode(
            when (stateManager.getScanningMode()) {
                is SparkScanScanningMode.Target ->
                    SparkScanScanningMode.Target(scanningBehavior = scanningBehavior)
                is SparkScanScanningMode.Default ->
                    SparkScanScanningMode.Default(scanningBehavior = scanningBehavior)
            }
        )
        scanButton.updateViewState(scanState)
        updateScanningState()
    }

    override fun onTargetModeButtonTap() {
        viewFeedbackManager.emitTapFeedback()
        stateManager.setScanningMode(
            when (val mode = stateManager.getScanningMode()) {
                is SparkScanScanningMode.Target -> SparkScanScanningMode.Default(
                    scanningBehavior = mode.scanningBehavior
                )
                is SparkScanScanningMode.Default -> SparkScanScanningMode.Target(
                    scanningBehavior = mode.scanningBehavior
                )
            }
        )
        // Only when already scanning is the state replaced with one carrying the new mode, so
        // transitionTo switches sparkScan between default and target mode; in other states the new
        // mode applies on the next startScanning.
        if (scanState is ScanEvent.ScanningState) {
            transitionTo(ScanEvent.ScanningState(stateManager.getScanningMode()))
        }
        scanButton.updateViewState(scanState)
        updateScanningState()
    }

    override fun onHoldReleased() {
        if (settings.holdToScanEnabled) {
            stateManager.setHoldPressed(false)
            // In the error state a release only redraws the button and starts no collection.
            if (scanState is ScanEvent.ErrorState) {
                updateScanButton(scanState)
                return
            }
            viewFeedbackManager.emitTapFeedback()
            startScanCollection()
        }
    }

    override fun onTorchButtonTap() {
        viewFeedbackManager.emitTapFeedback()
        // Any state other than ON, including an unknown one, toggles to ON.
        val torchState = when (stateManager.getTorchState()) {
            TorchState.ON -> TorchState.OFF
            else -> TorchState.ON
        }
        // The camera only receives the torch change while active, but stateManager always stores
        // the wanted state.
        if (scanState.isCameraActive()) {
            cameraManager.setTorchState(torchState)
        }
        stateManager.setTorchState(torchState)
        scanButton.updateViewState(scanState)
        updateScanningState()
    }

    /**
     * Collection starts before the listener is told about the tap.
     */
    override fun onFastFindButtonTap() {
        viewFeedbackManager.emitTapFeedback()
        startScanCollection()
        uiListener?.onFastFindButtonTap(sparkScanView)
    }

    fun pauseMiniPreview() {
        miniPreview.hide()
    }

    /**
     * Ignored in the error state. Pending message 1 is dropped, and the follow-up depends on the
     * scanning behavior.
     */
    fun onScanCompleted() {
        if (scanState == ScanEvent.ErrorState) return
        handler?.removeMessages(1)
        when (stateManager.getScanningBehavior()) {
            SparkScanScanningBehavior.SINGLE -> {
                miniPreview.showOverlayView()
                if (scanState != ScanEvent.PausedState) {
                    // Message 8 is queued before startScanCollection, so that call sees it and
                    // keeps the pending messages instead of clearing them.
                    handler?.schedule(
                        8,
                        1500
                    )
                    startScanCollection()
                }
            }
            else -> {
                // In continuous scanning, messages 3 and 1 are queued again unless the presenter
                // is paused or the button is still held.
                if (scanState != ScanEvent.PausedState && !stateManager.isHoldPressed()) {
                    handler?.schedule(
                        3,
                        -1
                    )
                    handler?.schedule(
                        1,
                        stateManager.getScanningTimeout()
                    )
                }
            }
        }
    }

    /**
     * Feedback and listeners are released first. The handler is cleared and then set to null, so
     * later scheduling calls and off-main-thread UI work become no-ops.
     */
    fun release() {
        viewFeedbackManager.release()

        sparkScan.releaseFeedback()
        sparkScan.removeListener(this)
        miniPreview.removeAllViews()
        scanButton.removeAllViews()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        cameraManager.release()
        uiListener = null
    }

    /**
     * From InitialState only the pending messages are cleared; any other state moves to paused and
     * stops the camera.
     */
    fun stopScanning() {
        handler?.removeCallbacksAndMessages(null)
        if (scanState !is ScanEvent.InitialState) {
            transitionTo(ScanEvent.PausedState)
            cameraManager.stopCamera(null)
        }
    }

    override fun onBarcodeScanned(
        sparkScan: SparkScan,
        session: SparkScanSession,
        data: FrameData?
    ) {
        // SparkScan is only disabled after a scan when not scanning continuously
        if (stateManager.getScanningBehavior() != SparkScanScanningBehavior.CONTINUOUS) {
            sparkScan._disable()
        }
        // Message 6 is sent without delay for every scanned barcode, in either behavior.
        handler?.sendEmptyMessage(6)
    }

    /**
     * The camera is refreshed only from the paused state.
     */
    fun restartCamera() {
        if (scanState is ScanEvent.PausedState) {
            cameraManager.updateCamera()
        }
    }

    /**
     * Clears all timers before completing, so no pending message fires after the move to paused.
     */
    fun cancelScan() {
        handler?.removeCallbacksAndMessages(null)
        completeScanning()
    }

    fun resumeScanning() {
        miniPreview.resetForMode(stateManager.getScanningMode())
        startScanning()
    }

    /**
     * The mini preview is reset and its overlay hidden before the transition, so updateMiniPreview
     * in transitionTo applies the mode to a clean preview. Message 1 is always scheduled last,
     * after any continuous-scan setup.
     */
    fun startScanning() {
        handler?.removeCallbacksAndMessages(null)
        miniPreview.resetForMode(stateManager.getScanningMode())
        miniPreview.hideOverlayView()
        transitionTo(ScanEvent.ScanningState(stateManager.getScanningMode()))
        if (stateManager.getScanningBehavior() == SparkScanScanningBehavior.CONTINUOUS &&
            stateManager.getScanningMode() is SparkScanScanningMode.Default
        ) {
            scheduleContinuousScan()
        }
        handler?.schedule(
            1,
            stateManager.getScanningTimeout()
        )
    }

    fun enterIdleState() {
        transitionTo(ScanEvent.IdleState)
    }

    /**
     * Same as completeScanning except that no tap feedback is emitted.
     */
    fun finishScanning() {
        sparkScan._triggerScanEventsCollection()
        transitionTo(ScanEvent.PausedState)
    }

    fun completeScanning() {
        viewFeedbackManager.emitTapFeedback()
        sparkScan._triggerScanEventsCollection()
        transitionTo(ScanEvent.PausedState)
    }

    fun startScanCollection() {
        // Pending messages are cleared, unless message 8 (scheduled after a single scan)
        // is still queued.
        if (handler?.hasMessages(8) == false) {
            handler?.removeCallbacksAndMessages(null)
        }
        // From idle, collection is skipped: the state goes straight to paused and no collecting
        // timeout is set.
        if (scanState is ScanEvent.IdleState) {
            completeScanning()
            return
        }
        // Message 2 fires after the collecting timeout, which is converted to Long for the
        // handler.
        handler?.schedule(
            2,
            stateManager.getCollectingTimeout().toLong()
        )
        sparkScan._triggerScanEventsCollection()
        transitionTo(ScanEvent.CollectingState)
    }

    /**
     * A tap while scanning with SINGLE behavior restarts the timers, and a tap while scanning
     * continuously sends message 1 at once. From idle, everything is cleared and message 2 is
     * sent. Any other state starts scanning.
     */
    override fun onScanButtonTap() {
        viewFeedbackManager.emitTapFeedback()
        when {
            scanState is ScanEvent.ScanningState &&
                stateManager.getScanningBehavior() == SparkScanScanningBehavior.SINGLE -> {
                resetScanTimers()
            }
            scanState is ScanEvent.ScanningState -> {
                handler?.sendEmptyMessage(1)
            }
            scanState is ScanEvent.IdleState -> {
                handler?.removeCallbacksAndMessages(null)
                handler?.sendEmptyMessage(2)
            }
            else -> startScanning()
        }
    }

    override fun onBarcodeCountButtonTap() {
        viewFeedbackManager.emitTapFeedback()
        startScanCollection()
        uiListener?.onBarcodeCountButtonTap(sparkScanView)
    }

    fun setUiListener(listener: SparkScanViewUiListener?) {
        uiListener = listener
    }

    override fun onScanButtonDrag(gesture: GestureType) {
        // Only a drag to the right in left-hand mode, or to the left in right-hand mode, is
        // handled; every other combination is ignored.
        if ((stateManager.getHandMode() == SparkScanViewHandMode.LEFT &&
                gesture == GestureType.DRAG_RIGHT) ||
            (
                stateManager.getHandMode() == SparkScanViewHandMode.RIGHT &&
                    gesture == GestureType.DRAG_LEFT
                )
        ) {
            // From idle the drag starts scanning; in any other state it sends message 1 at once.
            if (scanState is ScanEvent.IdleState) {
                startScanning()
            } else {
                handler?.sendEmptyMessage(1)
            }
        }
    }

    /**
     * Toggles haptics, redraws the button and then pushes both feedback flags to sparkScan and the
     * feedback manager.
     */
    override fun onHapticButtonTap() {
        viewFeedbackManager.emitTapFeedback()
        stateManager.setHapticEnabled(!stateManager.isHapticEnabled())
        scanButton.updateViewState(scanState)
        applyFeedbackSettings()
        updateScanningState()
    }

    override fun onSoundButtonTap() {
        // Same order as onHapticButtonTap: toggle, refresh, apply; here tap feedback follows the
        // apply step.
        stateManager.setSoundEnabled(!stateManager.isSoundEnabled())
        scanButton.updateViewState(scanState)
        applyFeedbackSettings()
        viewFeedbackManager.emitTapFeedback()
        updateScanningState()
    }

    /**
     * Returning early on an equal state prevents repeated camera updates and UI refreshes when the
     * same state is requested again.
     */
    private fun transitionTo(state: ScanEvent) {
        if (scanState == state) {
            return
        }
        scanState = state
        // Idle and scanning switch sparkScan to a capture mode; every other state disables it.
        when (state) {
            is ScanEvent.IdleState -> sparkScan._switchToDefaultMode()

            is ScanEvent.ScanningState -> when (state.scanningMode) {
                is SparkScanScanningMode.Default -> sparkScan._switchToDefaultMode()
                is SparkScanScanningMode.Target -> sparkScan._switchToTargetMode()
            }
            else -> sparkScan._disable()
        }
        // The tap action for this state is built now but runs on the main thread only when the
        // camera manager invokes the callback.
        val confirmAction = ConfirmAction(this) {
            runOnMainThread(
                BarcodeTapAction(this, state)
            )
        }
        lock.acquire()
        // Active states pass the confirm callback; other states pass a ReleaseTask instead.
        if (state.isCameraActive()) {
            cameraManager.updateCamera(Callback(confirmAction))
        } else {
            cameraManager.updateCamera(ReleaseTask(this))
        }
        // The UI refresh always runs after the camera update request has been made.
        runOnMainThread {
            updateMiniPreview(state)
            updateClickable(state)
            updateScanButton(state)
            scanButton.updateVisibility()
        }
    }

    /**
     * Success only queues message 7 carrying the feedback. Error first clears everything pending,
     * queues message 5 with the feedback, and then schedules message 4 after the feedback's resume
     * delay in milliseconds.
     */
    fun showFeedback(feedback: SparkScanViewFeedback) {
        when (feedback) {
            is SparkScanViewFeedback.Success ->
                handler?.apply {
                    sendMessage(
                        obtainMessage(
                            7,
                            feedback
                        )
                    )
                }
            is SparkScanViewFeedback.Error ->
                handler?.apply {
                    removeCallbacksAndMessages(null)
                    sendMessage(
                        obtainMessage(
                            5,
                            feedback
                        )
                    )

                    schedule(
                        4,
                        feedback.resumeCapturingDelay.asMillis()
                    )
                }
        }
    }

    /**
     * Updates the mini preview for the given [state].
     *
     * - While the camera is active or in the error state: shows the preview for the current
     *   scanning mode.
     * - On other states: shows it only while message 8 is queued, otherwise hides it. */
    private fun updateMiniPreview(state: ScanEvent) {
        when {
            state.isCameraActive() -> {
                miniPreview.applyScanningMode(stateManager.getScanningMode())
            }
            state == ScanEvent.ErrorState -> {
                miniPreview.applyScanningMode(stateManager.getScanningMode())
            }
            // Because onScanCompleted queues message 8 before startScanCollection transitions, the
            // preview stays visible through that change.
            handler?.hasMessages(8) == true ->
                miniPreview.applyScanningMode(stateManager.getScanningMode())
            else -> miniPreview.hide()
        }
    }

    /**
     * Updates the clickability and focus mode of the mini preview container based on the current
     * [ScanEvent].
     *
     * The container is set to be clickable (or focusable) when the scan state is one of
     * [ScanEvent.ScanningState], [ScanEvent.IdleState], [ScanEvent.ErrorState], or
     * [ScanEvent.CollectingState]. Otherwise, it is set to non-clickable/non-focusable.
     */
    private fun updateClickable(state: ScanEvent) {
        (miniPreview.parent as? View)?.let {
            it.isClickable = (
                when (state) {
                    is ScanEvent.ScanningState -> true
                    is ScanEvent.IdleState -> true
                    ScanEvent.ErrorState -> true
                    ScanEvent.CollectingState -> true
                    else -> false
                }
            )
            // Focusability always mirrors clickability.
            it.isFocusable = it.isClickable
        }
    }

    /**
     * Updates the state of the scan button for the given state.
     *
     * If the new state is the scanning state (ScanEvent.ScanningState),
     * error state (ScanEvent.ErrorState), or collecting state (ScanEvent.CollectingState),
     * the button is updated using the state only. Otherwise, it is updated with both
     * the state and the current hand mode.
     */
    private fun updateScanButton(state: ScanEvent) {
        when (state) {
            is ScanEvent.ScanningState,
            ScanEvent.ErrorState,
            ScanEvent.CollectingState -> scanButton.showButton(state)
            else -> scanButton.showHandView(
                state,
                stateManager.getHandMode()
            )
        }
    }

    fun start(initialState: ScanEvent) {
        // A handler given to the constructor is kept; one is created only when none exists.
        handler = handler ?: ScanHandler(this)
        sparkScan.addListener(this)
        applyFeedbackSettings()
        cameraManager.updateCamera()
        cameraManager.attach()
        // The initial state goes through transitionTo last. If it equals the current scanState,
        // such as InitialState, the early return skips the camera update and UI refresh.
        transitionTo(initialState)
    }

    private fun runOnMainThread(function: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            function()
        } else {
            // Off the main thread the work is posted to the handler; when the handler is null
            // (before start or after release) it is dropped silently.
            handler?.post(function)
        }
    }

    fun showErrorFeedback(error: SparkScanViewFeedback.Error) {
        // The state changes first, so sparkScan is disabled and the camera is updated before the
        // error is emitted and shown.
        transitionTo(ScanEvent.ErrorState)
        val visualFeedbackColor = error.visualFeedbackColor
        sparkScan.emitError()
        viewFeedbackManager.showErrorColor(visualFeedbackColor)
        miniPreview.showErrorFeedback(error.message)
    }

    /**
     * Success feedback leaves scanState and the handler untouched.
     */
    fun showSuccessFeedback(success: SparkScanViewFeedback.Success) {
        sparkScan.emitSuccess()
        viewFeedbackManager.showSuccessColor(success.visualFeedbackColor)
    }
}
