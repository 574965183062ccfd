/*
 * Tap callbacks for a scan view's two buttons; override only what's needed.
 */
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.spark.ui.SparkScanView

interface SparkScanViewUiListener {
    fun onBarcodeCountButtonTap(view: SparkScanView) {}
    fun onFastFindButtonTap(view: SparkScanView) {}
}
