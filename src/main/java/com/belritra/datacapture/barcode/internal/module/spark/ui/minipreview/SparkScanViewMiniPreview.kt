/*
 * Shows a small rounded camera preview anchored at the top right of a container, carrying either
 * the default or the target scanning overlay. attachToContainer must come first: it sets the sizer
 * and layout params that updateSizer, applyScanningMode and showErrorFeedback rely on.
 * applyScanningMode builds a new camera view whenever the preview is not visible, and hide
 * discards it again. The children stack with the camera view at the bottom, then the tooltip and
 * error feedback, with the dimming overlay above them unless the tooltip is brought to the front.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.DimmingOverlayView
import com.belritra.datacapture.barcode.MarginAdjuster
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.ScanButtonDimensions
import com.belritra.datacapture.barcode.SparkScanDefaultOverlay
import com.belritra.datacapture.barcode.SparkScanTooltipView
import com.belritra.datacapture.barcode.selection.ui.overlay.BarcodeSelectionBasicOverlay
import com.belritra.datacapture.barcode.spark.capture.SparkScan
import com.belritra.datacapture.barcode.spark.internal.module.ui.NativeSparkScanOverlay
import com.belritra.datacapture.barcode.spark.internal.module.ui.NativeSparkScanOverlayStyle
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.internal.sdk.extensions.of
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.LogoStyle
import com.belritra.datacapture.core.ui.style.Brush

internal class SparkScanViewMiniPreview(
    context: Context,
    private val dataCaptureContext: DataCaptureContext,
    sparkScan: SparkScan
) : RelativeLayout(context) {

    /**
     * Stays hidden until showTooltip; resetForMode hides it again.
     */
    private val tooltipView = SparkScanTooltipView(context).apply { visibility = GONE }
    private val overlayView: DimmingOverlayView = DimmingOverlayView(context)

    /**
     * Holds the last brush passed to setBrush; applyBrush spreads its colours over both overlays.
     */
    private var brush = defaultBrush
    private var tooltipText = context.getString(R.string.spark_scan_default_target_mode_tooltip_text)

    /**
     * Assigned in attachToContainer; any use before then throws.
     */
    private lateinit var sizer: MarginAdjuster
    private val defaultOverlay: SparkScanDefaultOverlay
    private val targetOverlay: BarcodeSelectionBasicOverlay

    /**
     * Holds at most one error feedback view; showErrorFeedback replaces it, and resetForMode
     * removes it.
     */
    private var feedbackView: View? = null

    private var dataCaptureView: DataCaptureView? = null

    /**
     * Valid once attachToContainer has given the preview RelativeLayout params.
     */
    private val marginParams: MarginLayoutParams
        get() = layoutParams as MarginLayoutParams

    /**
     * The rounded background combined with clipToOutline clips the camera view to rounded corners.
     * Starting INVISIBLE makes the first applyScanningMode build the camera view.
     */
    init {
        background = GradientDrawable().apply {
            cornerRadius = ScanButtonDimensions.DEFAULT.tooltipCornerRadius
            shape = GradientDrawable.RECTANGLE
        }
        this.clipToOutline = true

        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        visibility = View.INVISIBLE

        defaultOverlay = SparkScanDefaultOverlay.create(sparkScan._sparkScanInternal)
        targetOverlay = BarcodeSelectionBasicOverlay.newInstance(
            sparkScan._barcodeSelection,
            null
        )
        // The tooltip text doubles as the tap-to-select hint drawn by the target overlay.
        targetOverlay.setTextForTapToSelectHint(tooltipText)
        applyBrush(brush)

        addView(
            tooltipView,
            RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
    }

    fun setScanAreaGuidesVisible(visible: Boolean) {
        defaultOverlay.shouldShowScanAreaGuides = visible
        targetOverlay.shouldShowScanAreaGuides = visible
    }

    /**
     * The overlays are recoloured before the brush is stored, so getBrush reports the new brush
     * only after both overlays use it.
     */
    fun setBrush(value: Brush) {
        applyBrush(value)
        this.brush = value
    }

    /**
     * Only the target overlay keeps per-barcode selected brushes, so the default overlay is left
     * alone.
     */
    fun clearSelectedBrushes() {
        targetOverlay.apply {
            clearSelectedBarcodeBrushes()
        }
    }

    fun getBrush(): Brush {
        return brush
    }

    /**
     * Only the default overlay is read, because setScanAreaGuidesVisible always sets both overlays
     * to the same value.
     */
    fun shouldShowScanAreaGuides(): Boolean {
        return defaultOverlay.shouldShowScanAreaGuides
    }

    override fun getTooltipText(): String {
        return tooltipText
    }

    /**
     * Hides the overlay by setting its alpha to zero and its visibility to GONE.
     */
    fun hideOverlayView() {
        if (overlayView.visibility == VISIBLE) {
            overlayView.alpha = 0f
            overlayView.visibility = GONE
        }
    }

    /**
     * Removes the camera view from the layout. Because this also makes the preview INVISIBLE, the
     * next applyScanningMode builds a fresh camera view.
     */
    fun hide() {
        if (visibility == INVISIBLE) {
            return
        }
        visibility = INVISIBLE
        removeView(dataCaptureView)
    }

    /**
     * True while either an error message or the tooltip is on screen.
     */
    fun hasVisibleFeedback(): Boolean {
        return feedbackView?.visibility == VISIBLE || tooltipView.visibility == VISIBLE
    }

    fun showOverlayView() {
        if (overlayView.visibility != VISIBLE) {
            overlayView.alpha = 0.95f
            overlayView.visibility = VISIBLE
        }
    }

    /**
     * The dimming overlay is dropped on detach; attachToContainer adds it again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeView(overlayView)
    }

    /**
     * Every layout pass schedules a fresh scale and logo adjustment, so the camera view follows
     * size changes.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        scheduleLogoOffsetUpdate()
    }

    /**
     * While the preview is not visible, any old camera view is detached from both overlays and
     * replaced with a new one, and the preview is shown. Then exactly one overlay is attached to
     * match the mode, and the preview is resized for that mode.
     */
    fun applyScanningMode(scanningMode: SparkScanScanningMode) {
        if (visibility != VISIBLE) {
            dataCaptureView?.let {
                it.removeOverlay(defaultOverlay)
                it.removeOverlay(targetOverlay)
                removeView(it)
            }
            dataCaptureView = DataCaptureView.newInstance(context, dataCaptureContext).apply {
                // A null zoom gesture turns off pinch zoom inside the small preview.
                zoomGesture = null
                layoutParams =
                    RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                logoStyle = LogoStyle.MINIMAL
                logoAnchor = Anchor.BOTTOM_RIGHT
            }.also {
                // Index 0 keeps the camera view beneath the tooltip, feedback and dimming overlay,
                // whenever it is rebuilt.
                addView(
                    it,
                    0,
                    RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                )
            }
            visibility = VISIBLE
        }

        dataCaptureView?.let {
            when (scanningMode) {
                is SparkScanScanningMode.Target -> {
                    it.removeOverlay(defaultOverlay)
                    it.addOverlay(targetOverlay)
                }
                is SparkScanScanningMode.Default -> {
                    it.removeOverlay(targetOverlay)
                    it.addOverlay(defaultOverlay)
                }
            }
        }

        updateSizer(scanningMode)
    }

    /**
     * The zero size is only a starting value; updateSizer overwrites it straight away with the
     * mode's size.
     */
    fun attachToContainer(
        container: ViewGroup,
        scanningMode: SparkScanScanningMode
    ) {
        sizer = ContainerSizer(container)
        container.addView(this)
        layoutParams = RelativeLayout.LayoutParams(0, 0).apply {
            // Sets the id of the preview view itself.
            id = 100001
            addRule(ALIGN_PARENT_RIGHT)
            addRule(ALIGN_PARENT_TOP)
        }
        updateSizer(scanningMode)
        // Added last so it covers the tooltip, and the camera view that applyScanningMode puts
        // beneath both.
        addView(
            overlayView,
            RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
    }

    fun showTooltip() {
        // Moving the tooltip to the end of the child list draws it above the dimming overlay and
        // any error feedback.
        tooltipView.bringToFront()
        tooltipView.visibility = VISIBLE
    }

    /**
     * Default mode gives the square corner preview and Target mode gives the wide strip, both from
     * ContainerSizer.
     */
    private fun updateSizer(scanningMode: SparkScanScanningMode) {
        when (scanningMode) {
            is SparkScanScanningMode.Default -> {
                sizer.removeMargins(marginParams)
            }
            is SparkScanScanningMode.Target -> {
                sizer.applyMargins(marginParams)
            }
        }
    }

    /**
     * Widens the preview to the full container width and shows the message in a bar along its top
     * edge. Any earlier message is replaced.
     */
    fun showErrorFeedback(errorMessage: String) {
        // Requires the sizer, i.e. the preview must already be attached to its container.
        with(sizer) {
            marginParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                marginStart = ScanButtonDimensions.DEFAULT.horizontalMargin
            }
        }

        val errorFeedbackLayout =
            LayoutInflater.from(context).inflate(R.layout.spark_scan_error_feedback_layout, null)

        errorFeedbackLayout
            .findViewById<TextView>(R.id.spark_capture_error_feedback_message)?.text = errorMessage
        val errorFeedbackParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScanButtonDimensions.DEFAULT.errorFeedbackHeight
        ).also {
            it.addRule(ALIGN_PARENT_TOP)
            it.marginStart = ScanButtonDimensions.DEFAULT.errorFeedbackMargin
            it.topMargin = ScanButtonDimensions.DEFAULT.errorFeedbackMargin
            it.marginEnd = ScanButtonDimensions.DEFAULT.errorFeedbackMargin
        }
        feedbackView?.let { removeView(it) }
        addView(errorFeedbackLayout, errorFeedbackParams)
        feedbackView = errorFeedbackLayout
    }

    /**
     * Removes the error feedback, hides the tooltip and resizes for the mode, which undoes the
     * widening done by showErrorFeedback.
     */
    fun resetForMode(scanningMode: SparkScanScanningMode) {
        feedbackView?.let {
            removeView(it)
            feedbackView = null
        }
        tooltipView.visibility = GONE
        updateSizer(scanningMode)
    }

    /**
     * Does nothing until applyScanningMode has created a camera view.
     */
    private fun scheduleLogoOffsetUpdate() {
        dataCaptureView?.let {
            post {
                updateDataCaptureViewScale(this, it)
            }
        }
    }

    /**
     * We calculate the logo offset by scaling the data capture view.
     *  It needs to be post since the size of data capture view is known only after the layout of
     *  the parent view is set up.
     */
    private fun updateDataCaptureViewScale(
        previewContainerLayout: ViewGroup,
        dataCaptureView: DataCaptureView
    ) {
        dataCaptureView.apply {
            scaleX = 1.2f
            scaleY = 1.2f
        }
        // The view grows by 20% around its centre, so it overhangs each edge by 10% of the
        // container. The logo is moved back by that amount: a 500 x 400 container gives an offset
        // of (-50, -40) px.
        val logoOffset = PointWithUnit(
            -(dataCaptureView.scaleX - 1) * previewContainerLayout.width / 2,
            -(dataCaptureView.scaleY - 1) * previewContainerLayout.height / 2,
            MeasureUnit.PIXEL
        )

        dataCaptureView.logoOffset = logoOffset
    }

    /**
     * The default overlay takes the brush as is. The four target-overlay brushes keep their other
     * properties and take only the fill and stroke colours, with contrast adjustment turned on.
     */
    private fun applyBrush(brush: Brush) {
        defaultOverlay.brush = brush
        targetOverlay.apply {
            aimedBrush = aimedBrush.copy(
                fillColor = brush.fillColor,
                strokeColor = brush.strokeColor,
                autoAdjustContrast = true
            )

            trackedBrush = trackedBrush.copy(
                fillColor = brush.fillColor,
                strokeColor = brush.strokeColor,
                autoAdjustContrast = true
            )

            selectingBrush = selectingBrush.copy(
                fillColor = brush.fillColor,
                strokeColor = brush.strokeColor,
                autoAdjustContrast = true
            )

            selectedBrush = selectedBrush.copy(
                fillColor = brush.fillColor,
                strokeColor = brush.strokeColor,
                autoAdjustContrast = true
            )
        }
    }

    companion object {
        /**
         * Builds a new Brush on every read, from the native default for the frame style.
         */
        val defaultBrush: Brush
            get() = Brush.of(NativeSparkScanOverlay.getDefaultBrushForStyle(NativeSparkScanOverlayStyle.FRAME))
    }
}
