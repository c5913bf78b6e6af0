/*
 * Fluent chain: forService, then executeMethod, then optional listeners, then build, which returns
 * an action. Each execute of that action sends a new call through a ServerQuery on the default
 * server and posts the outcome to the main looper. The listeners are read only when a posted
 * outcome runs, so a listener set after build still receives results that arrive later.
 */
package pl.obsavo.network.experimental.builder

import android.os.Handler
import android.os.Looper
import com.obsavo.android.dagger.DaggerProvider
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.callbacks.ActionCallback
import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.dagger.NetworkComponent
import pl.obsavo.network.ServerQuery
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Builds one call on a Retrofit service of the default server; execute sends it and hands the
 * body, or the failure, back on the main thread.
 */
class OperationBuilderImpl {

    fun <S> forService(service: Class<S>) = ServiceStep(service)

    class ServiceStep<S>(private val service: Class<S>) {
        fun <R> executeMethod(method: ServiceMethod<S, R>) = Operation(service, method)
    }

    fun interface ServiceMethod<S, R> {
        /**
         * Receives both the created service and the Retrofit, so a method can also build calls on
         * other services.
         */
        fun call(service: S, repositories: Retrofit): Call<R>
    }

    fun interface ResultListener<R> {
        fun onResult(result: R)
    }

    fun interface FailureListener {
        fun onFailure(failure: NetworkFailure)
    }

    class Operation<S, R>(private val service: Class<S>, private val method: ServiceMethod<S, R>) {
        /**
         * The defaults do nothing, so an outcome without a listener is dropped.
         */
        private var resultListener = ResultListener<R> { }
        private var failureListener = FailureListener { }

        fun onResult(listener: ResultListener<R>) = apply { resultListener = listener }

        fun onFailure(listener: FailureListener) = apply { failureListener = listener }

        /** No progress view is shown for this operation. */
        fun skipProgress() = this

        /**
         * The parameter is ignored, and each execute sends a fresh request.
         */
        fun build(): ParametrizedAction<Void?> = ParametrizedAction { send() }

        private fun send() {
            // The cast needs the base component to implement NetworkComponent; otherwise it throws
            // ClassCastException.
            val retrofit = (DaggerProvider.baseComponent as NetworkComponent).retrofitBuilder.defaultServer
            val mainThread = Handler(Looper.getMainLooper())
            val callback = object : ActionCallback<R, NetworkFailure> {
                override fun onSuccess(data: R) {
                    // Posting keeps listener calls on the main thread whatever thread
                    // ServerQuery's callback runs on.
                    mainThread.post { resultListener.onResult(data) }
                }

                override fun onFailure(data: NetworkFailure) {
                    mainThread.post { failureListener.onFailure(data) }
                }
            }
            // Adapts the method to ServerQuery with a Unit parameter. The service passed to
            // getServiceCall is the one ServerQuery creates.
            object : ServerQuery<Unit, R, S>(retrofit, service, callback) {
                override fun getServiceCall(service: S, param: Unit): Call<R> = method.call(service, retrofit)
            }.execute(Unit)
        }
    }
}
