/*
 * A point given by float x and y coordinates.
 */
package com.belritra.datacapture.core.common.geometry

data class Point(val x: Float, val y: Float)
