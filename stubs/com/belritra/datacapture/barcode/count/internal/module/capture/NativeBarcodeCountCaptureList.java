// Stand-in for the native capture list: target barcodes, each expected a number of times,
// compared with the barcodes counted so far (matched by data).
package com.belritra.datacapture.barcode.count.internal.module.capture;

import com.belritra.datacapture.barcode.internal.module.data.NativeBarcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NativeBarcodeCountCaptureList {

    public interface Listener {
        void onCaptureListSessionUpdated(NativeBarcodeCountCaptureList list);
    }

    private final Set<NativeTargetBarcode> targets;
    private final List<Listener> listeners = new ArrayList<>();
    private List<NativeBarcode> counted = Collections.emptyList();

    private NativeBarcodeCountCaptureList(Set<NativeTargetBarcode> targets) {
        this.targets = targets == null ? Collections.emptySet() : targets;
    }

    /**
     * No targets (null) makes an empty list.
     */
    public static NativeBarcodeCountCaptureList createForAndroid(HashSet<NativeTargetBarcode> targets) {
        return new NativeBarcodeCountCaptureList(targets);
    }

    /**
     * The stand-in adds the listener at once.
     */
    public void addListenerAsync(Listener listener) {
        listeners.add(listener);
    }

    public int getTargetBarcodesQuantity() {
        int quantity = 0;
        for (NativeTargetBarcode target : targets) {
            quantity += target.getQuantity();
        }
        return quantity;
    }

    /**
     * The counted barcodes changed: compare again and tell the listeners.
     */
    public void update(List<NativeBarcode> counted) {
        this.counted = counted;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onCaptureListSessionUpdated(this);
        }
    }

    /**
     * Each target found, with the quantity found (at most its own).
     */
    public List<NativeTargetBarcode> getCorrectBarcodes() {
        List<NativeTargetBarcode> correct = new ArrayList<>();
        for (NativeTargetBarcode target : targets) {
            int found = found(target);
            if (found > 0) {
                correct.add(NativeTargetBarcode.create(target.getData(), found));
            }
        }
        return correct;
    }

    /**
     * Each target not found in full, with the quantity still missing.
     */
    public List<NativeTargetBarcode> getMissingBarcodes() {
        List<NativeTargetBarcode> missing = new ArrayList<>();
        for (NativeTargetBarcode target : targets) {
            int left = target.getQuantity() - found(target);
            if (left > 0) {
                missing.add(NativeTargetBarcode.create(target.getData(), left));
            }
        }
        return missing;
    }

    private int found(NativeTargetBarcode target) {
        int found = 0;
        for (NativeBarcode barcode : counted) {
            if (target.getData().equals(barcode.getData())) {
                found++;
            }
        }
        return Math.min(found, target.getQuantity());
    }
}
