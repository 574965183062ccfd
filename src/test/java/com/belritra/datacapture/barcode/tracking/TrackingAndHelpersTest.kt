/*
 * Runs BarcodeTracking on the default camera and checks the sessions its listener gathers:
 * identifiers kept across frames, added and removed barcodes, and IdleTrackingListener timing
 * against the main looper's clock. The remaining tests check small view and input helpers on their
 * own: the augmenter's order of mapping and transform, QuadrilateralView's path and fill,
 * KeyPressListener's once-per-press rule and the text of two label views. setUp attaches tracking
 * to a context whose frame source is the camera, then switches the camera on; tearDown switches it
 * off.
 */
package com.belritra.datacapture.barcode.tracking

import android.app.Activity
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.belritra.datacapture.barcode.CenteredTextView
import com.belritra.datacapture.barcode.ClearButtonView
import com.belritra.datacapture.barcode.IdleTrackingListener
import com.belritra.datacapture.barcode.KeyPressListener
import com.belritra.datacapture.barcode.QuadrilateralView
import com.belritra.datacapture.barcode.TrackedBarcodeAugmenter
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode
import com.belritra.datacapture.barcode.tracking.capture.BarcodeTracking
import com.belritra.datacapture.barcode.tracking.capture.BarcodeTrackingListener
import com.belritra.datacapture.barcode.tracking.capture.BarcodeTrackingSession
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.internal.sdk.ui.overlay.TrackedObjectAugmenter
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.ui.style.Brush
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TrackingAndHelpersTest {

    private val camera = Camera.getDefaultCamera()
    private val sessions = mutableListOf<BarcodeTrackingSession>()
    private lateinit var tracking: BarcodeTracking

    /**
     * Builds an axis-aligned rectangle with corners clockwise from top-left.
     */
    private fun quad(x: Float, y: Float, w: Float, h: Float) =
        Quadrilateral(Point(x, y), Point(x + w, y), Point(x + w, y + h), Point(x, y + h))

    /**
     * Every test barcode is a 10 × 10 QR code at y 0; x moves it sideways, as B at 50 is kept
     * apart from A at 0.
     */
    private fun barcode(data: String, x: Float = 0f) = NativeBarcode(data, Symbology.QR, quad(x, 0f, 10f, 10f))

    /**
     * Moves the paused main looper's clock forward and runs what falls due.
     */
    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Before
    fun setUp() {
        // The camera becomes the context's frame source before the mode is built.
        tracking = BarcodeTracking(DataCaptureContext().apply { frameSource = camera })
        tracking.addListener(object : BarcodeTrackingListener {
            override fun onSessionUpdated(mode: BarcodeTracking, session: BarcodeTrackingSession, data: FrameData) {
                sessions += session
            }
        })
        camera.switchOn()
    }

    @After
    fun tearDown() {
        camera.switchOff()
    }

    // Instrumented, so that IdleTrackingListener's clock follows the main looper's time.
    @Config(instrumentedPackages = ["com.belritra.datacapture.barcode"])
    @Test
    fun trackingKeepsIdentifiersAndIdleCallbackRunsAfterTheTimeout() {
        var idle = 0
        // With a 1000 ms timeout, the callback counts each time tracking goes idle.
        tracking.addListener(IdleTrackingListener().apply {
            setTimeoutMillis(1000)
            setIdleCallback { idle++ }
        })
        val a = barcode("A")
        camera.showBarcodes(listOf(a))
        advance(600)
        // At 600 ms B joins. The first session added A; the second added only B and kept A's
        // identifier.
        camera.showBarcodes(listOf(a, barcode("B", 50f)))
        val idA = sessions[0].addedTrackedBarcodes.single().identifier
        assertEquals(listOf("B"), sessions[1].addedTrackedBarcodes.map { it.barcode.data })
        assertEquals(idA, sessions[1].trackedBarcodes.values.first { it.barcode.data == "A" }.identifier)
        // B's arrival restarted the idle period: 600 ms later nothing is idle yet.
        advance(600)
        camera.showBarcodes(listOf(a, barcode("B", 50f)))
        assertEquals(0, idle)
        // B came at 600 ms, so its 1000 ms timeout ends at 1600 ms. The update at 1200 ms finds
        // nothing idle, and the one at 1600 ms counts one.
        advance(400)
        camera.showBarcodes(listOf(a, barcode("B", 50f)))
        assertEquals(1, idle)
        // After going idle the next update only starts a new period.
        advance(1000)
        camera.showBarcodes(listOf(a, barcode("B", 50f)))
        assertEquals(1, idle)
        // Dropping B reports as removed exactly the identifier B got when it was added.
        camera.showBarcodes(listOf(a))
        assertEquals(listOf(sessions[1].addedTrackedBarcodes.single().identifier), sessions.last().removedTrackedBarcodes)
    }

    @Config(instrumentedPackages = ["com.belritra.datacapture.barcode"])
    @Test
    fun idleCallbackNeedsTrackedBarcodes() {
        var idle = 0
        tracking.addListener(IdleTrackingListener().apply {
            setTimeoutMillis(100)
            setIdleCallback { idle++ }
        })
        // Only empty frames are shown, each 200 ms apart, longer than the 100 ms timeout, yet the
        // callback never runs.
        repeat(3) {
            camera.showBarcodes(emptyList())
            advance(200)
        }
        assertEquals(0, idle)
    }

    @Test
    fun augmenterMapsToTheViewThenTransforms() {
        camera.showBarcodes(listOf(barcode("A", 10f)))
        // A at x 10 has its top-left corner at (10, 0).
        val tracked = sessions.single().trackedBarcodes.values.single()
        val host = object : TrackedObjectAugmenter.Host<com.belritra.datacapture.barcode.tracking.data.TrackedBarcode> {
            // Mapping into the view adds 100 to the top-left x only.
            override fun mapFrameQuadrilateralToView(quadrilateral: Quadrilateral) =
                quadrilateral.copy(topLeft = Point(quadrilateral.topLeft.x + 100f, quadrilateral.topLeft.y))
        }
        val augmenter = TrackedBarcodeAugmenter.TrackedBarcodeAugmenterFactory().forHost(host)
        val location = augmenter.getViewLocation(tracked) { q ->
            q.copy(topLeft = Point(q.topLeft.x * 2, q.topLeft.y))
        }
        // Mapping first gives (10 + 100) * 2; transforming first would give 10 * 2 + 100.
        assertEquals(220f, location!!.topLeft.x)
        // getId gives the tracked barcode's identifier.
        assertEquals(tracked.identifier, augmenter.getId(tracked))
    }

    @Test
    fun quadrilateralViewMovesItsPathToTheOriginAndFillsOnlyWithAVisibleBrush() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = QuadrilateralView(context, Brush(Color.RED, Color.RED, 1f))
        view.setQuadrilateral(Quadrilateral(Point(100f, 50f), Point(180f, 50f), Point(180f, 90f), Point(100f, 90f)))
        val bounds = RectF()
        // The quad from (100, 50) to (180, 90) is 80 × 40, so once moved to the origin its exact
        // bounds span (0, 0) to (80, 40).
        view.quadPath.computeBounds(bounds, true)
        assertEquals(RectF(0f, 0f, 80f, 40f), bounds)
        // hasFill is false when the brush's first colour is transparent or when there is no brush.
        assertTrue(view.hasFill())
        assertFalse(QuadrilateralView(context, Brush(Color.TRANSPARENT, Color.RED, 1f)).hasFill())
        assertFalse(QuadrilateralView(context, null).hasFill())
    }

    @Test
    fun keyPressListenerFiresOncePerPressOfItsKey() {
        val view = View(Robolectric.buildActivity(Activity::class.java).setup().get())
        var presses = 0
        // Counts presses of volume down only.
        val listener = KeyPressListener(KeyEvent.KEYCODE_VOLUME_DOWN, { presses++ })
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)
        // Both downs are consumed, but the repeated down before any up is not counted again.
        assertTrue(listener.onUnhandledKeyEvent(view, down))
        assertTrue(listener.onUnhandledKeyEvent(view, down))
        assertEquals(1, presses)
        // The up is consumed too and re-arms the listener, so the next down counts as the second
        // press.
        assertTrue(listener.onUnhandledKeyEvent(view, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)))
        listener.onUnhandledKeyEvent(view, down)
        assertEquals(2, presses)
        // Another key's event is not consumed.
        assertFalse(listener.onUnhandledKeyEvent(view, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
    }

    @Test
    fun textViewsShowTheirText() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The clear button's only TextView child starts with the barcodeCount_clear_title string
        // and follows setLabel.
        val clear = ClearButtonView(context, null, 0)
        val label = (0 until clear.childCount).map { clear.getChildAt(it) }.filterIsInstance<TextView>().single()
        assertEquals(context.getString(com.belritra.datacapture.barcode.R.string.barcodeCount_clear_title), label.text)
        clear.setLabel("Clear all")
        assertEquals("Clear all", label.text)
        val centered = CenteredTextView(context, null, 0).apply { text = "Move closer" }
        assertEquals("Move closer", centered.text)
        // CenteredTextView sets centred text alignment itself.
        assertEquals(View.TEXT_ALIGNMENT_CENTER, centered.textAlignment)
    }
}
