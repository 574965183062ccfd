/*
 * Routes delayed or immediate messages from the presenter back into it on the main thread, one
 * presenter method per message code from 1 to 8. Other codes are ignored.
 */
package com.belritra.datacapture.barcode

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.belritra.datacapture.barcode.spark.feedback.SparkScanViewFeedback

/**
 * The presenter's timers and messages, run on the main looper.
 */
internal class ScanHandler(private val presenter: SparkScanPresenter) : Handler(Looper.getMainLooper()) {

    /**
     * Sends [what] after [delayMillis]; a negative delay sends it at once (Handler takes it as 0).
     */
    fun schedule(what: Int, delayMillis: Long) {
        sendEmptyMessageDelayed(what, delayMillis)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            1 -> presenter.startScanCollection()
            2 -> presenter.finishScanning()
            3 -> presenter.enterIdleState()
            4 -> presenter.resumeScanning()
            // Codes 5 and 7 take their feedback from msg.obj, so they need messages whose obj is
            // that Error or Success, not the empty messages sent by schedule.
            5 -> presenter.showErrorFeedback(msg.obj as SparkScanViewFeedback.Error)
            6 -> presenter.onScanCompleted()
            7 -> presenter.showSuccessFeedback(msg.obj as SparkScanViewFeedback.Success)
            8 -> presenter.pauseMiniPreview()
        }
    }
}
