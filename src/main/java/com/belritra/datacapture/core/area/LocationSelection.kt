package com.belritra.datacapture.core.area

/**
 * Where in the frame barcodes are taken from: a type and its numeric parameters.
 */
data class LocationSelection(val type: String, val values: Map<String, Double>)
