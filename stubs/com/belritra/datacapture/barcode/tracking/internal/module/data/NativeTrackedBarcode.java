// Stand-in for the native engine's tracked barcode: an identifier kept across frames, the barcode
// and the location it is predicted at.
package com.belritra.datacapture.barcode.tracking.internal.module.data;

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode;
import com.belritra.datacapture.core.common.geometry.Quadrilateral;

public final class NativeTrackedBarcode {
    private final int identifier;
    private final NativeBarcode barcode;
    private final Quadrilateral predictedLocation;

    public NativeTrackedBarcode(int identifier, NativeBarcode barcode, Quadrilateral predictedLocation) {
        this.identifier = identifier;
        this.barcode = barcode;
        this.predictedLocation = predictedLocation;
    }

    public int getIdentifier() {
        return identifier;
    }

    public NativeBarcode getBarcode() {
        return barcode;
    }

    public Quadrilateral getPredictedLocationIgnoringLicense() {
        return predictedLocation;
    }
}
