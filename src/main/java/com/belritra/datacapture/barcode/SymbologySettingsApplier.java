/*
 * Applies settings from a JSON string, using a function that maps a symbology to its settings
 * object; JSON errors surface as a checked JSONException.
 */
package com.belritra.datacapture.barcode;

import com.belritra.datacapture.barcode.capture.SymbologySettings;
import com.belritra.datacapture.barcode.data.Symbology;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;

public interface SymbologySettingsApplier {

    void applySymbologySettings(Function1<? super Symbology, ? extends SymbologySettings> settings, String json) throws JSONException;

}
