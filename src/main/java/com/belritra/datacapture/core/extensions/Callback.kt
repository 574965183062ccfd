/*
 * run passes the value to the block and returns what the block returns.
 */
package com.belritra.datacapture.core.extensions

/**
 * Wraps a block so that callers can hand it on and run it later.
 */
class Callback<T>(private val block: (T) -> Unit) {
    fun run(value: T) = block(value)
}
