/*
 * Declares what a barcode count view controller accepts: an overlay color scheme, a scan status, a
 * list status and a tracked barcode. It also takes a listener that receives a tracked barcode
 * together with both statuses.
 */
package com.belritra.datacapture.barcode;

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme;
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ListStatus;
import com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator.ScanStatus;
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface BarcodeCountViewController {

    void setColorScheme(NativeBarcodeCountBasicOverlayColorScheme nativeBarcodeCountBasicOverlayColorScheme);


    void setScanStatus(ScanStatus scanStatus);


    void setListStatus(ListStatus listStatus);


    void setTrackedBarcode(TrackedBarcode barcode);


    /**
     * The listener is a Kotlin three-argument function returning Unit, so Java lambdas must return
     * Unit.INSTANCE.
     */
    void setBarcodeStatusListener(Function3<? super TrackedBarcode, ? super ScanStatus, ? super ListStatus, Unit> listener);

}
