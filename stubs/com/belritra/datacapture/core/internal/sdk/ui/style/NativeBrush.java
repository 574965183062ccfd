// Stand-in for the native engine's brush: plain colours and a stroke width.
package com.belritra.datacapture.core.internal.sdk.ui.style;

public final class NativeBrush {
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;

    public NativeBrush(int fillColor, int strokeColor, float strokeWidth) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
