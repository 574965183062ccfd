/*
 * An ImageView kept in step with one tracked barcode. Each colour scheme, scan status or list
 * status setter stores its value and reselects the icon, while setTrackedBarcode only stores the
 * barcode. A click reports the barcode with both statuses to the listener set through
 * setBarcodeStatusListener.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.widget.ImageView
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ListStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ScanStatus
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

/**
 * Shows the icon of its barcode's status (scanned, unscanned or not in the list), from the
 * alternative set in the alternative colour scheme. An unknown status shows nothing.
 */
internal class IconOverlayView(context: Context) : ImageView(context), BarcodeCountViewController {

    private var trackedBarcode: TrackedBarcode? = null
    private var scanStatus = ScanStatus.UNKNOWN
    private var listStatus = ListStatus.NOT_USING_LIST
    private var colorScheme = NativeBarcodeCountBasicOverlayColorScheme.DEFAULT
    /**
     * Until a listener is set, clicks go to NoOpClickListener.
     */
    private var listener: (TrackedBarcode, ScanStatus, ListStatus) -> Unit = NoOpClickListener

    init {
        // Clicks while no tracked barcode is set are dropped.
        setOnClickListener { trackedBarcode?.let { listener(it, scanStatus, listStatus) } }
    }

    override fun setColorScheme(colorScheme: NativeBarcodeCountBasicOverlayColorScheme) {
        this.colorScheme = colorScheme
        updateIcon()
    }

    override fun setScanStatus(scanStatus: ScanStatus) {
        this.scanStatus = scanStatus
        updateIcon()
    }

    override fun setListStatus(listStatus: ListStatus) {
        this.listStatus = listStatus
        updateIcon()
    }

    override fun setTrackedBarcode(barcode: TrackedBarcode?) {
        // This does not redraw, because the icon depends only on the three statuses.
        trackedBarcode = barcode
    }

    override fun setBarcodeStatusListener(listener: (TrackedBarcode, ScanStatus, ListStatus) -> Unit) {
        this.listener = listener
    }

    private fun updateIcon() {
        val alt = colorScheme == NativeBarcodeCountBasicOverlayColorScheme.ALTERNATIVE
        // The order of the cases decides the icon. UNKNOWN wins over everything, then NOT_IN_LIST
        // wins over the scan status, so a SCANNED barcode that is not in the list shows the
        // not-in-list icon.
        setImageResource(
            when {
                scanStatus == ScanStatus.UNKNOWN -> 0
                listStatus == ListStatus.NOT_IN_LIST ->
                    if (alt) R.drawable.ic_barcode_not_in_list_alt else R.drawable.ic_barcode_not_in_list
                scanStatus == ScanStatus.SCANNED ->
                    if (alt) R.drawable.ic_barcode_scanned_alt else R.drawable.ic_barcode_scanned
                else -> if (alt) R.drawable.ic_barcode_unscanned_alt else R.drawable.ic_barcode_unscanned
            }
        )
    }
}
