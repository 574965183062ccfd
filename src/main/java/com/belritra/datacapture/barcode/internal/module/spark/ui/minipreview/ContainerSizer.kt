/*
 * Computes the mini preview's layout params from the size of the container it sits in: a wide
 * strip across the top, or a square in the corner. The container is held weakly, and if it has
 * been collected both methods hand the params back unchanged. Both methods mutate the params they
 * receive and return the same object.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview

import android.view.View
import android.view.ViewGroup
import com.belritra.datacapture.barcode.MarginAdjuster
import com.belritra.datacapture.barcode.ScanButtonDimensions
import java.lang.ref.WeakReference
import kotlin.math.max

internal class ContainerSizer(container: View) : MarginAdjuster {

    private val containerRef = WeakReference(container)

    /**
     * Spans the container's width less a side margin on each side. The height is half the
     * container less the vertical and bottom margins. With a 1080 x 1920 container and a
     * horizontalMargin of 20, the width is 1040.
     */
    override fun <P : ViewGroup.MarginLayoutParams> applyMargins(params: P): P {
        val container = containerRef.get() ?: return params
        val previewHeight = container.height / 2 -
            ScanButtonDimensions.DEFAULT.verticalMargin -
            ScanButtonDimensions.DEFAULT.bottomMargin

        return params.apply {
            width = container.width - ScanButtonDimensions.DEFAULT.horizontalMargin * 2
            height = previewHeight
            marginStart = ScanButtonDimensions.DEFAULT.horizontalMargin
            topMargin = ScanButtonDimensions.DEFAULT.verticalMargin
            marginEnd = ScanButtonDimensions.DEFAULT.horizontalMargin
        }
    }

    /**
     * Makes a square half the container's width, but never smaller than minSize. A 1080 px
     * container gives 540 x 540.
     */
    override fun <P : ViewGroup.MarginLayoutParams> removeMargins(params: P): P {
        val container = containerRef.get() ?: return params

        val previewSize = max(
            container.width / 2,
            ScanButtonDimensions.DEFAULT.minSize
        )

        return params.apply {
            width = previewSize
            height = previewSize
            topMargin = ScanButtonDimensions.DEFAULT.verticalMargin
            marginEnd = ScanButtonDimensions.DEFAULT.horizontalMargin
            marginStart = ScanButtonDimensions.DEFAULT.horizontalMargin
        }
    }
}
