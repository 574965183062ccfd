/*
 * Tells whether a barcode is in the capture list, or whether no list is used.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator

enum class ListStatus {
    NOT_USING_LIST,
    IN_LIST,
    NOT_IN_LIST
}
