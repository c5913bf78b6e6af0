/*
 * Base class for ServerQuery subclasses. It adds a constructor that takes the Retrofit instance
 * from the app's Dagger component, so subclasses pass only the service interface and the callback.
 */
package com.vellaza.core.communication

import com.vellaza.appcore.dagger.daggerAppComponent
import com.obsavo.operators.callbacks.ActionCallback
import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.ServerQuery
import retrofit2.Retrofit

abstract class BaseServerQuery<P, R, S>(retrofit: Retrofit,
                                        service: Class<S>,
                                        callback: ActionCallback<R, NetworkFailure>)
    : ServerQuery<P, R, S>(retrofit, service, callback) {

    /**
     * Reads the defaultServer Retrofit from daggerAppComponent.retrofitBuilder each time an
     * instance is constructed.
     */
    constructor(service: Class<S>, callback: ActionCallback<R, NetworkFailure>)
            : this(daggerAppComponent.retrofitBuilder.defaultServer, service, callback)
}
