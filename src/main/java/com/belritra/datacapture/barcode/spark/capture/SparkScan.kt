/*
 * Combines two native engines into one capture mode: the default-mode spark scan engine and the
 * target-mode barcode selection engine. Each is built from its own half of the settings. Both
 * report sessions through listeners set in init, which wrap each session as a SparkScanSession and
 * pass it to deliver. The internal switch methods keep at most one engine enabled. Sound and
 * vibration feedback need the context that the view sets; until then feedback calls do nothing,
 * and releaseFeedback frees the held player.
 */
package com.belritra.datacapture.barcode.spark.capture

import android.content.Context
import android.media.MediaPlayer
import android.os.VibrationEffect
import android.os.Vibrator
import com.belritra.datacapture.barcode.BarcodeSelectionSessionWrapper
import com.belritra.datacapture.barcode.FilteredBarcodesHandler
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.SettingsApplyListener
import com.belritra.datacapture.barcode.SparkScanMode
import com.belritra.datacapture.barcode.SparkScanSessionAdapter
import com.belritra.datacapture.barcode.SparkScanSessionWrapper2
import com.belritra.datacapture.barcode.internal.module.spark.internal.SparkScanInternal
import com.belritra.datacapture.barcode.selection.capture.BarcodeSelection
import com.belritra.datacapture.barcode.selection.capture.BarcodeSelectionSession
import com.belritra.datacapture.barcode.selection.internal.module.capture.NativeBarcodeSelection
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScan
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The spark scan capture mode: the default mode's engine and the target mode's selection engine,
 * one of them enabled at a time. Every scan of either goes to each [SparkScanListener].
 */
class SparkScan(settings: SparkScanSettings) {
    private val mode = SparkScanMode(NativeSparkScan(settings.defaultModeSettings.nativeSettings))
    internal val _sparkScanInternal: SparkScanInternal = mode
    internal val _barcodeSelection =
        BarcodeSelection(NativeBarcodeSelection(settings.targetModeSettings.nativeSettings))
    private val filteredBarcodesHandler = FilteredBarcodesHandler(_sparkScanInternal)
    /**
     * Copy-on-write lets a listener add or remove listeners while a scan is delivered; each
     * delivery iterates the snapshot taken when it started.
     */
    private val listeners = CopyOnWriteArrayList<SparkScanListener>()

    /**
     * Set by the view: the context feedback is played in.
     */
    internal var context: Context? = null
    private var soundEnabled = true
    private var hapticEnabled = true
    private var player: MediaPlayer? = null

    /**
     * Both engines feed the same deliver path, so listeners get scans from either mode without
     * being told which mode produced them.
     */
    init {
        mode.getNativeSparkScan().setListener { nativeSession, frame ->
            val session = SparkScanSessionWrapper2(nativeSession, globalProxyCache)
            deliver(SparkScanSession(SparkScanSessionAdapter(session)), frame)
        }
        _barcodeSelection._impl().setListener { nativeSession, frame ->
            deliver(SparkScanSession(BarcodeSelectionSessionWrapper(BarcodeSelectionSession(nativeSession))), frame)
        }
    }

    private fun deliver(session: SparkScanSession, frame: FrameData) {
        // Stores this scan's barcodes before notifying listeners, so a manual filter started
        // during or after the callback covers this scan.
        filteredBarcodesHandler.storeFilteredOutBarcodes(session.newlyRecognizedBarcodes)
        listeners.forEach { it.onBarcodeScanned(this, session, frame) }
    }

    fun addListener(listener: SparkScanListener) {
        // Adding a listener that is already present does nothing, so each listener is notified
        // once per scan.
        if (listener !in listeners) listeners += listener
    }

    fun removeListener(listener: SparkScanListener) {
        listeners -= listener
    }

    /**
     * Calls start and end on the optional listener around both native applies, first the default
     * mode and then the target mode.
     */
    fun applySettings(settings: SparkScanSettings, listener: SettingsApplyListener? = null) {
        listener?.onSettingsApplyStart()
        mode.getNativeSparkScan().applySettings(settings.defaultModeSettings.nativeSettings)
        _barcodeSelection._impl().applySettings(settings.targetModeSettings.nativeSettings)
        listener?.onSettingsApplyEnd()
    }

    /**
     * Both engines are returned together; the context only passes frames to the one that is
     * enabled.
     */
    internal fun _modes(): List<NativeDataCaptureMode> = listOf(mode.dataCaptureMode, _barcodeSelection._impl())

    /**
     * Enables exactly one engine, so a frame is never scanned by both modes.
     */
    internal fun _switchToDefaultMode() {
        mode.setEnabled(true)
        _barcodeSelection._impl().isEnabled = false
    }

    internal fun _switchToTargetMode() {
        mode.setEnabled(false)
        _barcodeSelection._impl().isEnabled = true
    }

    /**
     * Turns both engines off, so neither processes frames until a switch method runs again.
     */
    internal fun _disable() {
        mode.setEnabled(false)
        _barcodeSelection._impl().isEnabled = false
    }

    /**
     * The engine drops the barcodes of the last scan from now on.
     */
    internal fun _startManualFilterForLastScannedBarcodes() = filteredBarcodesHandler.applyFilteredOutBarcodes()

    internal fun _triggerScanEventsCollection() = mode.getNativeSparkScan().triggerScanEventsCollection()

    internal fun updateFeedbackSoundAndHaptic(sound: Boolean, haptic: Boolean) {
        soundEnabled = sound
        hapticEnabled = haptic
    }

    internal fun emitSuccess() = emitFeedback(R.raw.spark_success_beep)

    internal fun emitError() = emitFeedback(R.raw.beep)

    private fun emitFeedback(sound: Int) {
        // Returns silently until the view has set the context, so no sound or vibration plays
        // before then.
        val context = context ?: return
        if (soundEnabled) {
            // Frees the previous player first so only one is held; a failed create leaves player
            // null.
            player?.release()
            player = MediaPlayer.create(context, sound)?.apply { start() }
        }
        if (hapticEnabled) {
            // Skipped when no vibrator service is available; otherwise vibrates once for 100 ms at
            // the default amplitude.
            context.getSystemService(Vibrator::class.java)
                ?.vibrate(VibrationEffect.createOneShot(VIBRATION_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    /**
     * Frees the held player; a later emitSuccess or emitError creates a new one.
     */
    internal fun releaseFeedback() {
        player?.release()
        player = null
    }

    companion object {
        private const val VIBRATION_MILLIS = 100L
    }
}
