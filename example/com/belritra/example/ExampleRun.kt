/*
 * A Robolectric test that drives the example end to end. It builds ExampleActivity, taps the scan
 * button, shows two barcodes to the default camera and prints what the listener collected. It then
 * puts a BarcodeCountView in a bare activity, shows the same barcodes, clicks the view with id
 * SHUTTER_ID and prints the count badge. Each idle() call drains the main looper, so queued view
 * and handler work runs before the next step.
 */
package com.belritra.example

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.belritra.datacapture.barcode.CountBadgeView
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountView
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewScanButtonView
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.source.Camera
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs the example under Robolectric: the README's example command.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    private val camera = Camera.getDefaultCamera()

    /**
     * Builds a 120 by 60 rectangle with its left edge at x, between y 300 and 360; for example, x
     * = 100 spans 100 to 220.
     */
    private fun barcode(data: String, symbology: Symbology, x: Float) =
        NativeBarcode(data, symbology, Quadrilateral(Point(x, 300f), Point(x + 120f, 300f), Point(x + 120f, 360f), Point(x, 360f)))

    /**
     * The two rectangles, 100 to 220 and 400 to 520, do not overlap.
     */
    private val twoBarcodes = listOf(barcode("9780201379624", Symbology.EAN13_UPCA, 100f), barcode("ABC-123", Symbology.CODE128, 400f))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Walks this view and its descendants depth-first, each parent before its children.
     */
    private fun View.all(): Sequence<View> = sequenceOf(this) +
        ((this as? ViewGroup)?.let { (0 until childCount).asSequence().flatMap { getChildAt(it).all() } } ?: emptySequence())

    /**
     * Throws NoSuchElementException when no view of type T is in the tree.
     */
    private inline fun <reified T : View> View.find(): T = all().filterIsInstance<T>().first()

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        idle()
        // The touch goes to the first child of the first SparkScanViewScanButtonView found.
        val button = activity.sparkScanView.find<SparkScanViewScanButtonView>().getChildAt(0)
        // A down and an up at the same point, with no move between them, make a tap.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle()
        camera.showBarcodes(twoBarcodes)
        idle()
        println("SparkScanListener got: ${activity.scanned}")

        val countActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val countView = BarcodeCountView(countActivity, DataCaptureContext(), BarcodeCount())
        countActivity.setContentView(countView)
        idle()
        camera.showBarcodes(twoBarcodes)
        countView.findViewById<View>(SHUTTER_ID)!!.performClick()
        idle()
        println("BarcodeCountView badge: ${countView.find<CountBadgeView>().getCount()}")
        camera.switchOff()
    }

    companion object {
        private const val SHUTTER_ID = 100
    }
}
