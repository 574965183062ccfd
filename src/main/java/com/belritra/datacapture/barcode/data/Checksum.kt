/*
 * Names the modulo checksum variants that symbology settings can require.
 */
package com.belritra.datacapture.barcode.data

/**
 * The modulo checks that symbology settings can require.
 */
enum class Checksum {
    MOD10,
    MOD11,
    MOD16,
    MOD43,
    MOD47,
    MOD103
}
