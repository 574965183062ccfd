/*
 * An Android interpolator computing (1 − cos πx)/2: 0 gives 0, 0.25 gives about 0.146, 0.5 gives
 * 0.5 and 1 gives 1.
 */
package com.belritra.datacapture.core.internal.sdk.ui.interpolators

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.cos

/**
 * Ease-in-out sine: slow at both ends, fastest in the middle.
 */
class EaseInOutSineInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = (-(cos(PI * input) - 1) / 2).toFloat()
}
