// Stand-in for the native engine's spark scan settings: one settings object per symbology and the
// code duplicate filter, plain values.
package com.belritra.datacapture.barcode.spark.internal.module.capture;

import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.barcode.internal.module.capture.NativeSymbologySettings;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * getSymbologySettings creates disabled settings the first time a symbology is requested, so
 * getEnabledSymbologies sees only symbologies requested before. The duplicate filter starts at
 * zero milliseconds.
 */
public final class NativeSparkScanSettings {
    private final Map<Symbology, NativeSymbologySettings> symbologies = new EnumMap<>(Symbology.class);
    private long codeDuplicateFilter;

    public NativeSymbologySettings getSymbologySettings(Symbology symbology) {
        return symbologies.computeIfAbsent(symbology, NativeSymbologySettings::new);
    }

    public Set<Symbology> getEnabledSymbologies() {
        Set<Symbology> enabled = EnumSet.noneOf(Symbology.class);
        for (NativeSymbologySettings settings : symbologies.values()) {
            if (settings.isEnabled()) {
                enabled.add(settings.getSymbology());
            }
        }
        return enabled;
    }

    public void setSymbologyEnabled(Symbology symbology, boolean enabled) {
        getSymbologySettings(symbology).setEnabled(enabled);
    }

    public void enableSymbologies(HashSet<Symbology> symbologies) {
        for (Symbology symbology : symbologies) {
            setSymbologyEnabled(symbology, true);
        }
    }

    /**
     * Milliseconds within which a barcode already reported is not reported again.
     */
    public long getCodeDuplicateFilter() {
        return codeDuplicateFilter;
    }

    public void setCodeDuplicateFilter(long millis) {
        codeDuplicateFilter = millis;
    }
}
