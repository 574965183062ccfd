// Stand-in for the native target barcode: data and the quantity expected.
package com.belritra.datacapture.barcode.count.internal.module.capture;

/**
 * Holds its data and quantity exactly as given to create, and they never change afterwards.
 */
public final class NativeTargetBarcode {
    private final String data;
    private final int quantity;

    private NativeTargetBarcode(String data, int quantity) {
        this.data = data;
        this.quantity = quantity;
    }

    public static NativeTargetBarcode create(String data, int quantity) {
        return new NativeTargetBarcode(data, quantity);
    }

    public String getData() {
        return data;
    }

    public int getQuantity() {
        return quantity;
    }
}
