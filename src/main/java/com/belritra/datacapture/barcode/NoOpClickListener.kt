/*
 * Listener that ignores every call; DotIndicatorView uses it as its default click listener until
 * setBarcodeStatusListener replaces it.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ListStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ScanStatus
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

internal object NoOpClickListener : (TrackedBarcode, ScanStatus, ListStatus) -> Unit {
    override fun invoke(
        trackedBarcode: TrackedBarcode,
        scanStatus: ScanStatus,
        listStatus: ListStatus
    ) {
    }
}
