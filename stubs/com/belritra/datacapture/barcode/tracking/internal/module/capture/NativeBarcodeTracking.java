// Stand-in for the native tracking engine: it keeps one identifier per barcode for as long as the
// barcode stays in view, and reports each frame's added, removed and tracked barcodes.
package com.belritra.datacapture.barcode.tracking.internal.module.capture;

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode;
import com.belritra.datacapture.barcode.tracking.internal.module.data.NativeTrackedBarcode;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A barcode keeps its identifier until a frame arrives without it, and a later sighting gets a
 * fresh number from a counter that starts at zero. Equal barcodes in one frame share one entry.
 * Every listener receives the same session, and the listeners are iterated over a copy of the
 * list.
 */
public final class NativeBarcodeTracking extends NativeDataCaptureMode {

    public interface Listener {
        void onSessionUpdated(NativeBarcodeTrackingSession session, NativeFrameData frame);
    }

    private final Map<NativeBarcode, Integer> identifiers = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private int nextIdentifier;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void processFrame(NativeFrameData frame) {
        Map<Integer, NativeTrackedBarcode> tracked = new LinkedHashMap<>();
        List<NativeTrackedBarcode> added = new ArrayList<>();
        for (NativeBarcode barcode : frame.getBarcodes()) {
            Integer identifier = identifiers.get(barcode);
            boolean isNew = identifier == null;
            if (isNew) {
                identifier = nextIdentifier++;
                identifiers.put(barcode, identifier);
            }
            NativeTrackedBarcode trackedBarcode =
                    new NativeTrackedBarcode(identifier, barcode, barcode.getLocation());
            tracked.put(identifier, trackedBarcode);
            if (isNew) {
                added.add(trackedBarcode);
            }
        }
        List<Integer> removed = new ArrayList<>();
        for (Iterator<Integer> it = identifiers.values().iterator(); it.hasNext(); ) {
            Integer identifier = it.next();
            if (!tracked.containsKey(identifier)) {
                removed.add(identifier);
                it.remove();
            }
        }
        NativeBarcodeTrackingSession session =
                new NativeBarcodeTrackingSession(added, removed, tracked);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onSessionUpdated(session, frame);
        }
    }
}
