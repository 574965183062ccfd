// Stand-in for the native engine's frame: its sequence number and the barcodes in view.
package com.belritra.datacapture.core.internal.sdk.data;

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode;
import com.belritra.datacapture.core.data.FrameData;

import java.util.List;

public final class NativeFrameData implements FrameData {
    private final long frameSeqId;
    private final List<NativeBarcode> barcodes;

    public NativeFrameData(long frameSeqId, List<NativeBarcode> barcodes) {
        this.frameSeqId = frameSeqId;
        this.barcodes = barcodes;
    }

    public long getFrameSeqId() {
        return frameSeqId;
    }

    public List<NativeBarcode> getBarcodes() {
        return barcodes;
    }
}
