package com.ixvoro.retrofit

/**
 * Gives out Retrofit API objects without exposing how the client is set up.
 */
interface RestService {
    fun<T> service(clazz: Class<T>): T
}
