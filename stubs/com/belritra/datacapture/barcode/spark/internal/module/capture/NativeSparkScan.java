// Stand-in for the native spark scan engine (the default scanning mode). Each frame it is handed
// yields the barcodes of enabled symbologies that are neither filtered out nor repeats within the
// code duplicate filter; they are held as one session and delivered to the listener.
package com.belritra.datacapture.barcode.spark.internal.module.capture;

import android.os.SystemClock;

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NativeSparkScan extends NativeDataCaptureMode {

    public interface Listener {
        void onBarcodeScanned(NativeSparkScanSession session, NativeFrameData frame);
    }

    private NativeSparkScanSettings settings;
    private List<NativeBarcode> filteredOutBarcodes = new ArrayList<>();
    private final Map<NativeBarcode, Long> lastReported = new HashMap<>();
    private final List<NativeSparkScanSession> heldSessions = new ArrayList<>();
    private final List<NativeFrameData> heldFrames = new ArrayList<>();
    private Listener listener;

    public NativeSparkScan(NativeSparkScanSettings settings) {
        this.settings = settings;
    }

    public NativeDataCaptureMode asDataCaptureMode() {
        return this;
    }

    public void applySettings(NativeSparkScanSettings settings) {
        this.settings = settings;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setFilteredOutBarcodes(ArrayList<NativeBarcode> barcodes) {
        filteredOutBarcodes = new ArrayList<>(barcodes);
    }

    /**
     * The manual filter holds while the mode stays enabled and is dropped when it is disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            filteredOutBarcodes.clear();
        }
    }

    @Override
    public void processFrame(NativeFrameData frame) {
        long now = SystemClock.uptimeMillis();
        List<NativeBarcode> recognized = new ArrayList<>();
        for (NativeBarcode barcode : frame.getBarcodes()) {
            Long last = lastReported.get(barcode);
            if (!settings.getSymbologySettings(barcode.getSymbology()).isEnabled()
                    || filteredOutBarcodes.contains(barcode) || recognized.contains(barcode)
                    || (last != null && now - last < settings.getCodeDuplicateFilter())) {
                continue;
            }
            lastReported.put(barcode, now);
            recognized.add(barcode);
        }
        if (!recognized.isEmpty()) {
            heldSessions.add(new NativeSparkScanSession(frame.getFrameSeqId(), recognized));
            heldFrames.add(frame);
            triggerScanEventsCollection();
        }
    }

    /**
     * Delivers the sessions held so far; frames are processed at once, so they go out as they come.
     */
    public void triggerScanEventsCollection() {
        while (listener != null && !heldSessions.isEmpty()) {
            listener.onBarcodeScanned(heldSessions.remove(0), heldFrames.remove(0));
        }
    }
}
