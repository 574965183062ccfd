// Stand-in for the native selection engine's session: the barcodes one frame newly selected.
package com.belritra.datacapture.barcode.selection.internal.module.capture;

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The barcode list is copied on construction and again on every get, so callers cannot change it.
 * toJson rethrows a JSONException as an IllegalStateException.
 */
public final class NativeBarcodeSelectionSession {
    private final long frameSequenceId;
    private final List<NativeBarcode> newlySelectedBarcodes;

    public NativeBarcodeSelectionSession(long frameSequenceId, List<NativeBarcode> newlySelectedBarcodes) {
        this.frameSequenceId = frameSequenceId;
        this.newlySelectedBarcodes = new ArrayList<>(newlySelectedBarcodes);
    }

    public long getFrameSequenceId() {
        return frameSequenceId;
    }

    public List<NativeBarcode> getNewlySelectedBarcodes() {
        return new ArrayList<>(newlySelectedBarcodes);
    }

    public String toJson() {
        JSONArray barcodes = new JSONArray();
        for (NativeBarcode barcode : newlySelectedBarcodes) {
            barcodes.put(barcode.toJsonObject());
        }
        try {
            return new JSONObject()
                    .put("newlySelectedBarcodes", barcodes)
                    .put("frameSequenceId", frameSequenceId)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
