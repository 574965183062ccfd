// Stand-in for the native count session: the barcodes in view, each tracked under one identifier
// across frames (equal barcodes in one frame get one each), and the ones scanning phases counted.
// Barcodes look too small when narrower than MIN_WIDTH pixels on average, too large when wider
// than MAX_WIDTH.
package com.belritra.datacapture.barcode.count.internal.module.capture;

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode;
import com.belritra.datacapture.barcode.tracking.internal.module.data.NativeTrackedBarcode;
import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NativeBarcodeCountSession {
    private static final double MIN_WIDTH = 40;
    private static final double MAX_WIDTH = 400;

    private final Map<NativeBarcode, List<Integer>> identifiers = new HashMap<>();
    private int lastIdentifier;
    private long frameSeqId;
    private Map<Integer, NativeTrackedBarcode> tracked = new LinkedHashMap<>();
    private final Map<Integer, NativeBarcode> scanned = new LinkedHashMap<>();
    private boolean scanningFailed;

    void track(NativeFrameData frame) {
        frameSeqId = frame.getFrameSeqId();
        Map<NativeBarcode, Integer> seen = new HashMap<>();
        Map<Integer, NativeTrackedBarcode> now = new LinkedHashMap<>();
        for (NativeBarcode barcode : frame.getBarcodes()) {
            int index = seen.merge(barcode, 1, Integer::sum) - 1;
            List<Integer> ids = identifiers.computeIfAbsent(barcode, key -> new ArrayList<>());
            if (ids.size() == index) {
                ids.add(++lastIdentifier);
            }
            int id = ids.get(index);
            now.put(id, new NativeTrackedBarcode(id, barcode, barcode.getLocation()));
        }
        tracked = now;
    }

    /**
     * A scanning phase: every tracked barcode counts as scanned; with none in view it fails.
     */
    void scanTracked() {
        scanningFailed = tracked.isEmpty();
        for (NativeTrackedBarcode barcode : tracked.values()) {
            scanned.put(barcode.getIdentifier(), barcode.getBarcode());
        }
    }

    public long getFrameSeqIdAndroid() {
        return frameSeqId;
    }

    public boolean hasScanningFailed() {
        return scanningFailed;
    }

    public Map<Integer, NativeTrackedBarcode> getTrackedBarcodes() {
        return Collections.unmodifiableMap(tracked);
    }

    /**
     * The counted barcodes by tracking identifier.
     */
    public Map<Integer, NativeBarcode> getScannedBarcodes() {
        return Collections.unmodifiableMap(scanned);
    }

    /**
     * Forgets what was counted; the barcodes in view stay tracked.
     */
    public void reset() {
        scanned.clear();
        scanningFailed = false;
    }

    public boolean areBarcodesTooSmall() {
        return !tracked.isEmpty() && averageWidth() < MIN_WIDTH;
    }

    public boolean areBarcodesTooLarge() {
        return !tracked.isEmpty() && averageWidth() > MAX_WIDTH;
    }

    private double averageWidth() {
        double sum = 0;
        for (NativeTrackedBarcode barcode : tracked.values()) {
            Quadrilateral location = barcode.getPredictedLocationIgnoringLicense();
            sum += Math.hypot(location.getTopRight().getX() - location.getTopLeft().getX(),
                    location.getTopRight().getY() - location.getTopLeft().getY());
        }
        return sum / tracked.size();
    }
}
