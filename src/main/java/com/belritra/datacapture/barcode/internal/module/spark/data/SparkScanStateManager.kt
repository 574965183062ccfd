/*
 * Holds the SparkScan view's mutable toggles, copied from the settings at construction. Later
 * changes to the settings do not reach these fields. The scanning timeout, by contrast, is read
 * from the settings on every call.
 */
package com.belritra.datacapture.barcode.internal.module.spark.data

import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningBehavior
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewHandMode
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewSettings
import com.belritra.datacapture.core.source.TorchState

/**
 * The view's live state, starting from its settings.
 */
internal class SparkScanStateManager(private val settings: SparkScanViewSettings) {
    private var soundEnabled = settings.soundEnabled
    private var hapticEnabled = settings.hapticEnabled
    private var handMode = settings.handMode
    private var scanningMode = settings.scanningMode
    /**
     * Torch and hold start off whatever the settings hold.
     */
    private var torchState = TorchState.OFF
    private var holdPressed = false

    fun isSoundEnabled() = soundEnabled

    fun setSoundEnabled(enabled: Boolean) {
        soundEnabled = enabled
    }

    fun isHapticEnabled() = hapticEnabled

    fun setHapticEnabled(enabled: Boolean) {
        hapticEnabled = enabled
    }

    fun getHandMode() = handMode

    fun setHandMode(mode: SparkScanViewHandMode) {
        handMode = mode
    }

    fun getScanningMode() = scanningMode

    fun setScanningMode(mode: SparkScanScanningMode) {
        scanningMode = mode
    }

    /**
     * Derived from the current scanning mode, so it follows setScanningMode.
     */
    fun getScanningBehavior(): SparkScanScanningBehavior = scanningMode.scanningBehavior

    fun getTorchState() = torchState

    fun setTorchState(state: TorchState) {
        torchState = state
    }

    fun isHoldPressed() = holdPressed

    fun setHoldPressed(pressed: Boolean) {
        holdPressed = pressed
    }

    /**
     * Converted to milliseconds on each call.
     */
    fun getScanningTimeout(): Long = settings.scanningTimeout.asMillis()

    fun getCollectingTimeout(): Int = COLLECTING_TIMEOUT_MILLIS

    companion object {
        /**
         * One second, returned as an Int, whereas the scanning timeout is a Long.
         */
        const val COLLECTING_TIMEOUT_MILLIS = 1000
    }
}
