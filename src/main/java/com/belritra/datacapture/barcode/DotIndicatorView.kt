/*
 * Draws a barcode's dot as a stroked ring with a filled disc inside, centred in the view. Each
 * change to scan status, list status or color scheme asks dotBrushProvider for a brush. The brush
 * sets the colors and stroke width, and if it is null nothing is drawn. Radii come from the width
 * and the stroke width, so both onSizeChanged and updateColors recompute them. A click reaches the
 * listener only when a brush exists and a tracked barcode has been set.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ListStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ScanStatus
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode
import com.belritra.datacapture.core.ui.style.Brush

class DotIndicatorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : View(context, attributeSet, defStyleAttrs),
    BarcodeCountViewController {

    private var trackedBarcode: TrackedBarcode? = null

    /**
     * False after the provider returns null, which disables both drawing and click reporting.
     */
    private var hasBrush = false

    /**
     * Half the width is used for both centre coordinates, so the circle is centred only when the
     * view is square.
     */
    private var halfWidth = 0f

    private var innerRadius = 0f

    /**
     * Half the stroke width is subtracted so the stroke, which is centred on the circle, stays
     * inside the view; width 40 and stroke 4 give outer 18 and inner 16.
     */
    private var outerRadius = 0f

    private val fillPaint = Paint().apply { style = Paint.Style.FILL }

    private val strokePaint = Paint().apply { style = Paint.Style.STROKE }

    private var scanStatus = ScanStatus.UNKNOWN

    private var listStatus = ListStatus.NOT_USING_LIST

    private var colorScheme = NativeBarcodeCountBasicOverlayColorScheme.DEFAULT

    /**
     * Starts as NullBrushProvider, so the dot stays invisible until setDotBrushProvider is called
     * and a status or scheme setter runs.
     */
    private var dotBrushProvider: (
        ScanStatus,
        ListStatus,
        NativeBarcodeCountBasicOverlayColorScheme
    ) -> Brush? = NullBrushProvider

    private var clickListener: (TrackedBarcode, ScanStatus, ListStatus) -> Unit = NoOpClickListener

    init {
        isClickable = true
        isFocusable = true
        setOnClickListener { handleClick(it) }
    }

    override fun setTrackedBarcode(trackedBarcode: TrackedBarcode?) {
        this.trackedBarcode = trackedBarcode
    }

    fun setDotBrushProvider(
        provider: (
            ScanStatus,
            ListStatus,
            NativeBarcodeCountBasicOverlayColorScheme
        ) -> Brush?
    ) {
        dotBrushProvider = provider
    }

    override fun onDraw(canvas: Canvas) {
        if (hasBrush) {
            // The ring is drawn first and the disc on top of it, up to the inner edge of the
            // stroke.
            canvas.drawCircle(halfWidth, halfWidth, outerRadius, strokePaint)
            canvas.drawCircle(halfWidth, halfWidth, innerRadius, fillPaint)
        }
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        halfWidth = newWidth / 2f
        outerRadius = halfWidth - strokePaint.strokeWidth / 2
        innerRadius = halfWidth - strokePaint.strokeWidth
    }

    override fun setScanStatus(scanStatus: ScanStatus) {
        this.scanStatus = scanStatus
        updateColors()
    }

    override fun setListStatus(listStatus: ListStatus) {
        this.listStatus = listStatus
        updateColors()
    }

    override fun setColorScheme(colorScheme: NativeBarcodeCountBasicOverlayColorScheme) {
        this.colorScheme = colorScheme
        updateColors()
    }

    /**
     * When the brush is null, the previous paint colors and radii stay as they were and are simply
     * not drawn.
     */
    private fun updateColors() {
        val brush = dotBrushProvider.invoke(scanStatus, listStatus, colorScheme)
        hasBrush = brush != null
        brush?.let {
            fillPaint.color = it.fillColor
            strokePaint.color = it.strokeColor
            strokePaint.strokeWidth = it.strokeWidth
            // Radii are recomputed because the brush may change the stroke width. Before the first
            // onSizeChanged, halfWidth is 0, so they are negative until the size is known.
            outerRadius = halfWidth - strokePaint.strokeWidth / 2
            innerRadius = halfWidth - strokePaint.strokeWidth
        }
        invalidate()
    }

    override fun setBarcodeStatusListener(listener: (TrackedBarcode, ScanStatus, ListStatus) -> Unit) {
        clickListener = listener
    }

    /**
     * The view argument is unused; the reported statuses are the ones last set on this view.
     */
    private fun handleClick(view: View) {
        if (hasBrush) {
            trackedBarcode?.let {
                clickListener.invoke(it, scanStatus, listStatus)
            }
        }
    }
}
