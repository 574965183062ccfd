/*
 * Checks single rules of the spark scanning view. Each test starts the view through the base
 * class, optionally with settings or an action, and then acts on it with taps, holds, drags or
 * shown barcodes. It asserts on the button text, camera, torch, preview or button position. Timers
 * are checked by stepping idle in fixed amounts, such as 1000 and then 500 ms, so each assertion
 * lands at a known point of a timeout.
 */
package com.belritra.datacapture.barcode.spark

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import com.belritra.datacapture.barcode.DimmingOverlayView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewScanButtonView
import com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview.SparkScanViewMiniPreview
import com.belritra.datacapture.barcode.spark.feedback.SparkScanViewFeedback
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningBehavior
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewSettings
import com.belritra.datacapture.core.source.TorchState
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.time.TimeInterval
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the scanning view rests on: its messages and timers, transitions, filters,
 * gestures.
 */
@RunWith(RobolectricTestRunner::class)
class SparkScanRulesTest : SparkScanViewTestBase() {

    @Test
    fun afterASingleScanMessageEightKeepsThePreviewShownAndDimmed() {
        start()
        tap()
        val preview = find<SparkScanViewMiniPreview>()!!
        assertEquals(View.VISIBLE, preview.visibility)
        show("A" to Symbology.CODE128)
        idle()
        assertEquals(View.VISIBLE, find<DimmingOverlayView>()!!.visibility)
        // A higher child index draws later, so the dimming overlay lies over the camera preview.
        assertTrue(preview.indexOfChild(find<DimmingOverlayView>()) > preview.indexOfChild(find<DataCaptureView>()))
        // At 1000 ms the button has collapsed but the preview is still shown; it hides only by
        // 1500 ms.
        idle(1000)
        assertTrue(collapsed())
        assertEquals(View.VISIBLE, preview.visibility)
        idle(500)
        assertEquals(View.INVISIBLE, preview.visibility)
    }

    @Test
    fun anErrorDropsPendingTimersAndAHoldReleaseKeepsIt() {
        start(SparkScanViewSettings().apply { scanningTimeout = TimeInterval.millis(1000) })
        holdDown()
        // The error lasts 3000 ms, longer than the 1000 ms scanning timeout.
        view.emitFeedback(SparkScanViewFeedback.Error("Wrong item", TimeInterval.millis(3000), Color.RED))
        idle()
        touch(MotionEvent.ACTION_UP)
        // At 2900 ms the error still holds: scanning stays paused and the camera stays off, even
        // after the hold is released.
        idle(2900)
        assertEquals("Tap to resume", buttonText())
        assertFalse(camera.isOn)
        // At 3100 ms, past the 3000 ms of the error, the error has ended and scanning has resumed
        // with the camera on.
        idle(200)
        assertEquals("Scanning", buttonText())
        assertTrue(camera.isOn)
    }

    @Test
    fun scanningStartedBeforeTheFirstLayoutPlacesTheButtonAtHalfHeight() {
        start { startScanning() }
        // Scanning started before any layout leaves the button at half the height of the scan
        // button view.
        assertEquals(find<SparkScanViewScanButtonView>()!!.height / 2f, button().y)
    }

    @Test
    fun aTransitionToTheSameStateChangesNothing() {
        start()
        val handView = button()
        // Pausing an idle view keeps the same button object.
        view.onPause()
        assertSame(handView, button())

        tap()
        // With the camera switched off from outside, startScanning while already scanning changes
        // nothing, so the camera stays off.
        camera.switchOff()
        view.startScanning()
        assertFalse(camera.isOn)
    }

    @Test
    fun pauseScanningEndsTheScanAtOnce() {
        start()
        tap()
        // No idle is needed, because the collapse and the camera switching off happen inside the
        // call.
        view.pauseScanning()
        assertTrue(collapsed())
        assertFalse(camera.isOn)
    }

    @Test
    fun aTorchToggledWhileTheCameraIsOffComesOnWithIt() {
        start()
        tap()
        show("A" to Symbology.CODE128)
        idle()
        // The camera is off after the single scan, so toggling the torch leaves it OFF until the
        // next tap switches the camera on together with the torch.
        click(R.id.spark_capture_trigger_flash_button)
        assertEquals(TorchState.OFF, camera.torchState)
        tap()
        assertTrue(camera.isOn)
        assertEquals(TorchState.ON, camera.torchState)
    }

    @Test
    fun theTorchButtonShowsWhenWantedAndTheTorchIsAvailable() {
        start()
        tap()
        val torchButton = activity.findViewById<View>(R.id.spark_capture_trigger_flash_button)!!
        assertEquals(View.VISIBLE, torchButton.visibility)
        view.isTorchButtonVisible = false
        assertEquals(View.GONE, torchButton.visibility)
        // The button shows only when it is wanted and the torch is available; if either is false,
        // the button is GONE.
        camera.isTorchAvailable = false
        view.isTorchButtonVisible = true
        assertEquals(View.GONE, torchButton.visibility)
    }

    @Test
    fun aDragFromTheIdleStateStartsScanning() {
        start(SparkScanViewSettings().apply {
            scanningMode = SparkScanScanningMode.Default(SparkScanScanningBehavior.CONTINUOUS)
        })
        tap()
        assertTrue(collapsed())
        // A 200 px drag to the left from the idle state starts continuous scanning.
        drag(-200f, 0f)
        assertEquals("Tap to stop", buttonText())
        idle()
        assertTrue(collapsed())
        assertTrue(camera.isOn)
    }

    @Test
    fun aVerticalDragMovesTheButtonAndTheHandViewFollows() {
        start()
        tap()
        val top = button().y
        drag(0f, -300f)
        // A tolerance of 0.5 px covers float rounding; the position still holds after pausing.
        assertEquals(top - 300f, button().y, 0.5f)
        assertTrue(camera.isOn)
        view.pauseScanning()
        idle()
        assertEquals(top - 300f, button().y, 0.5f)
    }

    @Test
    fun aHoldBeforeAnyScanFiltersNothingAndAFrameReportsABarcodeOnce() {
        start()
        holdDown()
        // The same data twice in one frame is reported once, and with no earlier scan nothing is
        // filtered out.
        show("A" to Symbology.CODE128, "A" to Symbology.CODE128)
        assertEquals(listOf("A"), scannedData())
    }
}
