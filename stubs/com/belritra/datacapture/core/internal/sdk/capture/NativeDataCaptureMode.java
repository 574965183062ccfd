// Stand-in for the native engine's capture mode: an enabled flag and the frames it is handed.
package com.belritra.datacapture.core.internal.sdk.capture;

import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData;

public abstract class NativeDataCaptureMode {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void processFrame(NativeFrameData frame);
}
