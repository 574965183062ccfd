/*
 * Adds or removes margins on layout params and returns the same params type; the default margin is
 * zero.
 */
package com.belritra.datacapture.barcode;

import android.view.ViewGroup;

public interface MarginAdjuster {
    int DEFAULT_MARGIN = 0;

    < P extends ViewGroup.MarginLayoutParams > P applyMargins(P params);

    < P extends ViewGroup.MarginLayoutParams > P removeMargins(P params);
}
