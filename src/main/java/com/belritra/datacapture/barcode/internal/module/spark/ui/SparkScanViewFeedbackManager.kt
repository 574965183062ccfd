/*
 * Plays the view's tap sound and tints its scan button, and holds one media player that release
 * frees.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui

import android.content.res.ColorStateList
import android.media.MediaPlayer
import android.view.View
import com.belritra.datacapture.barcode.R

/**
 * The view's own feedback: the tap sound and the scan button's tint.
 */
internal class SparkScanViewFeedbackManager(private val view: View) {
    private var soundEnabled = true
    private var player: MediaPlayer? = null

    fun setSoundEnabled(enabled: Boolean) {
        soundEnabled = enabled
    }

    fun emitTapFeedback() {
        // Frees the previous player before creating another, so at most one is held at a time; a
        // failed create leaves it null.
        if (soundEnabled) {
            player?.release()
            player = MediaPlayer.create(view.context, R.raw.selection_beep)?.apply { start() }
        }
    }

    fun showSuccessColor(color: Int) = tintScanButton(color)

    fun showErrorColor(color: Int) = tintScanButton(color)

    /**
     * Success and error both take this path; if the button text view is absent, nothing is tinted.
     */
    private fun tintScanButton(color: Int) {
        view.findViewById<View>(R.id.spark_capture_scan_button_text)?.backgroundTintList =
            ColorStateList.valueOf(color)
    }

    fun release() {
        player?.release()
        player = null
    }
}
