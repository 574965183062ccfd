/*
 * A camera torch is either on or off.
 */
package com.belritra.datacapture.core.source

enum class TorchState {
    ON,
    OFF
}
