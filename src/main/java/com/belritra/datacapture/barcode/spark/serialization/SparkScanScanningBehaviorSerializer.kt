/*
 * Maps each scanning behavior to its lowercase JSON name.
 */
package com.belritra.datacapture.barcode.spark.serialization

import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningBehavior

object SparkScanScanningBehaviorSerializer {
    /**
     * The mirror of [SparkScanScanningBehaviorDeserializer.fromJson].
     */
    @JvmStatic
    fun toJson(behavior: SparkScanScanningBehavior): String = when (behavior) {
        // The when covers every value of the enum, so adding a behavior makes this fail to compile
        // until that behavior gets a name here.
        SparkScanScanningBehavior.SINGLE -> "single"
        SparkScanScanningBehavior.CONTINUOUS -> "continuous"
    }
}
