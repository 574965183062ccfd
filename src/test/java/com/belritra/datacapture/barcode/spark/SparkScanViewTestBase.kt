/*
 * start builds everything in order, and the other helpers read the fields it sets, so it must run
 * first in every test. camera is the default camera, and resetCamera restores its power and torch
 * state after each test. Touches go through activity.dispatchTouchEvent at points worked out from
 * the scan button's window position, so they follow the view hierarchy's own routing. scans
 * gathers every session the mode's listener receives, in order; scannedData flattens them to
 * barcode data.
 */
package com.belritra.datacapture.barcode.spark

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.SparkScanViewHandView
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewScanButtonView
import com.belritra.datacapture.barcode.spark.capture.SparkScan
import com.belritra.datacapture.barcode.spark.capture.SparkScanListener
import com.belritra.datacapture.barcode.spark.capture.SparkScanSession
import com.belritra.datacapture.barcode.spark.capture.SparkScanSettings
import com.belritra.datacapture.barcode.spark.ui.SparkScanView
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewSettings
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.TorchState
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts a SparkScanView as an app does and drives it: taps, holds and drags on the scan button,
 * barcodes in front of the stand-in camera, time on the main looper.
 */
abstract class SparkScanViewTestBase {
    val camera: Camera = Camera.getDefaultCamera()
    lateinit var activity: Activity
    lateinit var sparkScan: SparkScan
    lateinit var view: SparkScanView
    val scans = mutableListOf<SparkScanSession>()

    fun start(
        viewSettings: SparkScanViewSettings = SparkScanViewSettings(),
        settings: SparkScanSettings = SparkScanSettings.fromJson("""{"symbologies":["ean13Upca","code128"]}"""),
        beforeLayout: SparkScanView.() -> Unit = {}
    ) {
        // setup() takes the activity through create, start and resume before the view exists.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        sparkScan = SparkScan(settings)
        sparkScan.addListener(object : SparkScanListener {
            override fun onBarcodeScanned(sparkScan: SparkScan, session: SparkScanSession, data: FrameData?) {
                scans += session
            }
        })
        view = SparkScanView(activity, DataCaptureContext(), sparkScan, viewSettings)
        activity.setContentView(view)
        // onResume is called by hand because the activity was already resumed. beforeLayout then
        // lets a test change the view before idle runs the pending layout and posted work.
        view.onResume()
        view.beforeLayout()
        idle()
    }

    @After
    fun resetCamera() {
        // Switches the camera off, turns the torch off and makes it available again, so one test's
        // torch or camera state does not reach the next.
        camera.switchOff()
        camera.torchState = TorchState.OFF
        camera.isTorchAvailable = true
    }

    /**
     * Robolectric's paused main looper runs the tasks due within millis; 0 runs only what is due
     * now.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Every barcode gets the same unit square as its location, so tests tell barcodes apart only
     * by data and symbology.
     */
    fun show(vararg barcodes: Pair<String, Symbology>) = camera.showBarcodes(barcodes.map { (data, symbology) ->
        NativeBarcode(data, symbology, Quadrilateral(Point(0f, 0f), Point(1f, 0f), Point(1f, 1f), Point(0f, 1f)))
    })

    fun scannedData() = scans.flatMap { session -> session.newlyRecognizedBarcodes.map { it.data } }

    /**
     * Walks depth first in pre-order: each child comes before its own descendants.
     */
    fun descendants(group: ViewGroup = view): Sequence<View> = (0 until group.childCount).asSequence()
        .map { group.getChildAt(it) }
        .flatMap { sequenceOf(it) + ((it as? ViewGroup)?.let(::descendants) ?: emptySequence()) }

    /**
     * Gives the first match in that order, or null.
     */
    inline fun <reified T : View> find(): T? = descendants().filterIsInstance<T>().firstOrNull()

    /**
     * The scan button, or the hand view standing in for it while collapsed.
     */
    fun button(): View = find<SparkScanViewScanButtonView>()!!.getChildAt(0)

    /**
     * Decided by the type of the scan button view's first child.
     */
    fun collapsed() = button() is SparkScanViewHandView

    fun buttonText() = activity.findViewById<TextView>(R.id.spark_capture_scan_button_text)?.text?.toString()

    /**
     * Touches the scan button's middle (moved by dx, dy), routed by the activity as a finger is.
     */
    fun touch(action: Int, dx: Float = 0f, dy: Float = 0f): Boolean {
        // getLocationInWindow gives the button's top-left in window coordinates, as
        // dispatchTouchEvent expects. Adding half the size hits the middle: a 100 × 60 button at
        // (20, 500) is touched at (70, 530).
        val at = IntArray(2).also { button().getLocationInWindow(it) }
        val x = at[0] + button().width / 2f + dx
        val y = at[1] + button().height / 2f + dy
        // Down time, event time and meta state are all 0; the result tells whether some view
        // consumed the event.
        return activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }

    fun tap() {
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        // Android posts the click from the up event, so idle() is needed to run it.
        idle()
    }

    fun holdDown() {
        touch(MotionEvent.ACTION_DOWN)
        // One millisecond past the long-press timeout makes sure the long press has fired; no up
        // is sent, so the finger stays down.
        idle(ViewConfiguration.getLongPressTimeout() + 1L)
    }

    fun drag(dx: Float, dy: Float) {
        touch(MotionEvent.ACTION_DOWN)
        // No move events come between down and up, and nothing runs the looper; the caller must
        // call idle.
        touch(MotionEvent.ACTION_UP, dx, dy)
    }

    fun click(id: Int) {
        // performClick skips touch routing and runs the click handling directly; the !! fails the
        // test when the id is missing from the activity.
        activity.findViewById<View>(id)!!.performClick()
    }
}
