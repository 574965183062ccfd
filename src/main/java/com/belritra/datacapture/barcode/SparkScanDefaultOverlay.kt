/*
 * A DataCaptureOverlay tied to one SparkScanInternal. It holds the brush, which starts as the mini
 * preview's default, and a scan-area-guides flag that starts off; only create builds one.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.spark.internal.SparkScanInternal
import com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview.SparkScanViewMiniPreview
import com.belritra.datacapture.core.ui.overlay.DataCaptureOverlay

/**
 * The default mode's overlay on the mini preview: the brush barcodes are drawn with.
 */
internal class SparkScanDefaultOverlay private constructor(
    val sparkScan: SparkScanInternal
) : DataCaptureOverlay {
    var brush = SparkScanViewMiniPreview.defaultBrush
    var shouldShowScanAreaGuides = false

    companion object {
        fun create(sparkScan: SparkScanInternal) = SparkScanDefaultOverlay(sparkScan)
    }
}
