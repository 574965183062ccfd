/*
 * Holds optional toolbar labels and accessibility descriptions, which the view passes on to the
 * toolbar controller. Every field can be reassigned.
 */
package com.belritra.datacapture.barcode.count.ui.view

/**
 * Texts and content descriptions of the count view's toolbar; a null text keeps the toolbar's own.
 */
data class BarcodeCountToolbarSettings(
    var audioOnButtonText: String? = null,
    var audioOffButtonText: String? = null,
    var vibrationOnButtonText: String? = null,
    var vibrationOffButtonText: String? = null,
    var strapModeOnButtonText: String? = null,
    var strapModeOffButtonText: String? = null,
    var colorSchemeOnButtonText: String? = null,
    var colorSchemeOffButtonText: String? = null,
    var audioButtonContentDescription: String? = null,
    var vibrationButtonContentDescription: String? = null,
    var strapModeButtonContentDescription: String? = null,
    var colorSchemeButtonContentDescription: String? = null
) {
    /**
     * copy makes a new instance with the same values. The fields are Strings, so reassigning a
     * field on the clone leaves the original unchanged.
     */
    fun clone(): BarcodeCountToolbarSettings = copy()
}
