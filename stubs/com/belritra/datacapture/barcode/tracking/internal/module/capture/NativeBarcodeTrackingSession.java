// Stand-in for the native tracking engine's session: what one frame changed.
package com.belritra.datacapture.barcode.tracking.internal.module.capture;

import com.belritra.datacapture.barcode.tracking.internal.module.data.NativeTrackedBarcode;

import java.util.List;
import java.util.Map;

public final class NativeBarcodeTrackingSession {
    private final List<NativeTrackedBarcode> added;
    private final List<Integer> removed;
    private final Map<Integer, NativeTrackedBarcode> tracked;

    public NativeBarcodeTrackingSession(List<NativeTrackedBarcode> added, List<Integer> removed,
            Map<Integer, NativeTrackedBarcode> tracked) {
        this.added = added;
        this.removed = removed;
        this.tracked = tracked;
    }

    public List<NativeTrackedBarcode> getAddedTrackedBarcodes() {
        return added;
    }

    public List<Integer> getRemovedTrackedBarcodes() {
        return removed;
    }

    public Map<Integer, NativeTrackedBarcode> getTrackedBarcodes() {
        return tracked;
    }
}
