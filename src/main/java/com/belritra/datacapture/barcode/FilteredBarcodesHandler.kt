/*
 * Keeps a copy of the barcodes a filter rejected and hands it to the native spark scan later.
 * storeFilteredOutBarcodes replaces the stored list, and applyFilteredOutBarcodes sends it.
 * Nothing is sent until a list has been stored.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.spark.capture.SparkScanFilterHandler
import com.belritra.datacapture.barcode.internal.module.spark.internal.SparkScanInternal
import com.belritra.datacapture.core.internal.sdk.extensions.toArrayList

internal class FilteredBarcodesHandler internal constructor(
    private val sparkScan: SparkScanInternal,
) : SparkScanFilterHandler {

    private var filteredOutBarcodes: List<Barcode>? = null

    override fun storeFilteredOutBarcodes(filteredBarcodes: List<Barcode>) {
        // toList makes a new list, so later changes to the caller's list do not reach the stored
        // copy.
        filteredOutBarcodes = filteredBarcodes
            .toList()
    }

    internal fun applyFilteredOutBarcodes() {
        filteredOutBarcodes?.let {
            // Each barcode is converted to its internal form before being passed on.
            sparkScan.nativeSparkScan().setFilteredOutBarcodes(
                it.map { barcode -> barcode._impl() }.toArrayList()
            )
        }
    }
}
