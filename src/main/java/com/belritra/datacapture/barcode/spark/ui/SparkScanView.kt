/*
 * Builds the view's parts in its constructor and hands them to a presenter, which the public
 * methods delegate to. A state manager made from the view settings gives the initial scanning
 * mode. A camera manager links the context with the SparkScan, and a mini preview and a scan
 * button are attached to this layout. The torch option flows through shared UI settings that the
 * scan button also receives.
 */
package com.belritra.datacapture.barcode.spark.ui

import android.content.Context
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.ScanButtonTouchListener
import com.belritra.datacapture.barcode.ScanEvent
import com.belritra.datacapture.barcode.SparkScanPresenter
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanStateManager
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanViewCameraManager
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewFeedbackManager
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewScanButtonView
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewUISettings
import com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview.SparkScanViewMiniPreview
import com.belritra.datacapture.barcode.spark.capture.SparkScan
import com.belritra.datacapture.barcode.spark.capture.SparkScanViewUiListener
import com.belritra.datacapture.barcode.spark.feedback.SparkScanViewFeedback
import com.belritra.datacapture.core.capture.DataCaptureContext

/**
 * The scanning view: a mini preview of the camera and a scan button. Add it to a layout, then call
 * [onResume], [onPause] and [onDestroy] from the activity's.
 */
class SparkScanView(
    context: Context,
    dataCaptureContext: DataCaptureContext,
    sparkScan: SparkScan,
    settings: SparkScanViewSettings
) : RelativeLayout(context) {
    private val uiSettings = SparkScanViewUISettings()
    private val presenter: SparkScanPresenter

    init {
        // The application context is stored, so feedback played by SparkScan does not depend on
        // this view's own context.
        sparkScan.context = context.applicationContext
        val stateManager = SparkScanStateManager(settings)
        val cameraManager = SparkScanViewCameraManager(dataCaptureContext, sparkScan)
        val miniPreview = SparkScanViewMiniPreview(context, dataCaptureContext, sparkScan)
        miniPreview.attachToContainer(this, stateManager.getScanningMode())
        val scanButton = SparkScanViewScanButtonView(
            context, ScanButtonTouchListener(context), settings, cameraManager, stateManager, uiSettings
        )
        scanButton.attachTo(this)
        presenter = SparkScanPresenter(
            this, stateManager, sparkScan, settings, cameraManager, miniPreview, scanButton,
            SparkScanViewFeedbackManager(this)
        )
        // Set last, because the presenter is built after the scan button and takes the button in
        // its constructor.
        scanButton.setViewListener(presenter)
    }

    var isTorchButtonVisible: Boolean
        get() = uiSettings.isTorchButtonVisible
        set(value) {
            // Goes through uiSettings, whose setter notifies its listeners with the key
            // torchButtonVisible.
            uiSettings.isTorchButtonVisible = value
        }

    /**
     * Each resume starts the presenter from the paused state; pause stops scanning and destroy
     * releases the presenter.
     */
    fun onResume() = presenter.start(ScanEvent.PausedState)

    fun onPause() = presenter.stopScanning()

    fun onDestroy() = presenter.release()

    fun startScanning() = presenter.startScanning()

    /**
     * Cancels the current scan through the presenter.
     */
    fun pauseScanning() = presenter.cancelScan()

    fun emitFeedback(feedback: SparkScanViewFeedback) = presenter.showFeedback(feedback)

    fun setListener(listener: SparkScanViewUiListener?) = presenter.setUiListener(listener)
}
