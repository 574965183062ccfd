/*
 * Plays a sound, vibrates, or both for a scanning phase's outcome. The two flags are fixed when
 * defaultFeedback builds the instance.
 */
package com.belritra.datacapture.barcode.count.feedback

import android.content.Context
import android.media.MediaPlayer
import android.os.VibrationEffect
import android.os.Vibrator
import com.belritra.datacapture.barcode.R

/**
 * What the count mode emits when a scanning phase counts barcodes (success) or fails (failure):
 * a sound when audio is on, a vibration when haptic is on.
 */
class BarcodeCountFeedback private constructor(
    private val audio: Boolean,
    private val haptic: Boolean
) {

    internal fun emit(context: Context, success: Boolean) {
        if (audio) {
            val sound = if (success) R.raw.barcode_count_success else R.raw.barcode_count_failure
            // create returns null when the clip cannot be prepared, and playback is then skipped.
            // Each player releases itself once its clip completes, so repeated calls leave no
            // players open.
            MediaPlayer.create(context, sound)?.run {
                setOnCompletionListener { it.release() }
                start()
            }
        }
        if (haptic) {
            // A failure vibrates longer, so the two can be told apart without looking.
            val millis = if (success) 50L else 300L
            // getSystemService may return null where there is no vibrator, and nothing vibrates
            // then.
            context.getSystemService(Vibrator::class.java)
                ?.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    companion object {
        @JvmStatic
        fun defaultFeedback(audio: Boolean, haptic: Boolean): BarcodeCountFeedback =
            BarcodeCountFeedback(audio, haptic)
    }
}
