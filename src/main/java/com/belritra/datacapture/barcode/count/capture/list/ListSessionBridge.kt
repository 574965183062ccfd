/*
 * Turns the native list's correct and missing entries into TargetBarcode values. Each call maps
 * into a new list, so the result follows the native state at that moment.
 */
package com.belritra.datacapture.barcode.count.capture.list

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountCaptureList

/**
 * Reads a list session from the native capture list.
 */
internal class ListSessionBridge(private val impl: NativeBarcodeCountCaptureList) {
    fun correctBarcodes(): List<TargetBarcode> = impl.correctBarcodes.map { TargetBarcode(it.data, it.quantity) }

    fun missingBarcodes(): List<TargetBarcode> = impl.missingBarcodes.map { TargetBarcode(it.data, it.quantity) }
}
