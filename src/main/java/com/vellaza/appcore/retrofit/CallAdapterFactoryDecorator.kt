/*
 * Passes every call-adapter lookup to a single RxJava 3 factory and returns its answer unchanged.
 */
package com.vellaza.appcore.retrofit

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets the app's Retrofit services return RxJava 3 types (Single, Observable, ...).
 */
class CallAdapterFactoryDecorator : CallAdapter.Factory() {
    private val rxJava3 = RxJava3CallAdapterFactory.create()

    /**
     * A null answer makes Retrofit try its next factory for return types RxJava 3 does not handle.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
        rxJava3.get(returnType, annotations, retrofit)
}
