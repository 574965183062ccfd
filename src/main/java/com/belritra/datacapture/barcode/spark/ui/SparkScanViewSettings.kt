/*
 * Starting defaults: hold to scan, sound and haptics all on, right hand, and Default mode with
 * SINGLE behavior; 10_000 ms is a ten-second timeout.
 */
package com.belritra.datacapture.barcode.spark.ui

import com.belritra.datacapture.core.time.TimeInterval

/**
 * How a [SparkScanView] starts out.
 */
class SparkScanViewSettings {
    var holdToScanEnabled = true
    var soundEnabled = true
    var hapticEnabled = true
    var handMode = SparkScanViewHandMode.RIGHT
    var scanningMode: SparkScanScanningMode = SparkScanScanningMode.Default(SparkScanScanningBehavior.SINGLE)

    /**
     * How long a scan runs with no barcode before it ends.
     */
    var scanningTimeout: TimeInterval = TimeInterval.millis(10_000)
}
