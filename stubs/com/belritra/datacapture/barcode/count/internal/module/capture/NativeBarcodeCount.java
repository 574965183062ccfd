// Stand-in for the native barcode count engine: it tracks the barcodes of each frame in its
// session, a scanning phase counts the tracked ones, and every change goes to the capture list
// (which compares what was counted with its targets) and then to the listener.
package com.belritra.datacapture.barcode.count.internal.module.capture;

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData;

import java.util.ArrayList;

public final class NativeBarcodeCount extends NativeDataCaptureMode {

    public interface Listener {
        void onSessionUpdated(NativeBarcodeCountSession session);
    }

    private final NativeBarcodeCountSession session = new NativeBarcodeCountSession();
    private NativeBarcodeCountCaptureList captureList;
    private Listener listener;

    public NativeBarcodeCountSession getSession() {
        return session;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCaptureList(NativeBarcodeCountCaptureList captureList) {
        this.captureList = captureList;
    }

    @Override
    public void processFrame(NativeFrameData frame) {
        session.track(frame);
        onSessionChanged();
    }

    public void startScanningPhase() {
        session.scanTracked();
        onSessionChanged();
    }

    /**
     * Reports the session as it is now.
     */
    public void onSessionChanged() {
        if (captureList != null) {
            captureList.update(new ArrayList<>(session.getScannedBarcodes().values()));
        }
        if (listener != null) {
            listener.onSessionUpdated(session);
        }
    }
}
