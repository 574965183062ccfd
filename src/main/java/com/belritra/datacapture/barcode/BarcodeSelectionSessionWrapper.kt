/*
 * Adapts a BarcodeSelectionSession to the SparkScanSessionWrapper interface, so its newly selected
 * barcodes are reported as newly recognized ones, both from the getter and in the JSON.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.spark.capture.SparkScanSessionWrapper
import com.belritra.datacapture.barcode.selection.capture.BarcodeSelectionSession
import org.json.JSONObject

class BarcodeSelectionSessionWrapper(
    private val wrappedSession: BarcodeSelectionSession
) : SparkScanSessionWrapper {

    override fun getFrameSequenceId(): Long = wrappedSession.frameSequenceId

    override fun getNewlyRecognizedBarcodes(): List<Barcode> = wrappedSession.newlySelectedBarcodes

    override fun toJson(): String {
        // Reparses the session's JSON and keeps only two keys, renaming "newlySelectedBarcodes" to
        // "newlyRecognizedBarcodes"; a missing key makes getJSONArray or getLong throw.
        val obj = JSONObject(wrappedSession.toJson())
        return JSONObject()
            .put("newlyRecognizedBarcodes", obj.getJSONArray("newlySelectedBarcodes"))
            .put("frameSequenceId", obj.getLong("frameSequenceId"))
            .toString()
    }
}
