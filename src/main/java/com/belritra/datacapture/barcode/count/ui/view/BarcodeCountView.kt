/*
 * Builds the counting screen as four stacked layers and wires button, toolbar and session events
 * to the BarcodeCount mode. Construction restores the saved colour scheme and strap mode, sets the
 * session listener, and registers the mode and camera with the capture context. Each session
 * callback rebuilds every indicator from scratch and updates the badge count, the list progress
 * and the guidance hint. phaseStarted stays false until the first collapse request, and until then
 * the tap-anywhere hint stays on screen.
 */
package com.belritra.datacapture.barcode.count.ui.view

import android.content.Context
import android.util.Size
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.BarcodeCountSessionProxy
import com.belritra.datacapture.barcode.BarcodeCountToolbarController
import com.belritra.datacapture.barcode.BarcodeCountViewController
import com.belritra.datacapture.barcode.ProgressCountView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.ToolbarToggleListener
import com.belritra.datacapture.barcode.TrackedBarcodeAugmenter
import com.belritra.datacapture.barcode.UserGuidanceHint
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountSession
import com.belritra.datacapture.barcode.count.ui.overlay.BarcodeCountBasicOverlay
import com.belritra.datacapture.barcode.internal.module.count.ui.BarcodeCountGuidanceHandler
import com.belritra.datacapture.barcode.internal.module.count.ui.BarcodeCountListUiHandler
import com.belritra.datacapture.barcode.internal.module.count.ui.CountUiController
import com.belritra.datacapture.barcode.internal.module.count.ui.EmptyAction
import com.belritra.datacapture.barcode.internal.module.count.ui.ListRefreshAction
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ListStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ScanStatus
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.ui.overlay.TrackedObjectAugmenter
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import com.belritra.datacapture.core.source.Camera

/**
 * The counting view, which the app adds to its layout. It adds [barcodeCount] to the context with
 * the default camera as frame source, and switches the camera on while it is attached. It shows
 * the buttons (badge, shutter, exit, clear, single scan), the toolbar, an indicator per tracked
 * barcode, a capture list's progress and the user guidance. Frame coordinates are the view's.
 */
class BarcodeCountView @JvmOverloads constructor(
    context: Context,
    dataCaptureContext: DataCaptureContext,
    private val barcodeCount: BarcodeCount,
    style: NativeBarcodeCountBasicOverlayStyle = NativeBarcodeCountBasicOverlayStyle.DOT
) : FrameLayout(context), TrackedObjectAugmenter.Host<TrackedBarcode> {

    /**
     * Callbacks go to whatever listener is set at the time of the event. When listener is null,
     * nothing is called.
     */
    interface Listener {
        fun onExitButtonTapped(view: BarcodeCountView)

        fun onSingleScanButtonTapped(view: BarcodeCountView)

        fun onBarcodeTapped(view: BarcodeCountView, trackedBarcode: TrackedBarcode)
    }

    var listener: Listener? = null

    /**
     * Indicators take their colour scheme from this overlay. A colour-scheme toggle updates both
     * the overlay and the indicators already shown.
     */
    val overlay = BarcodeCountBasicOverlay(style)

    /**
     * The setter stores the flag in the toolbar controller and then calls updateVisibility, and
     * the change only shows after that second call.
     */
    var shouldShowToolbar: Boolean
        get() = toolbar.isVisible()
        set(value) {
            toolbar.setVisibility(value)
            toolbar.updateVisibility()
        }

    /**
     * This one camera is the frame source, and it is switched on and off with the view's window
     * attachment.
     */
    private val camera = Camera.getDefaultCamera()
    /**
     * Built once from the overlay, and every indicator made in addIndicator comes from it.
     */
    private val indicatorFactory = overlay.createBasicOverlay()
    /**
     * Supplies each tracked barcode's id and view location, with this view as the host that maps
     * frame quadrilaterals.
     */
    private val augmenter = TrackedBarcodeAugmenter(this)
    /**
     * Holds only indicator views. onSession empties and refills it, and setColorScheme casts every
     * child to BarcodeCountViewController, so nothing else may be added here.
     */
    private val indicators = FrameLayout(context)
    private val panel = FrameLayout(context)
    private val mainLayout = RelativeLayout(context)
    private val floatingLayout = FrameLayout(context)
    /**
     * Stays hidden until a session arrives while a capture list is set.
     */
    private val progress = ProgressCountView(context, null, 0)
    private val ui = CountUiController()
    /**
     * Toggle states are kept in a private preferences file, so the strap mode and colour scheme
     * carry over to a new view.
     */
    private val toolbar = BarcodeCountToolbarController(
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    )
    private val guidance = BarcodeCountGuidanceHandler()
    private val list = BarcodeCountListUiHandler()
    /**
     * Set on the first collapse request and never reset here.
     */
    private var phaseStarted = false

    init {
        // The list and guidance lie under the buttons; the toolbar and floating shutter on top.
        for (layer in listOf(indicators, panel, mainLayout, floatingLayout)) {
            addView(layer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        progress.visibility = GONE
        panel.addView(
            progress,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP).apply {
                // Margins are given in dp and converted to pixels for the device's density.
                topMargin = pxFromDp(72)
                marginStart = pxFromDp(16)
                marginEnd = pxFromDp(16)
            }
        )
        // Both handlers need their view group set here before any show or toggle, because
        // ViewFactory reads its context from that group.
        guidance.viewHolder.setViewGroup(panel)
        list.viewHolder.setViewGroup(panel)

        ui.attachToMainLayout(mainLayout)
        ui.attachToFloatingLayout(floatingLayout)
        ui.setListener(object : CountUiController.UiListener {
            override fun onMainAction() {
                listener?.onExitButtonTapped(this@BarcodeCountView)
            }

            override fun onSecondaryAction() {
                listener?.onSingleScanButtonTapped(this@BarcodeCountView)
            }

            // The centre button shows or hides the scanned-barcode list.
            override fun onCenterAction() = list.toggle()

            // The phase is marked as started first. The block given to setCountingActive then
            // starts the mode's scanning phase and switches counting back off with no further
            // action.
            override fun onCollapseRequested() {
                phaseStarted = true
                ui.setCountingActive(true) {
                    barcodeCount.startScanningPhase()
                    ui.setCountingActive(false, EmptyAction)
                }
            }

            // The message button clears the barcodes the mode has scanned.
            override fun onMessageAction() = barcodeCount.clearScannedBarcodes()
        })
        ui.setRightText(context.getString(R.string.button_exit_label))
        ui.setMessageVisible(true)
        ui.setHintVisible(true)

        toolbar.setContainer(floatingLayout)
        toolbar.setListener(object : ToolbarToggleListener {
            override fun onAudioToggled(isOn: Boolean) = toolbar.applyFeedback(barcodeCount)

            override fun onHapticToggled(isOn: Boolean) = toolbar.applyFeedback(barcodeCount)

            override fun onStrapModeToggled(isStrapModeEnabled: Boolean) = setStrapMode(isStrapModeEnabled)

            override fun onColorFilterToggled(isColorFiltered: Boolean) = setColorScheme(isColorFiltered)
        })
        // Applied once at start, so the mode's feedback matches the saved toggles before any
        // toggle event arrives.
        toolbar.applyFeedback(barcodeCount)
        // This runs before any indicator exists, so the recolouring loop in setColorScheme has
        // nothing to update yet.
        setColorScheme(toolbar.readPreference(COLOR_SCHEME_KEY))
        setStrapMode(toolbar.readPreference(STRAP_MODE_KEY))
        toolbar.updateVisibility()
        // The first hint, which onSession keeps in place until a phase has started.
        showGuidance(UserGuidanceHint.TapAnywhere)

        // The mode gets the application context rather than the view's own context.
        barcodeCount.context = context.applicationContext
        // Every session update from the mode is handled by onSession.
        barcodeCount.sessionListener = ::onSession
        dataCaptureContext.addMode(barcodeCount._impl())
        // Setting the camera as frame source does not switch it on; onAttachedToWindow does that.
        dataCaptureContext.frameSource = camera
    }

    fun setToolbarSettings(settings: BarcodeCountToolbarSettings) {
        toolbar.setToolbarSettings(settings)
    }

    override fun mapFrameQuadrilateralToView(quadrilateral: Quadrilateral): Quadrilateral = quadrilateral

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        camera.switchOn()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        camera.switchOff()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The view's own size is passed as both the screen size and the preview size.
        ui.onLayoutChanged(Size(w, h), Size(w, h))
    }

    /**
     * Strap mode moves the shutter to the floating layout.
     */
    private fun setStrapMode(enabled: Boolean) {
        ui.setFloatingMode(enabled)
        ui.setCenterVisible(!enabled)
        // Called after both setters, so the floating mode and the centre visibility take effect
        // together.
        ui.applyState()
    }

    /**
     * Indicators already shown are recoloured in place, and new ones take the scheme in
     * addIndicator.
     */
    private fun setColorScheme(alternative: Boolean) {
        overlay.colorScheme = if (alternative) {
            NativeBarcodeCountBasicOverlayColorScheme.ALTERNATIVE
        } else {
            NativeBarcodeCountBasicOverlayColorScheme.DEFAULT
        }
        for (i in 0 until indicators.childCount) {
            (indicators.getChildAt(i) as BarcodeCountViewController).setColorScheme(overlay.colorScheme)
        }
    }

    private fun onSession(proxy: BarcodeCountSessionProxy, native: NativeBarcodeCountSession) {
        // A tracked barcode counts as scanned when its augmenter id is among these scanned
        // barcodes.
        val scanned = native.scannedBarcodes
        // The list handler gets the session before updateCount, so the refresh action passed to
        // updateCount reads the new barcodes.
        list.session = proxy
        ui.updateCount(proxy, ListRefreshAction(list))

        // With no capture list set, targets stays null and every indicator gets NOT_USING_LIST.
        val listSession = barcodeCount.captureList?._session()
        // Both correct and missing entries count, so a barcode is IN_LIST whether or not its
        // quantity has been met. For example, correct [A×2] and missing [B×1] give targets [A, B].
        val targets = listSession?.let { (it.correctBarcodes + it.missingBarcodes).map { target -> target.data } }
        // All indicators are removed and rebuilt on each session, so none outlives its tracked
        // barcode.
        indicators.removeAllViews()
        for (trackedBarcode in proxy.trackedBarcodes.values) {
            val scanStatus = if (augmenter.getId(trackedBarcode) in scanned) ScanStatus.SCANNED else ScanStatus.UNSCANNED
            val listStatus = when {
                targets == null -> ListStatus.NOT_USING_LIST
                trackedBarcode.barcode.data in targets -> ListStatus.IN_LIST
                else -> ListStatus.NOT_IN_LIST
            }
            addIndicator(trackedBarcode, scanStatus, listStatus)
        }

        barcodeCount.captureList?.let {
            // Once shown, the progress bar is never hidden again by this method.
            progress.visibility = VISIBLE
            progress.setMax(it.targetBarcodesQuantity)
            // The count is the sum of the quantities found. For example, correct [A×2, B×1] with a
            // target quantity of 5 shows 3 of 5.
            progress.setCount(listSession!!.correctBarcodes.sumOf { target -> target.quantity })
        }

        showGuidance(
            when {
                !phaseStarted -> UserGuidanceHint.TapAnywhere
                native.areBarcodesTooSmall() -> UserGuidanceHint.MoveCloser
                native.areBarcodesTooLarge() -> UserGuidanceHint.MoveAway
                else -> UserGuidanceHint.Hidden
            }
        )
    }

    /**
     * Centres the indicator on the barcode's location.
     */
    private fun addIndicator(trackedBarcode: TrackedBarcode, scanStatus: ScanStatus, listStatus: ListStatus) {
        // A barcode with no view location gets no indicator.
        val location = augmenter.getViewLocation(trackedBarcode) { it } ?: return
        val view = indicatorFactory.createIndicatorView(
            context,
            scanStatus,
            listStatus,
            overlay.colorScheme,
            trackedBarcode,
            pxFromDp(INDICATOR_SIZE_DP)
        ) { barcode, _, _ -> listener?.onBarcodeTapped(this, barcode) }
        // The same half-width is subtracted from both x and y.
        val half = view.layoutParams.width / 2f
        with(location) {
            // The centre is the mean of the four corners. For example, corner x values 0, 100, 100
            // and 0 average to 50, so a 64 px wide indicator gets x = 50 − 32 = 18.
            view.x = (topLeft.x + topRight.x + bottomRight.x + bottomLeft.x) / 4 - half
            view.y = (topLeft.y + topRight.y + bottomRight.y + bottomLeft.y) / 4 - half
        }
        indicators.addView(view)
    }

    private fun showGuidance(hint: UserGuidanceHint) {
        val text = when (hint) {
            UserGuidanceHint.TapAnywhere -> R.string.barcodeCount_userGuidance_tapAnywhere
            UserGuidanceHint.MoveCloser -> R.string.barcodeCount_userGuidance_moveCloser
            UserGuidanceHint.MoveAway -> R.string.barcodeCount_userGuidance_moveAway
            UserGuidanceHint.Hidden -> null
        }
        // Hidden has no string resource and is passed with an empty text.
        guidance.show(hint, text?.let { context.getString(it) }.orEmpty())
    }

    companion object {
        private const val PREFERENCES = "barcode_count_toolbar"
        private const val STRAP_MODE_KEY = "barcode_count_toolbar_strap_mode_key"
        private const val COLOR_SCHEME_KEY = "barcode_count_toolbar_color_scheme_key"
        /**
         * Converted with pxFromDp for each indicator, so indicators have the same physical size on
         * any screen density.
         */
        private const val INDICATOR_SIZE_DP = 32
    }
}
