// Stand-in for the native engine's barcode: data, symbology and where it lies in the frame.
// Two barcodes with the same data and symbology are the same barcode, wherever they lie.
package com.belritra.datacapture.barcode.internal.module.data;

import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.core.common.geometry.Quadrilateral;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public final class NativeBarcode {
    private final String data;
    private final Symbology symbology;
    private final Quadrilateral location;

    public NativeBarcode(String data, Symbology symbology, Quadrilateral location) {
        this.data = data;
        this.symbology = symbology;
        this.location = location;
    }

    public String getData() {
        return data;
    }

    public Symbology getSymbology() {
        return symbology;
    }

    public Quadrilateral getLocation() {
        return location;
    }

    public JSONObject toJsonObject() {
        try {
            return new JSONObject().put("data", data).put("symbology", symbology.name());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NativeBarcode
                && Objects.equals(((NativeBarcode) other).data, data)
                && ((NativeBarcode) other).symbology == symbology;
    }

    @Override
    public int hashCode() {
        return Objects.hash(data, symbology);
    }
}
