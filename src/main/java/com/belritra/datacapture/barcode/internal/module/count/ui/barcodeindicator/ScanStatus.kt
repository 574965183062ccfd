/*
 * Scan state of a tracked barcode; UNKNOWN gets no brush.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator

enum class ScanStatus {
    UNKNOWN,
    UNSCANNED,
    SCANNED
}
