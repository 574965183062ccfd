/*
 * Callback that releases the presenter's lock each time it is invoked.
 */
package com.belritra.datacapture.barcode

internal class ReleaseAction(
    private val controller: SparkScanPresenter
) : () -> Unit {

    override fun invoke() {
        controller.lock.release()
    }
}
