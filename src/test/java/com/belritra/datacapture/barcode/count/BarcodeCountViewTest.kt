/*
 * Drives a whole counting view in a Robolectric activity. Barcodes handed to the camera are
 * counted only when the shutter is clicked, and the tests check the badge, indicators, list, clear
 * button, listener events, toolbar toggles with their stored preferences and feedback, strap mode,
 * capture-list progress and guidance texts. start builds a fresh activity, mode and view for each
 * test and records listener calls as strings in events. count shows barcodes, clicks the fixed
 * shutter and idles the looper, in that order. The top-level helpers build rectangular barcodes
 * and search view trees, and BarcodeCountRulesTest.kt uses them too.
 */
package com.belritra.datacapture.barcode.count

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.belritra.datacapture.barcode.CenteredTextView
import com.belritra.datacapture.barcode.CircularProgressContainer
import com.belritra.datacapture.barcode.ClearButtonView
import com.belritra.datacapture.barcode.CountBadgeView
import com.belritra.datacapture.barcode.DotIndicatorView
import com.belritra.datacapture.barcode.IconOverlayView
import com.belritra.datacapture.barcode.ProgressCountView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.ShutterButton
import com.belritra.datacapture.barcode.SingleScanButton
import com.belritra.datacapture.barcode.TextSetter
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.capture.list.BarcodeCountCaptureList
import com.belritra.datacapture.barcode.count.capture.list.TargetBarcode
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountToolbarSettings
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountView
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.filter.ui.overlay.BarcodeFilterHighlightSettings
import com.belritra.datacapture.barcode.filter.ui.overlay.BarcodeFilterHighlightType
import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.ui.style.Brush
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVibrator

/**
 * An axis-aligned rectangle that is width wide and 40 tall, with corners clockwise from the
 * top-left: quad(100f, 200f, 100f) spans x 100 to 200 and y 200 to 240.
 */
fun quad(x: Float, y: Float, width: Float) =
    Quadrilateral(Point(x, y), Point(x + width, y), Point(x + width, y + 40f), Point(x, y + 40f))

/**
 * An EAN-13/UPC-A barcode whose rectangle starts at y 200; with the defaults it spans x 100 to 200
 * and is centred at (150, 220).
 */
fun barcode(data: String, x: Float = 100f, width: Float = 100f) =
    NativeBarcode(data, Symbology.EAN13_UPCA, quad(x, 200f, width))

/**
 * A pre-order walk: the view itself comes first, then each child's subtree in child order; a view
 * that is not a ViewGroup yields only itself.
 */
fun View.descendants(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } }
        ?: emptyList())

/**
 * Every view of type T in the tree, the receiver included, in walk order; the tests rely on this
 * order to tell buttons apart.
 */
inline fun <reified T : View> View.all(): List<T> = descendants().filterIsInstance<T>()

@RunWith(RobolectricTestRunner::class)
class BarcodeCountViewTest {

    private val camera = Camera.getDefaultCamera()
    // Listener calls in the order they happened, recorded as "exit", "single" or "tap <data>".
    private val events = mutableListOf<String>()
    private lateinit var activity: Activity
    private lateinit var mode: BarcodeCount
    private lateinit var view: BarcodeCountView

    // Runs everything due on the main looper without moving its clock.
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Each call builds a fresh activity, mode and view, so no state carries over from an earlier
    // start; the final idle runs the work posted while the view was set up.
    private fun start(style: NativeBarcodeCountBasicOverlayStyle = NativeBarcodeCountBasicOverlayStyle.DOT) {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        mode = BarcodeCount()
        view = BarcodeCountView(activity, DataCaptureContext(), mode, style)
        view.listener = object : BarcodeCountView.Listener {
            override fun onExitButtonTapped(view: BarcodeCountView) {
                events += "exit"
            }

            override fun onSingleScanButtonTapped(view: BarcodeCountView) {
                events += "single"
            }

            override fun onBarcodeTapped(view: BarcodeCountView, trackedBarcode: TrackedBarcode) {
                events += "tap ${trackedBarcode.barcode.data}"
            }
        }
        activity.setContentView(view)
        idle()
    }

    private fun shutters() = view.all<ShutterButton>()

    // The fixed shutter has id 100; strap mode adds a second, floating shutter with another id.
    private fun shutter() = shutters().single { it.id == 100 }

    private fun badge() = view.all<CountBadgeView>().single()

    // One counting pass: the barcodes must be in view before the click, and idle lets the posted
    // count update land.
    private fun count(vararg barcodes: NativeBarcode) {
        camera.showBarcodes(barcodes.toList())
        shutter().performClick()
        idle()
    }

    // The text of every TextView in the tree, hidden ones included, so a text missing from this
    // list is not in the tree at all.
    private fun texts() = view.all<TextView>().map { it.text.toString() }

    @After
    fun tearDown() {
        camera.switchOff()
    }

    @Test
    fun shutterCountsTheBarcodesInViewWithIndicatorsListClearAndButtons() {
        start()
        // Setting the view up is expected to switch the camera on.
        assertTrue(camera.isOn)
        // A and B are each 100 wide, at x 100 and 300, so they do not overlap and count as two.
        camera.showBarcodes(listOf(barcode("A", x = 100f), barcode("B", x = 300f)))
        idle()
        // Barcodes in view are not counted until the shutter is clicked.
        assertEquals(0, badge().getCount())

        shutter().performClick()
        idle()
        assertEquals(2, badge().getCount())
        val dots = view.all<DotIndicatorView>()
        assertEquals(2, dots.size)
        // Centred on the barcode: 100 + 100 / 2 and 200 + 40 / 2, less half the indicator.
        val half = dots[0].layoutParams.width / 2f
        assertEquals(150f - half, dots[0].x)
        assertEquals(220f - half, dots[0].y)
        // Clicking the second indicator reports B through onBarcodeTapped.
        dots[1].performClick()
        shadowOf(dots[0]).clearWasInvalidated()
        // The last toolbar title belongs to the colour scheme toggle, and clicking its row is
        // expected to redraw the dot that already exists.
        view.all<TextView>().last { it.id == R.id.title }.let { it.parent as View }.performClick()
        assertTrue("the dot redraws in the new scheme", shadowOf(dots[0]).wasInvalidated())

        // The badge opens the list of counted data, in the order A, B.
        badge().performClick()
        idle()
        val list = view.all<ListView>().single()
        assertEquals(listOf("A", "B"), (0 until list.adapter.count).map { list.adapter.getItem(it) })

        // The TextSetter acts as the exit button and the SingleScanButton as the single-scan
        // button, so the events come in click order: tap, exit, single.
        view.all<TextSetter>().single().performClick()
        view.all<SingleScanButton>().single().performClick()
        assertEquals(listOf("tap B", "exit", "single"), events)

        // Clear resets the badge and empties the same list adapter.
        view.all<ClearButtonView>().single().performClick()
        idle()
        assertEquals(0, badge().getCount())
        assertEquals(0, list.adapter.count)
    }

    // xhdpi scales 1 dp to 2 px, so the margin worked out below, 98dp, must come out as 196 px.
    @Test
    @Config(qualifiers = "xhdpi")
    fun buttonsKeepTheirDpMarginsWhenLaidOutOnADenseScreen() {
        start()
        // 196dp - 56dp - 12dp - (140dp - 80dp) / 2 at 2 px per dp.
        assertEquals(196, (shutter().layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }

    @Test
    fun toolbarTogglesPersistApplyFeedbackSchemeStrapModeTextsAndVisibility() {
        // The icon style, so that the scheme change below can be read from an icon's drawable.
        start(NativeBarcodeCountBasicOverlayStyle.ICON)
        val sounds = mutableListOf<ShadowMediaPlayer>()
        // Collects a shadow for each MediaPlayer created, one for each sound played.
        ShadowMediaPlayer.setCreateListener { _, shadow -> sounds += shadow }
        val vibrator = shadowOf(activity.getSystemService(android.os.Vibrator::class.java))
        val prefs = activity.getSharedPreferences("barcode_count_toolbar", Context.MODE_PRIVATE)
        // The four title rows in toolbar order: audio, haptic, strap mode, colour scheme.
        val (audio, haptic, strap, scheme) = view.all<TextView>().filter { it.id == R.id.title }.map { it.parent as View }

        audio.performClick()
        // A toggle writes its state to the barcode_count_toolbar preferences file at once and
        // relabels its button.
        assertTrue(prefs.getBoolean("barcode_count_toolbar_audio_feedback_key", false))
        assertTrue("Sound on" in texts())
        count(barcode("A"))
        // With audio on and haptics off, a count plays the success sound once and does not
        // vibrate.
        assertEquals(listOf(R.raw.barcode_count_success), sounds.map { it.sourceResId })
        assertFalse(vibrator.isVibrating)

        // Audio goes back off and haptics on; a count with nothing in view still gives feedback,
        // with no new sound and a 300 ms vibration.
        audio.performClick()
        haptic.performClick()
        count()
        assertEquals(1, sounds.size)
        assertEquals(300L, vibrator.milliseconds)

        camera.showBarcodes(listOf(barcode("A")))
        // A is in view when the scheme changes, so its single icon is redrawn with the alternative
        // scanned drawable.
        scheme.performClick()
        assertTrue(prefs.getBoolean("barcode_count_toolbar_color_scheme_key", false))
        val icon = view.all<IconOverlayView>().single()
        assertEquals(R.drawable.ic_barcode_scanned_alt, shadowOf(icon.drawable).createdFromResId)

        strap.performClick()
        idle()
        // Strap mode hides the fixed shutter but keeps its space, and a floating shutter appears.
        assertEquals(View.INVISIBLE, shutter().visibility)
        val floating = shutters().single { it.id != 100 }
        val startX = floating.x
        val time = SystemClock.uptimeMillis()
        // Down at x 10, then move and up at x 130, so the floating shutter is expected to move 120
        // px to the right.
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 120f)) {
            floating.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10f + dx, 10f, 0))
        }
        idle()
        assertEquals(startX + 120f, floating.x)
        floating.performClick()
        idle()
        // A click on the floating shutter vibrates for 50 ms, unlike the 300 ms of a count.
        assertEquals(50L, vibrator.milliseconds)

        // Audio is off after two toggles, so the audio-off text "Quiet" is what the toolbar shows.
        val settings = BarcodeCountToolbarSettings(audioOffButtonText = "Quiet")
        view.setToolbarSettings(settings)
        assertTrue("Quiet" in texts())
        // Hiding the toolbar takes its texts out of the tree, and showing it again brings back the
        // custom text.
        view.shouldShowToolbar = false
        assertFalse("Quiet" in texts())
        view.shouldShowToolbar = true
        assertTrue("Quiet" in texts())
    }

    @Test
    fun captureListProgressAndFilterHighlightSettings() {
        start()
        val sessions = mutableListOf<Pair<List<TargetBarcode>, List<TargetBarcode>>>()
        val pulsing = mutableListOf<Int>()
        // Each session's correct and missing lists are recorded, together with the visibility of
        // the fixed shutter's first child while the listener runs.
        val list = BarcodeCountCaptureList.create(
            { _, session ->
                sessions += session.correctBarcodes to session.missingBarcodes
                pulsing += shutter().getChildAt(0).visibility
            },
            listOf(TargetBarcode("A", 2), TargetBarcode("B", 1))
        )
        mode.setBarcodeCountCaptureList(list)

        // Two copies of A, at x 100 and 300, and one C, which the list does not name.
        count(barcode("A"), barcode("A", x = 300f), barcode("C", x = 500f))
        // A reaches its quantity of 2, while B is still missing.
        assertEquals(listOf(TargetBarcode("A", 2)) to listOf(TargetBarcode("B", 1)), sessions.last())
        // The shutter pulses while the listener runs and has stopped once counting is done.
        assertEquals(View.VISIBLE, pulsing.last())
        assertEquals(View.GONE, shutter().getChildAt(0).visibility)
        val progress = view.all<ProgressCountView>().single()
        assertEquals(View.VISIBLE, progress.visibility)
        // 2 correct out of a total quantity of 3 (A 2 + B 1); C adds nothing.
        assertEquals("2/3", (progress.getChildAt(1) as TextView).text.toString())

        // The default highlight is a brush highlight whose stroke colour and width are 0, with
        // contrast adjustment off by Brush's default.
        val highlight = BarcodeFilterHighlightSettings._create()
        assertEquals(Brush(0x80808080.toInt(), 0, 0f), highlight.brush)
        assertEquals(BarcodeFilterHighlightType.BRUSH, highlight.highlightType)
    }

    @Test
    fun guidanceTapAnywhereUntilTheFirstPhaseThenMoveCloserOrAway() {
        start()
        // Texts inside progress containers plus centred texts, the two places where guidance shows
        // up.
        fun guidance() = view.all<CircularProgressContainer>().flatMap { it.all<TextView>() }.map { it.text.toString() } +
            view.all<CenteredTextView>().map { it.text.toString() }

        assertEquals(listOf("Tap the shutter to count"), guidance())
        // A narrow barcode, 20 wide: before the first counting phase the hint is still to tap the
        // shutter.
        camera.showBarcodes(listOf(barcode("A", width = 20f)))
        idle()
        assertEquals(listOf("Tap the shutter to count"), guidance())

        shutter().performClick()
        idle()
        // After a phase, a barcode 20 wide asks the user to move closer, one 500 wide asks them to
        // move away, and the default width of 100 shows no guidance.
        assertEquals(listOf("Move closer"), guidance())
        camera.showBarcodes(listOf(barcode("A", width = 500f)))
        idle()
        assertEquals(listOf("Move further away"), guidance())
        camera.showBarcodes(listOf(barcode("A")))
        idle()
        assertEquals(emptyList<String>(), guidance())
    }
}
