/*
 * Holds a duration in milliseconds, created only through millis and compared by value.
 */
package com.belritra.datacapture.core.time

class TimeInterval private constructor(private val millis: Long) {

    fun asMillis(): Long = millis

    /**
     * Two intervals with the same millis are equal and hash alike, so they behave consistently as
     * map keys.
     */
    override fun equals(other: Any?): Boolean = other is TimeInterval && other.millis == millis

    override fun hashCode(): Int = millis.hashCode()

    companion object {
        @JvmStatic
        fun millis(millis: Long): TimeInterval = TimeInterval(millis)
    }
}
