package pl.obsavo.network.experimental.builder

import android.os.Handler
import android.os.Looper
import com.obsavo.android.dagger.DaggerProvider
import com.obsavo.operators.actions.ParametrizedAction
import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.dagger.NetworkComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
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
        fun call(service: S, repositories: Retrofit): Call<R>
    }

    fun interface ResultListener<R> {
        fun onResult(result: R)
    }

    fun interface FailureListener {
        fun onFailure(failure: NetworkFailure)
    }

    class Operation<S, R>(private val service: Class<S>, private val method: ServiceMethod<S, R>) {
        private var resultListener = ResultListener<R> { }
        private var failureListener = FailureListener { }

        fun onResult(listener: ResultListener<R>) = apply { resultListener = listener }

        fun onFailure(listener: FailureListener) = apply { failureListener = listener }

        /** No progress view is shown for this operation. */
        fun skipProgress() = this

        fun build(): ParametrizedAction<Void?> = ParametrizedAction { send() }

        private fun send() {
            val retrofit = (DaggerProvider.baseComponent as NetworkComponent).retrofitBuilder.defaultServer
            val mainThread = Handler(Looper.getMainLooper())
            method.call(retrofit.create(service), retrofit).enqueue(object : Callback<R> {
                override fun onResponse(call: Call<R>, response: Response<R>) {
                    val body = response.body()
                    mainThread.post {
                        if (response.isSuccessful && body != null) resultListener.onResult(body)
                        else failureListener.onFailure(NetworkFailure(response.code(), null))
                    }
                }

                override fun onFailure(call: Call<R>, t: Throwable) {
                    mainThread.post { failureListener.onFailure(NetworkFailure(0, t)) }
                }
            })
        }
    }
}
