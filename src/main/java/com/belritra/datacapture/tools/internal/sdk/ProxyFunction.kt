package com.belritra.datacapture.tools.internal.sdk

/**
 * Names the native function and the property that a proxy member reads through.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
annotation class ProxyFunction(val nativeName: String = "", val property: String = "")
