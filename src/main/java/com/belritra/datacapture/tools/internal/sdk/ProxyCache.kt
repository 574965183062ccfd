/*
 * Declares the proxy cache type and one shared instance of it.
 */
package com.belritra.datacapture.tools.internal.sdk

/**
 * Cache of proxies over native objects, handed to the wrappers that create them.
 */
class ProxyCache

val globalProxyCache = ProxyCache()
