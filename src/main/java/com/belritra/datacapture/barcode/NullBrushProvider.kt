/*
 * Brush provider that always returns null. DotIndicatorView uses it as its default, so a dot
 * without a real provider draws nothing and ignores clicks.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ListStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ScanStatus
import com.belritra.datacapture.core.ui.style.Brush

internal object NullBrushProvider : (ScanStatus, ListStatus, NativeBarcodeCountBasicOverlayColorScheme) -> Brush? {
    override fun invoke(
        scanStatus: ScanStatus,
        listStatus: ListStatus,
        colorScheme: NativeBarcodeCountBasicOverlayColorScheme
    ): Brush? {
        return null
    }
}
