/*
 * show adds a full-size handle image and installs the touch listener, with its callbacks pointed
 * at viewListener. release detaches the touch listener again.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewScanButtonView
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewUISettings
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewHandMode

/**
 * The collapsed scan button: a handle on the hand's side; a tap starts scanning. The parent places
 * it on the side of [SparkScanViewHandMode].
 */
internal class SparkScanViewHandView(context: Context) : FrameLayout(context) {

    fun show(
        touchListener: ScanButtonTouchListener,
        handMode: SparkScanViewHandMode,
        viewState: ScanEvent,
        uiSettings: SparkScanViewUISettings,
        viewListener: SparkScanViewScanButtonView.ScanButtonViewListener?
    ) {
        val handle = ImageView(context).apply {
            setImageResource(R.drawable.ic_handle)
            // The background colour is picked once, from the state passed to show, and uses the
            // active colour while the camera runs; nothing here updates it afterwards.
            setBackgroundColor(
                context.getColor(
                    if (viewState.isCameraActive()) R.color.spark_scan_default_active_handle_color
                    else R.color.spark_scan_default_handle_color
                )
            )
        }
        addView(handle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        touchListener.viewListener = viewListener
        // A tap reaches viewListener only through the touch listener's gesture classification.
        setOnTouchListener(touchListener)
    }

    fun release() {
        setOnTouchListener(null)
    }
}
