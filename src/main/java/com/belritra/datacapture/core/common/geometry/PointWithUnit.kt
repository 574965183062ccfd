/*
 * A point whose coordinates carry a measure unit.
 */
package com.belritra.datacapture.core.common.geometry

data class PointWithUnit(val x: Float, val y: Float, val unit: MeasureUnit)
