/*
 * Sets up a SparkScan mode from JSON settings that enable EAN-13/UPC-A and Code 128, and appends a
 * line to scanned for each barcode the listener reports. It puts a SparkScanView inside a plain
 * FrameLayout as the content view. The view follows the activity's lifecycle through onResume and
 * onPause, so sparkScanView must be created in onCreate before either runs.
 */
package com.belritra.example

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.spark.capture.SparkScan
import com.belritra.datacapture.barcode.spark.capture.SparkScanListener
import com.belritra.datacapture.barcode.spark.capture.SparkScanSession
import com.belritra.datacapture.barcode.spark.capture.SparkScanSettings
import com.belritra.datacapture.barcode.spark.ui.SparkScanView
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewSettings
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.data.FrameData

/**
 * An app screen with a SparkScanView over its layout; it keeps what the listener gets.
 */
class ExampleActivity : Activity() {
    lateinit var sparkScanView: SparkScanView
    /**
     * Each entry is the symbology's string form, a space, then the barcode data. The list only
     * grows while the activity lives.
     */
    val scanned = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settings = SparkScanSettings.fromJson(
            """{"symbologies": {"ean13Upca": {"enabled": true}, "code128": {"enabled": true}},
                "codeDuplicateFilter": 500}"""
        )
        val sparkScan = SparkScan(settings)
        sparkScan.addListener(object : SparkScanListener {
            override fun onBarcodeScanned(sparkScan: SparkScan, session: SparkScanSession, data: FrameData?) {
                session.newlyRecognizedBarcodes.forEach { scanned += "${it.symbology} ${it.data}" }
            }
        })
        sparkScanView = SparkScanView(this, DataCaptureContext(), sparkScan, SparkScanViewSettings())
        setContentView(FrameLayout(this).apply { addView(sparkScanView) })
    }

    override fun onResume() {
        super.onResume()
        // The view resumes after the activity and pauses before it, the reverse order on the way
        // down.
        sparkScanView.onResume()
    }

    override fun onPause() {
        sparkScanView.onPause()
        super.onPause()
    }
}
