// Stand-in for the native engine's enum parser: checksum names as symbology settings give them.
package com.belritra.datacapture.barcode.internal.module.serialization;

import com.belritra.datacapture.barcode.data.Checksum;

import java.util.EnumSet;
import java.util.Locale;

public final class NativeBarcodeEnumDeserializer {
    private NativeBarcodeEnumDeserializer() {
    }

    /**
     * "mod10" gives MOD10; an unknown name throws IllegalArgumentException.
     */
    public static EnumSet<Checksum> checksumFromJsonString(String json) {
        return EnumSet.of(Checksum.valueOf(json.toUpperCase(Locale.ROOT)));
    }
}
