/*
 * Where a logo sits in a view; the bottom-right corner is the only value.
 */
package com.belritra.datacapture.core.common.geometry

enum class Anchor {
    BOTTOM_RIGHT
}
