package com.belritra.datacapture.barcode.spark.feedback

import com.belritra.datacapture.core.time.TimeInterval

/**
 * Feedback the app gives on a scan through the view.
 */
sealed class SparkScanViewFeedback {
    /**
     * Plays the success sound and tints the scan button.
     */
    class Success(val visualFeedbackColor: Int) : SparkScanViewFeedback()

    /**
     * Stops scanning, shows [message] and resumes after [resumeCapturingDelay].
     */
    class Error(
        val message: String,
        val resumeCapturingDelay: TimeInterval,
        val visualFeedbackColor: Int
    ) : SparkScanViewFeedback()
}
