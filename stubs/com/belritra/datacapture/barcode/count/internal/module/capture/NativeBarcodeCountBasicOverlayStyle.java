// Stand-in for the native count overlay style: indicators as dots or as icons.
package com.belritra.datacapture.barcode.count.internal.module.capture;

public enum NativeBarcodeCountBasicOverlayStyle {
    DOT,
    ICON
}
