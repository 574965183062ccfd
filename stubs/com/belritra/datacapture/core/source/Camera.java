// Stand-in for the device camera: no lens, no images. It keeps its on/off and torch state, and the
// barcodes put in front of it with showBarcodes; while on, each showBarcodes delivers one frame.
package com.belritra.datacapture.core.source;

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode;
import com.belritra.datacapture.core.capture.DataCaptureContext;
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData;

import java.util.ArrayList;
import java.util.List;

public final class Camera {

    private static Camera defaultCamera;

    private boolean on;
    private TorchState torchState = TorchState.OFF;
    private boolean torchAvailable = true;
    private DataCaptureContext context;
    private long frameSeqId;

    /**
     * The device's camera; there is one.
     */
    public static synchronized Camera getDefaultCamera() {
        if (defaultCamera == null) {
            defaultCamera = new Camera();
        }
        return defaultCamera;
    }

    public boolean isOn() {
        return on;
    }

    public void switchOn() {
        on = true;
    }

    public void switchOff() {
        on = false;
    }

    public TorchState getTorchState() {
        return torchState;
    }

    public void setTorchState(TorchState torchState) {
        this.torchState = torchState;
    }

    public boolean isTorchAvailable() {
        return torchAvailable;
    }

    public void setTorchAvailable(boolean torchAvailable) {
        this.torchAvailable = torchAvailable;
    }

    public void _setContext(DataCaptureContext context) {
        this.context = context;
    }

    /**
     * Puts these barcodes in front of the lens; while on, one frame showing them is delivered.
     */
    public void showBarcodes(List<NativeBarcode> barcodes) {
        if (on && context != null) {
            context._processFrame(new NativeFrameData(++frameSeqId, new ArrayList<>(barcodes)));
        }
    }
}
