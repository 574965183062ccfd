// Stand-in for the native count overlay colour scheme: the default colours or the alternative ones.
package com.belritra.datacapture.barcode.count.internal.module.capture;

public enum NativeBarcodeCountBasicOverlayColorScheme {
    DEFAULT,
    ALTERNATIVE
}
