package com.belritra.datacapture.core.internal.sdk.annotations

/**
 * Marks a final class that tests may mock.
 */
@Target(AnnotationTarget.CLASS)
annotation class Mockable
