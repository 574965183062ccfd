/*
 * Holds fill colour, stroke colour and stroke width, with contrast adjustment off by default.
 */
package com.belritra.datacapture.core.ui.style

data class Brush(
    val fillColor: Int,
    val strokeColor: Int,
    val strokeWidth: Float,
    val autoAdjustContrast: Boolean = false
) {
    companion object
}
