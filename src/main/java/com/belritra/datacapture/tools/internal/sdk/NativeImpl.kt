package com.belritra.datacapture.tools.internal.sdk

/**
 * Marks the accessor of a proxy's native object.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class NativeImpl
