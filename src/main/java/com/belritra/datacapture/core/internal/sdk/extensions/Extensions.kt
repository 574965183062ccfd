/*
 * Small helpers that copy a collection into an ArrayList and build a Brush from a native brush.
 */
package com.belritra.datacapture.core.internal.sdk.extensions

import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush
import com.belritra.datacapture.core.ui.style.Brush

fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)

fun Brush.Companion.of(native: NativeBrush): Brush =
    Brush(native.fillColor, native.strokeColor, native.strokeWidth, false)
