/*
 * Adapts a spark scan session to the wrapper interface. The frame id and newly recognized barcodes
 * are passed through directly.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.spark.capture.SparkScanSessionWrapper
import com.belritra.datacapture.barcode.internal.module.spark.internal.SparkScanSessionInternal
import org.json.JSONObject

internal class SparkScanSessionAdapter(
    private val session: SparkScanSessionInternal,
) : SparkScanSessionWrapper {

    override fun getFrameSequenceId(): Long =
        session.frameSequenceId()
    override fun getNewlyRecognizedBarcodes(): List<Barcode> =
        session.newlyRecognizedBarcodes()

    /**
     * Parses the session's full JSON and rebuilds an object with only newlyRecognizedBarcodes and
     * frameSequenceId. getJSONArray and getLong throw JSONException if either key is missing or
     * has the wrong type.
     */
    override fun toJson(): String {
        val json = JSONObject(session.toJson())
        val newJson = JSONObject()
            .put("newlyRecognizedBarcodes", json.getJSONArray("newlyRecognizedBarcodes"))
            .put("frameSequenceId", json.getLong("frameSequenceId"))
        return newJson.toString()
    }
}
