/*
 * Runs a callback once for each press of one key, reacting only to key events that no view
 * handled. Repeated down events are ignored until the matching up event arrives.
 */
package com.belritra.datacapture.barcode

import android.view.KeyEvent
import android.view.View

class KeyPressListener(
    private val keyCode: Int,
    private val onEvent: () -> Unit,
    private val downAction: Int = KeyEvent.ACTION_DOWN,
    private val upAction: Int = KeyEvent.ACTION_UP,
) : View.OnUnhandledKeyEventListener {

    private var handled: Boolean = false

    override fun onUnhandledKeyEvent(
        v: View,
        event: KeyEvent,
    ): Boolean {
        if (event.keyCode == keyCode && event.action == downAction) {
            // Down events repeat while the key is held. The flag limits onEvent to one call per
            // press, and the up event resets it.
            if (!handled) {
                this.onEvent()
                handled = true
            }
            return true
        } else if (event.keyCode == keyCode && event.action == upAction) {
            handled = false
            return true
        }
        // Events for other keys or actions return false, so they are left for other handlers.
        return false
    }
}
