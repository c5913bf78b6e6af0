@file:JvmName("RestServiceKt")

package com.ixvoro.retrofit

/**
 * Lets callers write getService<Api>() instead of passing the Class by hand.
 */
inline fun <reified T> RestService.getService(): T {
    return service(T::class.java)
}
