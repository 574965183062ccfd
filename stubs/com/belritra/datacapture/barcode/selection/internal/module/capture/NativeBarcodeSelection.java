// Stand-in for the native barcode selection engine (spark scan's target mode): in each frame the
// first barcode of an enabled symbology is the aimed one, and it is selected.
package com.belritra.datacapture.barcode.selection.internal.module.capture;

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode;
import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanSettings;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData;

import java.util.Collections;

/**
 * processFrame reports only the first barcode whose symbology is enabled, alone in a new session.
 * When no barcode's symbology is enabled or no listener is set, it reports nothing.
 */
public final class NativeBarcodeSelection extends NativeDataCaptureMode {

    public interface Listener {
        void onSelectionUpdated(NativeBarcodeSelectionSession session, NativeFrameData frame);
    }

    private NativeSparkScanSettings settings;
    private Listener listener;

    public NativeBarcodeSelection(NativeSparkScanSettings settings) {
        this.settings = settings;
    }

    public void applySettings(NativeSparkScanSettings settings) {
        this.settings = settings;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void processFrame(NativeFrameData frame) {
        for (NativeBarcode barcode : frame.getBarcodes()) {
            if (settings.getSymbologySettings(barcode.getSymbology()).isEnabled()) {
                if (listener != null) {
                    listener.onSelectionUpdated(new NativeBarcodeSelectionSession(
                            frame.getFrameSeqId(), Collections.singletonList(barcode)), frame);
                }
                return;
            }
        }
    }
}
