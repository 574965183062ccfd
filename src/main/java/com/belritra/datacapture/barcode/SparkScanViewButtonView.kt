/*
 * show must run first. It keeps the settings and state manager, inflates the expanded layout and
 * the triggers layout into this view, wires each trigger button to its ScanButtonViewListener
 * method and installs the touch listener. updateState then rewrites the scan button's label and
 * activation from the view state, and marks each toggle button as selected or dimmed from the
 * state manager. Views missing from the inflated layouts are skipped rather than treated as
 * errors.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanStateManager
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewScanButtonView.ScanButtonViewListener
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewUISettings
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningBehavior
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewHandMode
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewSettings
import com.belritra.datacapture.core.source.TorchState

/**
 * The expanded scan button: the scan area, with its trigger buttons above it.
 */
internal class SparkScanViewButtonView(context: Context) : RelativeLayout(context) {
    private var settings: SparkScanViewSettings? = null
    private var stateManager: SparkScanStateManager? = null

    fun show(
        viewState: ScanEvent,
        viewListener: ScanButtonViewListener?,
        touchListener: ScanButtonTouchListener,
        settings: SparkScanViewSettings,
        uiSettings: SparkScanViewUISettings,
        stateManager: SparkScanStateManager
    ) {
        this.settings = settings
        this.stateManager = stateManager
        LayoutInflater.from(context).apply {
            inflate(R.layout.spark_scan_view_button_expanded, this@SparkScanViewButtonView, true)
            inflate(R.layout.spark_scan_view_button_triggers_layout, this@SparkScanViewButtonView, true)
        }
        // Each id maps to the listener method its click calls. With a null viewListener, clicks do
        // nothing.
        mapOf<Int, ScanButtonViewListener.() -> Unit>(
            R.id.spark_capture_trigger_hand_mode_button to { onHandModeButtonTap() },
            R.id.spark_capture_trigger_continuous_mode_button to { onScanningBehaviorButtonTap() },
            R.id.spark_scan_target_mode_button to { onTargetModeButtonTap() },
            R.id.spark_capture_trigger_flash_button to { onTorchButtonTap() },
            R.id.spark_scan_audio_enabled_button to { onSoundButtonTap() },
            R.id.spark_scan_haptic_enabled_button to { onHapticButtonTap() },
            R.id.spark_scan_barcode_count_button to { onBarcodeCountButtonTap() },
            R.id.spark_scan_fast_find_button to { onFastFindButtonTap() }
        ).forEach { (id, action) ->
            findViewById<View>(id)?.setOnClickListener { viewListener?.action() }
        }
        // Points the touch listener's callbacks at the same listener the trigger buttons use.
        touchListener.viewListener = viewListener
        setOnTouchListener(touchListener)
        updateState(viewState)
    }

    fun updateState(state: ScanEvent) {
        // Does nothing until show has stored a state manager.
        val stateManager = stateManager ?: return
        findViewById<TextView>(R.id.spark_capture_scan_button_text)?.apply {
            // The first match wins. ScanningState with continuous behaviour reads stop scanning;
            // any other ScanningState, or CollectingState, reads scanning; ErrorState reads resume
            // scanning. Every other state reads the hold text or the plain start text, depending
            // on holdToScanEnabled; for example, IdleState with hold-to-scan on gets
            // spark_scan_start_scanning_hold.
            setText(
                when {
                    state is ScanEvent.ScanningState &&
                        stateManager.getScanningBehavior() == SparkScanScanningBehavior.CONTINUOUS ->
                        R.string.spark_scan_stop_scanning
                    state is ScanEvent.ScanningState || state == ScanEvent.CollectingState ->
                        R.string.spark_scan_scanning
                    state == ScanEvent.ErrorState -> R.string.spark_scan_resume_scanning
                    settings?.holdToScanEnabled == true -> R.string.spark_scan_start_scanning_hold
                    else -> R.string.spark_scan_start_scanning
                }
            )
            // Activated while the camera runs, meaning in ScanningState or IdleState.
            isActivated = state.isCameraActive()
        }
        // Each toggle is on when the state manager's value matches: hand mode LEFT, continuous
        // behaviour, target mode, torch ON, sound enabled and haptics enabled.
        mapOf(
            R.id.spark_capture_trigger_hand_mode_button to
                (stateManager.getHandMode() == SparkScanViewHandMode.LEFT),
            R.id.spark_capture_trigger_continuous_mode_button to
                (stateManager.getScanningBehavior() == SparkScanScanningBehavior.CONTINUOUS),
            R.id.spark_scan_target_mode_button to
                (stateManager.getScanningMode() is SparkScanScanningMode.Target),
            R.id.spark_capture_trigger_flash_button to (stateManager.getTorchState() == TorchState.ON),
            R.id.spark_scan_audio_enabled_button to stateManager.isSoundEnabled(),
            R.id.spark_scan_haptic_enabled_button to stateManager.isHapticEnabled()
        ).forEach { (id, on) ->
            findViewById<View>(id)?.apply {
                isSelected = on
                // Off buttons show at half opacity. The barcode count and fast find buttons are
                // not in this map, so their look never changes here.
                alpha = if (on) 1f else 0.5f
            }
        }
    }

    /**
     * Shows or hides the torch button.
     */
    fun setButtonVisibility(visibility: Int) {
        findViewById<View>(R.id.spark_capture_trigger_flash_button)?.visibility = visibility
    }

    fun release() {
        // Only detaches the touch listener; the click listeners and inflated views stay.
        setOnTouchListener(null)
    }
}
