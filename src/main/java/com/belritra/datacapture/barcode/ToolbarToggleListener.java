package com.belritra.datacapture.barcode;

public interface ToolbarToggleListener {

    /**
     * True when audio is on, like haptic's flag.
     */
    void onAudioToggled(boolean isOn);

    void onHapticToggled(boolean isOn);

    void onStrapModeToggled(boolean isStrapModeEnabled);

    void onColorFilterToggled(boolean isColorFiltered);
}
