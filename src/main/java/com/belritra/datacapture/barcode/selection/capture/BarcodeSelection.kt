/*
 * Wraps the native selection engine; _impl hands it to internal code, which sets its listener, its
 * settings and its enabled flag.
 */
package com.belritra.datacapture.barcode.selection.capture

import com.belritra.datacapture.barcode.selection.internal.module.capture.NativeBarcodeSelection

/**
 * The selection mode: spark scan's target mode, which selects the aimed barcode.
 */
class BarcodeSelection internal constructor(private val impl: NativeBarcodeSelection) {
    internal fun _impl(): NativeBarcodeSelection = impl
}
