/*
 * Checks the smaller rules of the counting feature one at a time: the badge total and when its
 * completion callback runs, the shutter pulse across detach and reattach, toolbar preference
 * defaults and settings copies, capture-list matching, and indicator brushes and icons for each
 * status and scheme. Each test builds its views in a Robolectric activity and steps the main
 * looper by hand through idle, so work the code posts runs only when a test moves the clock. The
 * barcode, quad and all helpers come from BarcodeCountViewTest.kt in the same package.
 */
package com.belritra.datacapture.barcode.count

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.BarcodeCountToolbarController
import com.belritra.datacapture.barcode.BasicOverlayViewFactory
import com.belritra.datacapture.barcode.CountBadgeView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.ShutterButton
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.capture.list.BarcodeCountCaptureList
import com.belritra.datacapture.barcode.count.capture.list.BarcodeCountCaptureListSession
import com.belritra.datacapture.barcode.count.capture.list.TargetBarcode
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme.ALTERNATIVE
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme.DEFAULT
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.count.ui.overlay.BarcodeCountBasicOverlay
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountToolbarSettings
import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession
import com.belritra.datacapture.barcode.internal.module.count.ui.CountUiController
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ListStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ScanStatus
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.barcode.tracking.internal.module.data.NativeTrackedBarcode
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.source.Camera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BarcodeCountRulesTest {

    /**
     * The camera that the capture-list test switches on; tearDown turns it off after each test.
     */
    private val camera = Camera.getDefaultCamera()
    /**
     * A started activity that serves as the Context and content host for the views the tests
     * build.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Advances the main looper's clock by millis and runs every task due by then; with the default
     * 0 it runs only what is already due, such as work posted by the call before.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @After
    fun tearDown() {
        camera.switchOff()
    }

    /**
     * Builds a session whose scanned, added and restored lists hold the given numbers of barcodes;
     * the badge is expected to show their sum, so session(3, 1, 2) gives 6.
     */
    private fun session(scanned: Int, added: Int, restored: Int) = object : InternalBarcodeCountSession {
        // The data runs from "0" to "n-1" and every barcode sits at barcode's default position,
        // because only the list lengths matter here.
        fun barcodes(n: Int) = List(n) { Barcode(barcode("$it")) }

        override fun scannedBarcodes() = barcodes(scanned)

        override fun addedBarcodes() = barcodes(added)

        override fun restoredBarcodes() = barcodes(restored)
    }

    @Test
    fun badgeShowsScannedAddedAndRestoredAndAnUnchangedCountPostsNothing() {
        val ui = CountUiController()
        var finished = 0
        // Before any layout is attached there is no badge to update, so the callback runs inside
        // the call.
        ui.updateCount(session(1, 0, 0)) { finished++ }
        assertEquals("no badge: finished at once", 1, finished)

        val layout = RelativeLayout(activity).also { activity.setContentView(it) }
        ui.attachToMainLayout(layout)
        ui.attachToFloatingLayout(FrameLayout(activity))
        // After both layouts are attached, applyState creates the badge, so the next update posts
        // its work instead of finishing inside the call.
        ui.applyState()
        ui.updateCount(session(3, 1, 2)) { finished++ }
        // The callback still waits for the posted update, which idle runs below.
        assertEquals(1, finished)
        idle()
        assertEquals(2, finished)
        // 3 scanned + 1 added + 2 restored = 6.
        assertEquals(6, layout.all<CountBadgeView>().single().getCount())

        // 4 + 2 + 0 is again 6, the count already shown, so nothing is posted and the callback
        // runs at once.
        ui.updateCount(session(4, 2, 0)) { finished++ }
        assertEquals("unchanged: finished at once", 3, finished)
    }

    @Test
    fun aPulsingShutterStopsWhileDetachedAndPulsesAgainOnReattach() {
        // Frames run only as the clock steps, so the endless pulse cannot hold the looper.
        ShadowChoreographer.setPaused(true)
        // Steps the clock in 16 ms frames and drops any remainder: frames(100) runs 6 frames (96
        // ms) and frames(2000) runs 125.
        fun frames(millis: Int) = repeat(millis / 16) { idle(16) }
        val layout = FrameLayout(activity).also { activity.setContentView(it) }
        // A fixed-mode shutter; its first child is the part the assertions below see shown or
        // hidden.
        val shutter = ShutterButton(activity, 80, 140, ShutterButton.Companion.ShutterMode.FIXED)
        layout.addView(shutter)
        shutter.setPulsing(true)
        frames(100)
        // Once detached, the pulse is expected to stop, so after two seconds of frames the first
        // child is GONE.
        layout.removeView(shutter)
        frames(2000)
        assertEquals(View.GONE, shutter.getChildAt(0).visibility)
        layout.addView(shutter)
        // Reattaching alone, with no frame run, brings the pulsing child back to VISIBLE.
        assertEquals(View.VISIBLE, shutter.getChildAt(0).visibility)
    }

    @Test
    fun toolbarKeysReadFalseWhenNeverStoredAndSettingsAreCloned() {
        // Nothing has written to this preferences file, so no key read below has a stored value.
        val controller = BarcodeCountToolbarController(activity.getSharedPreferences("never", Context.MODE_PRIVATE))
        val keys = listOf("audio_feedback", "haptic_feedback", "strap_mode", "color_scheme")
        // Keys follow the pattern barcode_count_toolbar_<name>_key, and a key that was never
        // stored reads as false.
        keys.forEach { assertFalse(controller.readPreference("barcode_count_toolbar_${it}_key")) }

        val container = FrameLayout(activity).also { activity.setContentView(it) }
        controller.setContainer(container)
        // Only the audio-off text is given; the other three titles expected below are the defaults
        // of the settings.
        val settings = BarcodeCountToolbarSettings(audioOffButtonText = "Quiet")
        controller.setToolbarSettings(settings)
        // Changing the object after handing it over must not reach the toolbar, because the
        // controller is expected to keep its own copy, so the first title stays "Quiet".
        settings.audioOffButtonText = "Changed later"
        controller.updateVisibility()
        // Titles come in view-tree order, which is the order of the toolbar buttons: audio,
        // haptic, strap mode, colour scheme.
        val titles = container.all<TextView>().filter { it.id == R.id.title }.map { it.text.toString() }
        assertEquals(listOf("Quiet", "Vibration off", "Strap mode", "Colour scheme"), titles)
    }

    @Test
    fun captureListMatchesCountedBarcodesByDataUpToEachQuantity() {
        val mode = BarcodeCount()
        // The mode joins a context with the camera as its frame source, so barcodes the camera
        // shows reach the mode once the camera is on.
        DataCaptureContext().apply {
            addMode(mode._impl())
            frameSource = camera
        }
        camera.switchOn()
        var last: BarcodeCountCaptureListSession? = null
        // The listener keeps only the latest session; A is wanted twice.
        val list = BarcodeCountCaptureList.create({ _, session -> last = session }, listOf(TargetBarcode("A", 2)))
        mode.setBarcodeCountCaptureList(list)
        // The total is the sum of all target quantities, here just A's 2.
        assertEquals(2, list.targetBarcodesQuantity)

        camera.showBarcodes(listOf(barcode("A")))
        // Barcodes in view are not matched until a scanning phase counts them, so nothing is
        // correct yet.
        assertEquals(emptyList<TargetBarcode>(), last!!.correctBarcodes)
        mode.startScanningPhase()
        // One A counted out of two wanted gives one correct and one still missing.
        assertEquals(listOf(TargetBarcode("A", 1)), last!!.correctBarcodes)
        assertEquals(listOf(TargetBarcode("A", 1)), last!!.missingBarcodes)

        // Three copies of A at x 0, 200 and 400, each 100 wide, so none overlap and each is a
        // separate barcode; B is added as well, and the list does not name it.
        camera.showBarcodes(List(3) { barcode("A", x = 200f * it) } + barcode("B"))
        mode.startScanningPhase()
        // Three copies of A against a quantity of 2 still give A 2, and B appears in neither list.
        assertEquals(listOf(TargetBarcode("A", 2)), last!!.correctBarcodes)
        assertEquals(emptyList<TargetBarcode>(), last!!.missingBarcodes)

        // Clearing the counted barcodes puts the full quantity back into missing.
        mode.clearScannedBarcodes()
        assertEquals(listOf(TargetBarcode("A", 2)), last!!.missingBarcodes)

        // A null target list gives a total of 0 and an empty missing list instead of failing.
        val none = BarcodeCountCaptureList.create({ _, _ -> }, null)
        assertEquals(0, none.targetBarcodesQuantity)
        assertEquals(emptyList<TargetBarcode>(), none._session().missingBarcodes)
    }

    @Test
    fun indicatorBrushAndIconPerStatusAndScheme() {
        // A dot-style overlay, whose brushForBarcode picks a brush from the scan status, the list
        // status and the colour scheme.
        val overlay = BarcodeCountBasicOverlay(NativeBarcodeCountBasicOverlayStyle.DOT)
        // A tracked barcode with id 1 on a 10 by 40 quad at the origin.
        val tracked = TrackedBarcode(NativeTrackedBarcode(1, barcode("A"), quad(0f, 0f, 10f)))
        fun fill(scan: ScanStatus, list: ListStatus, alt: Boolean = false) =
            overlay.brushForBarcode(tracked, scan, list, if (alt) ALTERNATIVE else DEFAULT)?.fillColor

        // UNKNOWN scan status gets no brush at all, so the fill is null.
        assertNull(fill(ScanStatus.UNKNOWN, ListStatus.IN_LIST))
        // Scanned with no list in use and scanned in the list share one fill; scanned but not in
        // the list has another, and the alternative scheme changes the fills.
        assertEquals(0xFF28D380.toInt(), fill(ScanStatus.SCANNED, ListStatus.NOT_USING_LIST))
        assertEquals(0xFF28D380.toInt(), fill(ScanStatus.SCANNED, ListStatus.IN_LIST))
        assertEquals(0x99FFFFFF.toInt(), fill(ScanStatus.UNSCANNED, ListStatus.IN_LIST))
        assertEquals(0xFFFA4446.toInt(), fill(ScanStatus.SCANNED, ListStatus.NOT_IN_LIST))
        assertEquals(0xFF2B7BE4.toInt(), fill(ScanStatus.SCANNED, ListStatus.IN_LIST, alt = true))
        assertEquals(0xFFFFB000.toInt(), fill(ScanStatus.UNSCANNED, ListStatus.NOT_IN_LIST, alt = true))

        // The icon style draws indicators as ImageViews; with the lambda returning null, the
        // expected icons are the module's own drawables.
        val icons = BasicOverlayViewFactory(NativeBarcodeCountBasicOverlayStyle.ICON) { _, _, _, _ -> null }
        // Each icon is identified by the resource id its drawable was created from.
        fun icon(scan: ScanStatus, list: ListStatus, alt: Boolean = false) = icons.createIndicatorView(
            activity, scan, list, if (alt) ALTERNATIVE else DEFAULT, tracked, 40
        ) { _, _, _ -> }.let { shadowOf((it as ImageView).drawable).createdFromResId }

        assertEquals(R.drawable.ic_barcode_unscanned, icon(ScanStatus.UNSCANNED, ListStatus.NOT_USING_LIST))
        assertEquals(R.drawable.ic_barcode_not_in_list_alt, icon(ScanStatus.SCANNED, ListStatus.NOT_IN_LIST, alt = true))
    }
}
