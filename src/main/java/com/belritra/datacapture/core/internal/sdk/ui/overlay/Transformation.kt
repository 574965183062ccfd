/*
 * A functional interface, so a lambda can serve as a transformation.
 */
package com.belritra.datacapture.core.internal.sdk.ui.overlay

import com.belritra.datacapture.core.common.geometry.Quadrilateral

/**
 * Moves a view-space quadrilateral, for example to animate it.
 */
fun interface Transformation {
    fun transform(quadrilateral: Quadrilateral): Quadrilateral
}
