/*
 * Guidance states: no hint, or asking the user to move away, move closer or tap anywhere.
 */
package com.belritra.datacapture.barcode;

public enum UserGuidanceHint {
    Hidden,
    MoveAway,
    MoveCloser,
    TapAnywhere
}
