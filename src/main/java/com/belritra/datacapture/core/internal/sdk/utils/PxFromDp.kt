/*
 * Helpers that convert dp to px and read the density again on every call.
 */
package com.belritra.datacapture.core.internal.sdk.utils

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Converts dp to px by the system display density.
 */
private val density: Float
    get() = Resources.getSystem().displayMetrics.density

/**
 * Rounds to the nearest pixel: at density 1.5, 3 dp is 4.5 px and becomes 5.
 */
fun Int.pxFromDp(): Int = (this * density).roundToInt()

fun Float.pxFromDp(): Float = this * density

/**
 * JvmName avoids a clash with the Int extension above, which compiles to the same static
 * signature.
 */
@JvmName("pxFromDpOf")
fun pxFromDp(dp: Int): Int = dp.pxFromDp()
