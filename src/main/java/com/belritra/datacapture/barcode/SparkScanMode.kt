/*
 * Wraps a native spark scan object and forwards its enabled flag. It also exposes the native
 * object and its data capture mode to other code. Through the SparkScanInternal interface, helpers
 * such as FilteredBarcodesHandler reach the same native object.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.spark.internal.SparkScanInternal
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScan
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

/**
 * Spark Scan mode.
 *
 * Wraps a [NativeSparkScan] and exposes its enabled state.
 */
class SparkScanMode(
    private val nativeSparkScan: NativeSparkScan,
    proxyCache: ProxyCache,
) : SparkScanInternal {

    /**
     * This is computed once at construction, so it always refers to the same native object.
     */
    val dataCaptureMode: NativeDataCaptureMode = nativeSparkScan.asDataCaptureMode()

    /**
     * This constructor uses globalProxyCache as the cache.
     */
    constructor(nativeSparkScan: NativeSparkScan) : this(
        nativeSparkScan,
        globalProxyCache,
    )

    fun setEnabled(enabled: Boolean) {
        nativeSparkScan.setEnabled(enabled)
    }

    fun isEnabled(): Boolean = nativeSparkScan.isEnabled

    /**
     * Gets the wrapped [NativeSparkScan].
     *
     * @return The [NativeSparkScan] being wrapped.
     */
    fun getNativeSparkScan(): NativeSparkScan = nativeSparkScan

    /**
     * This returns the same object as getNativeSparkScan, but through the SparkScanInternal
     * interface.
     */
    override fun nativeSparkScan(): NativeSparkScan = nativeSparkScan
}
