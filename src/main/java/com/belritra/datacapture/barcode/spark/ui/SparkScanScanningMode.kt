/*
 * Each mode carries a behavior; because these are data classes, two modes are equal when both
 * their class and their behavior match.
 */
package com.belritra.datacapture.barcode.spark.ui

/**
 * Default scans what is in view; Target scans the aimed barcode.
 */
sealed class SparkScanScanningMode {
    abstract val scanningBehavior: SparkScanScanningBehavior

    data class Default(override val scanningBehavior: SparkScanScanningBehavior) : SparkScanScanningMode()

    data class Target(override val scanningBehavior: SparkScanScanningBehavior) : SparkScanScanningMode()
}
