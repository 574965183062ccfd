// Stand-in for the native engine's spark scan session: the barcodes one frame newly recognized.
package com.belritra.datacapture.barcode.spark.internal.module.capture;

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is copied both in and out, so only clear can empty it. toJson lists each barcode's data
 * and symbology together with the frame sequence id.
 */
public final class NativeSparkScanSession {
    private final long frameSeqId;
    private final List<NativeBarcode> newlyRecognizedBarcodes;

    public NativeSparkScanSession(long frameSeqId, List<NativeBarcode> newlyRecognizedBarcodes) {
        this.frameSeqId = frameSeqId;
        this.newlyRecognizedBarcodes = new ArrayList<>(newlyRecognizedBarcodes);
    }

    public long getFrameSeqIdAndroid() {
        return frameSeqId;
    }

    public List<NativeBarcode> getNewlyRecognizedBarcodes() {
        return new ArrayList<>(newlyRecognizedBarcodes);
    }

    public void clear() {
        newlyRecognizedBarcodes.clear();
    }

    public String toJson() {
        JSONArray barcodes = new JSONArray();
        for (NativeBarcode barcode : newlyRecognizedBarcodes) {
            barcodes.put(barcode.toJsonObject());
        }
        try {
            return new JSONObject()
                    .put("newlyRecognizedBarcodes", barcodes)
                    .put("frameSequenceId", frameSeqId)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
