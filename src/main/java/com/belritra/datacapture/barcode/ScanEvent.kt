/*
 * A sealed set of spark scan view states: five singletons and a scanning state that carries its
 * mode. The button and hand views read isCameraActive to pick their active look.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode

/**
 * The states of the spark scan view.
 */
internal sealed class ScanEvent {
    object InitialState : ScanEvent()
    object IdleState : ScanEvent()
    object PausedState : ScanEvent()
    object ErrorState : ScanEvent()
    object CollectingState : ScanEvent()
    data class ScanningState(val scanningMode: SparkScanScanningMode) : ScanEvent()

    /**
     * The camera runs while scanning and in the idle state (continuous scanning).
     */
    fun isCameraActive(): Boolean = this is ScanningState || this == IdleState
}
