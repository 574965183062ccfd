/*
 * Names a click, four drag directions and both ends of a long press.
 */
package com.belritra.datacapture.barcode;

public enum GestureType {
    CLICK,
    DRAG_UP,
    DRAG_RIGHT,
    DRAG_DOWN,
    DRAG_LEFT,
    LONG_PRESS_STARTED,
    LONG_PRESS_FINISHED
}
