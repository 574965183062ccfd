/*
 * Holds view UI options and tells every listener the key of an option whenever it is set.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui

internal class SparkScanViewUISettings {
    /**
     * Each is told the key of a setting that changed.
     */
    val listeners = mutableListOf<(String) -> Unit>()

    var isTorchButtonVisible = true
        set(value) {
            field = value
            // Iterates a copy, so a listener may remove itself during notification; listeners run
            // even when the value is unchanged.
            listeners.toList().forEach { it("torchButtonVisible") }
        }
}
