/*
 * Hands out typed API clients; getService infers the class from the reified type parameter.
 */
package com.ixvoro.retrofit

interface RestService {
    fun<T> service(clazz: Class<T>): T
}

inline fun <reified T> RestService.getService(): T {
    return service(T::class.java)
}
