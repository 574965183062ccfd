// Stand-in for the native engine's settings of one symbology: plain values.
package com.belritra.datacapture.barcode.internal.module.capture;

import com.belritra.datacapture.barcode.data.Checksum;
import com.belritra.datacapture.barcode.data.Symbology;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * A new instance starts with the symbology disabled and with no checksums, extensions or symbol
 * counts. Checksums and symbol counts are copied when set, and checksums are also copied when
 * read, while extensions and symbol counts are returned as the live sets. toJson writes checksum
 * names in lowercase and rethrows a JSONException as an IllegalStateException.
 */
public final class NativeSymbologySettings {
    private final Symbology symbology;
    private boolean enabled;
    private boolean colorInvertedEnabled;
    private EnumSet<Checksum> checksums = EnumSet.noneOf(Checksum.class);
    private final Set<String> enabledExtensions = new HashSet<>();
    private Set<Short> activeSymbolCounts = new HashSet<>();

    public NativeSymbologySettings(Symbology symbology) {
        this.symbology = symbology;
    }

    public Symbology getSymbology() {
        return symbology;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isColorInvertedEnabled() {
        return colorInvertedEnabled;
    }

    public void setColorInvertedEnabled(boolean colorInvertedEnabled) {
        this.colorInvertedEnabled = colorInvertedEnabled;
    }

    public EnumSet<Checksum> getChecksums() {
        return EnumSet.copyOf(checksums);
    }

    public void setChecksums(EnumSet<Checksum> checksums) {
        this.checksums = EnumSet.copyOf(checksums);
    }

    public Set<String> getEnabledExtensions() {
        return enabledExtensions;
    }

    public void setExtensionEnabled(String extension, boolean enabled) {
        if (enabled) {
            enabledExtensions.add(extension);
        } else {
            enabledExtensions.remove(extension);
        }
    }

    public Set<Short> getActiveSymbolCounts() {
        return activeSymbolCounts;
    }

    public void setActiveSymbolCounts(Set<Short> activeSymbolCounts) {
        this.activeSymbolCounts = new HashSet<>(activeSymbolCounts);
    }

    public String toJson() {
        try {
            JSONArray checksumNames = new JSONArray();
            for (Checksum checksum : checksums) {
                checksumNames.put(checksum.name().toLowerCase());
            }
            return new JSONObject()
                    .put("enabled", enabled)
                    .put("colorInvertedEnabled", colorInvertedEnabled)
                    .put("activeSymbolCounts", new JSONArray(activeSymbolCounts))
                    .put("checksums", checksumNames)
                    .put("extensions", new JSONArray(enabledExtensions))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
