package com.belritra.datacapture.barcode;

public interface ToolbarToggleListener {

    /**
     * Mind the flag meaning: true here means muted, while haptic's flag is true when on.
     */
    void onAudioToggled(boolean isMuted);

    void onHapticToggled(boolean isOn);

    void onStrapModeToggled(boolean isStrapModeEnabled);

    void onColorFilterToggled(boolean isColorFiltered);
}
