package com.belritra.datacapture.barcode

/**
 * Which of the toolbar's four toggles are on.
 */
internal data class ToolbarState(
    val audio: Boolean,
    val haptic: Boolean,
    val strapMode: Boolean,
    val colorScheme: Boolean
)
