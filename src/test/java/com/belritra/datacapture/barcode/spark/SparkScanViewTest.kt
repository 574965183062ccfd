/*
 * Drives a SparkScanView through the helpers of SparkScanViewTestBase. Each test calls start to
 * build the activity, mode and view, then taps, holds or drags the scan button. It puts barcodes
 * in front of the camera with show and checks the camera, the button's collapsed or expanded
 * state, its text and the sessions gathered in scans. Time moves only when idle is called, so
 * every timeout checked here is crossed by an explicit idle of a chosen number of milliseconds.
 * The continuous field holds the view settings shared by the tests that need continuous behavior.
 */
package com.belritra.datacapture.barcode.spark

import android.graphics.Color
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.SettingsApplyListener
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.spark.capture.SparkScanSettings
import com.belritra.datacapture.barcode.spark.capture.SparkScanViewUiListener
import com.belritra.datacapture.barcode.spark.feedback.SparkScanViewFeedback
import com.belritra.datacapture.barcode.spark.serialization.SparkScanScanningBehaviorDeserializer
import com.belritra.datacapture.barcode.spark.serialization.SparkScanScanningModeSerializer
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningBehavior
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode
import com.belritra.datacapture.barcode.spark.ui.SparkScanView
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewSettings
import com.belritra.datacapture.core.source.TorchState
import com.belritra.datacapture.core.time.TimeInterval
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * What the scanning view does, each run as an app runs it.
 */
@RunWith(RobolectricTestRunner::class)
class SparkScanViewTest : SparkScanViewTestBase() {

    /**
     * Continuous behavior in the default mode with a 2000 ms timeout. JUnit builds a new test
     * object for each test method, so every test gets its own instance.
     */
    private val continuous = SparkScanViewSettings().apply {
        scanningMode = SparkScanScanningMode.Default(SparkScanScanningBehavior.CONTINUOUS)
        scanningTimeout = TimeInterval.millis(2000)
    }

    @Test
    fun singleScanReportsTheBarcodeThenCollectsAndPauses() {
        // With no arguments, start enables only ean13Upca and code128, the base's default
        // settings.
        start()
        // Before any tap the button shows its collapsed form and the camera is off.
        assertTrue(collapsed())
        assertFalse(camera.isOn)

        tap()
        assertTrue(camera.isOn)
        // A tap must also enable the mode's native scanner, not only switch the camera on.
        assertTrue(sparkScan._sparkScanInternal.nativeSparkScan().isEnabled)
        assertEquals("Scanning", buttonText())

        // QR is not enabled here, so only the second barcode may be reported: one session holding
        // one barcode, and single() fails on any extra.
        show("qr-code" to Symbology.QR, "4006381333931" to Symbology.EAN13_UPCA)
        val barcode = scans.single().newlyRecognizedBarcodes.single()
        assertEquals("4006381333931", barcode.data)
        assertEquals(Symbology.EAN13_UPCA, barcode.symbology)

        // After a single scan the camera goes off once the looper runs and the button expands; it
        // collapses again only after 1000 ms more.
        idle()
        assertFalse(camera.isOn)
        assertFalse(collapsed())
        idle(1000)
        assertTrue(collapsed())
    }

    @Test
    fun scanningTimeoutEndsAScanWithNoBarcode() {
        // Only the timeout is set, so the behavior stays the default single scan.
        start(SparkScanViewSettings().apply { scanningTimeout = TimeInterval.millis(2000) })
        tap()
        // At 1900 ms of the 2000 ms timeout the camera must still be on; 200 ms more reaches 2100
        // ms, past the timeout.
        idle(1900)
        assertTrue(camera.isOn)
        idle(200)
        assertFalse(camera.isOn)
        // As after a successful scan, the button collapses 1000 ms later, and no session is
        // reported.
        idle(1000)
        assertTrue(collapsed())
        assertTrue(scans.isEmpty())
    }

    @Test
    fun continuousScanningRunsIdleRenewsItsTimeoutAndStopsOnTap() {
        start(continuous)
        tap()
        // In continuous mode the button stays collapsed while scanning runs.
        assertTrue(collapsed())
        assertTrue(camera.isOn)

        // Each barcode renews the 2000 ms timeout: 3000 ms pass in all, yet A comes at 1500 ms and
        // B 1500 ms after A, each within 2000 ms of the last, so the camera stays on.
        idle(1500)
        show("A" to Symbology.CODE128)
        idle(1500)
        show("B" to Symbology.CODE128)
        assertTrue(camera.isOn)
        assertEquals(listOf("A", "B"), scannedData())

        // A second tap stops continuous scanning.
        tap()
        assertFalse(camera.isOn)
        assertTrue(collapsed())
    }

    @Test
    fun holdScansWhileHeldAndCollectsOnRelease() {
        start(continuous)
        assertTrue(collapsed())
        // holdDown keeps the finger down past the long-press timeout, which expands the button for
        // a hold scan.
        holdDown()
        assertFalse(collapsed())
        show("A" to Symbology.CODE128)
        // 5000 ms is more than the 2000 ms scanning timeout, yet the camera stays on while the
        // button is held.
        idle(5000)
        show("B" to Symbology.CODE128)
        assertTrue(camera.isOn)

        // Lifting the finger ends the hold. The button then shows Scanning with both barcodes
        // collected, and it collapses 1000 ms later.
        touch(MotionEvent.ACTION_UP)
        idle()
        assertFalse(camera.isOn)
        assertEquals("Scanning", buttonText())
        assertEquals(listOf("A", "B"), scannedData())
        idle(1000)
        assertTrue(collapsed())
        // A down at window point (10, 100) must go unconsumed once the view has collapsed.
        assertFalse(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 100f, 0)))
    }

    @Test
    fun dragTowardTheOtherSideStopsScanning() {
        start()
        tap()
        // drag sends a down at the button's middle and an up 200 px to its right; that direction
        // leaves scanning running.
        drag(200f, 0f)
        idle()
        assertTrue(camera.isOn)
        // A leftward drag of the same length stops scanning.
        drag(-200f, 0f)
        idle()
        assertFalse(camera.isOn)
    }

    @Test
    fun triggerButtonsToggleTheViewAndReachTheUiListener() {
        start()
        val taps = mutableListOf<String>()
        // Records, in order, which of the two listener buttons was tapped.
        view.setListener(object : SparkScanViewUiListener {
            override fun onBarcodeCountButtonTap(view: SparkScanView) {
                taps += "count"
            }
            override fun onFastFindButtonTap(view: SparkScanView) {
                taps += "find"
            }
        })
        tap()
        // The flash button turns the camera torch on while scanning.
        click(R.id.spark_capture_trigger_flash_button)
        assertEquals(TorchState.ON, camera.torchState)
        idle()
        // Before the hand-mode button, the scan button's left position within its parent is not 0;
        // afterwards it is 0.
        assertNotEquals(0, button().left)
        click(R.id.spark_capture_trigger_hand_mode_button)
        idle()
        assertEquals(0, button().left)
        // The continuous-mode button is selected after one click. A second click toggles it back,
        // so the scan below ends as a single scan does.
        click(R.id.spark_capture_trigger_continuous_mode_button)
        assertTrue(activity.findViewById<View>(R.id.spark_capture_trigger_continuous_mode_button)!!.isSelected)
        click(R.id.spark_capture_trigger_continuous_mode_button)
        // After one click the audio button is not selected.
        click(R.id.spark_scan_audio_enabled_button)
        assertFalse(activity.findViewById<View>(R.id.spark_scan_audio_enabled_button)!!.isSelected)
        // Haptics are toggled here, which is why the success feedback further down must not
        // vibrate, unlike in the next test.
        click(R.id.spark_scan_haptic_enabled_button)

        // Target mode enables barcode selection and disables the native spark scanner.
        click(R.id.spark_scan_target_mode_button)
        assertTrue(sparkScan._barcodeSelection._impl().isEnabled)
        assertFalse(sparkScan._sparkScanInternal.nativeSparkScan().isEnabled)
        // Of three barcodes, QR is not enabled, and only the one with data aimed is expected, not
        // the one beside it.
        show("qr-code" to Symbology.QR, "aimed" to Symbology.CODE128, "beside" to Symbology.CODE128)
        assertEquals(listOf("aimed"), scannedData())
        // When the scan ends the camera goes off, and the torch goes off with it.
        idle()
        assertFalse(camera.isOn)
        assertEquals(TorchState.OFF, camera.torchState)

        view.emitFeedback(SparkScanViewFeedback.Success(Color.GREEN))
        idle()
        // Robolectric's shadow Vibrator reports whether a vibration is running.
        assertFalse(shadowOf(activity.getSystemService(Vibrator::class.java)).isVibrating)

        // These two buttons only reach the UI listener, which sees both taps in order.
        click(R.id.spark_scan_barcode_count_button)
        click(R.id.spark_scan_fast_find_button)
        assertEquals(listOf("count", "find"), taps)
    }

    @Test
    fun successTintsAndVibratesErrorShowsItsMessageAndResumes() {
        start()
        tap()
        // Success tints the background of the scan button text with its colour and vibrates, since
        // haptics were not toggled in this test.
        view.emitFeedback(SparkScanViewFeedback.Success(Color.GREEN))
        idle()
        assertTrue(shadowOf(activity.getSystemService(Vibrator::class.java)).isVibrating)
        val scanText = activity.findViewById<View>(R.id.spark_capture_scan_button_text)!!
        assertEquals(Color.GREEN, scanText.backgroundTintList!!.defaultColor)

        // An error pauses scanning for its 3000 ms. It switches the camera off, shows its message,
        // tints with its colour and sets the button text to Tap to resume.
        view.emitFeedback(SparkScanViewFeedback.Error("Wrong item", TimeInterval.millis(3000), Color.RED))
        idle()
        assertFalse(camera.isOn)
        assertEquals("Tap to resume", buttonText())
        assertEquals(Color.RED, scanText.backgroundTintList!!.defaultColor)
        val message = activity.findViewById<TextView>(R.id.spark_capture_error_feedback_message)!!
        assertEquals("Wrong item", message.text.toString())
        // Both errors are emitted at the same looper time, so 3000 ms later the pause from either
        // has run out.
        view.emitFeedback(SparkScanViewFeedback.Error("Still wrong", TimeInterval.millis(3000), Color.RED))
        idle()

        idle(3000)
        assertTrue(camera.isOn)
        assertEquals("Scanning", buttonText())
        // A null from findViewById means the message view has been taken out of the view tree, not
        // just hidden.
        assertEquals(null, activity.findViewById<View>(R.id.spark_capture_error_feedback_message))
    }

    @Test
    fun symbologySettingsReachBothModesAndAppliedSettingsTakeOver() {
        // The settings object is kept so it can be changed after the mode is built.
        val settings = SparkScanSettings()
        start(settings = settings)
        // Both modes report exactly {CODE39}, so a fresh SparkScanSettings enables nothing, and
        // one symbology setting feeds both the default and the target mode.
        settings.getSymbologySettings(Symbology.CODE39).isEnabled = true
        assertEquals(setOf(Symbology.CODE39), settings.defaultModeSettings.enabledSymbologies)
        assertEquals(setOf(Symbology.CODE39), settings.targetModeSettings.enabledSymbologies)

        // The change made after start still takes effect in both modes. idle(1500) passes the 1000
        // ms after which a finished scan collapses, so each tap starts a fresh scan.
        tap()
        show("default" to Symbology.CODE39)
        idle(1500)
        tap()
        click(R.id.spark_scan_target_mode_button)
        show("target" to Symbology.CODE39)
        idle(1500)
        assertEquals(listOf("default", "target"), scannedData())

        val calls = mutableListOf<String>()
        // applySettings must call both start and end before it returns, since the list is checked
        // right after.
        sparkScan.applySettings(SparkScanSettings().apply { enableSymbologies(setOf(Symbology.QR)) },
            object : SettingsApplyListener {
                override fun onSettingsApplyStart() {
                    calls += "start"
                }
                override fun onSettingsApplyEnd() {
                    calls += "end"
                }
            })
        assertEquals(listOf("start", "end"), calls)
        tap()
        // The replacement enables only QR, so the last reported data must be new.
        show("old" to Symbology.CODE39, "new" to Symbology.QR)
        assertEquals("new", scannedData().last())
    }

    @Test
    fun holdFiltersOutTheLastScannedBarcodesAndDuplicatesAreDropped() {
        // The view runs continuously; the JSON sets a 1000 ms duplicate filter and enables only
        // code128.
        start(continuous, SparkScanSettings.fromJson("""{"codeDuplicateFilter":1000,"symbologies":["code128"]}"""))
        tap()
        show("A" to Symbology.CODE128)
        // The repeat of A at the same moment is dropped. After 1000 ms the filter has run out, so
        // the third A is reported: A, A.
        show("A" to Symbology.CODE128)
        idle(1000)
        show("A" to Symbology.CODE128)
        assertEquals(listOf("A", "A"), scannedData())

        // 1000 ms after the last A the 2000 ms continuous timeout has not yet run out when the
        // hold begins.
        idle(1000)
        holdDown()
        // During the hold, A is left out even though its duplicate filter has expired, because it
        // was among the last scanned barcodes; B is reported.
        show("A" to Symbology.CODE128, "B" to Symbology.CODE128)
        assertEquals(listOf("A", "A", "B"), scannedData())
        touch(MotionEvent.ACTION_UP)
        // 2000 ms after release the hold has ended. A fresh tap then reports both A and B, so the
        // filter no longer drops A.
        idle(2000)
        tap()
        show("A" to Symbology.CODE128, "B" to Symbology.CODE128)
        assertEquals(listOf("A", "A", "B", "A", "B"), scannedData())
    }

    @Test
    fun sessionsOfBothModesGiveTheSameJson() {
        start()
        tap()
        show("A" to Symbology.CODE128)
        idle(1500)
        tap()
        click(R.id.spark_scan_target_mode_button)
        show("B" to Symbology.CODE128)
        // The first session comes from the default-mode scan, the second from the target-mode
        // scan.
        val (default, target) = scans.map { JSONObject(it.toJson()) }
        // Whatever mode produced it, each session's JSON has exactly these two keys.
        assertEquals(setOf("newlyRecognizedBarcodes", "frameSequenceId"), default.keys().asSequence().toSet())
        assertEquals(setOf("newlyRecognizedBarcodes", "frameSequenceId"), target.keys().asSequence().toSet())
        assertEquals("B", target.getJSONArray("newlyRecognizedBarcodes").getJSONObject(0).getString("data"))
        assertNotEquals(default.getInt("frameSequenceId"), target.getInt("frameSequenceId"))

        // The mode serializes with type target and stores its behavior under
        // settings.scanningBehavior, which the behavior deserializer reads back as CONTINUOUS.
        val mode = JSONObject(SparkScanScanningModeSerializer.toJson(
            SparkScanScanningMode.Target(SparkScanScanningBehavior.CONTINUOUS)))
        assertEquals("target", mode.getString("type"))
        val behavior = mode.getJSONObject("settings").getString("scanningBehavior")
        assertEquals(SparkScanScanningBehavior.CONTINUOUS, SparkScanScanningBehaviorDeserializer.fromJson(behavior))
    }
}
