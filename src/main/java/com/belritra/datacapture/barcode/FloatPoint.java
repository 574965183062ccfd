/*
 * A mutable pair of float coordinates. The setters change the point in place, so every reference
 * to a shared instance sees the change.
 */
package com.belritra.datacapture.barcode;

public final class FloatPoint {

    private float x;
    private float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }
}
