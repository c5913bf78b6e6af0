/*
 * Subclasses supply only the Retrofit call for a parameter. execute creates the service, enqueues
 * the call asynchronously and reports one outcome per call: onSuccess with the body of a
 * successful answer that has a body, and onFailure otherwise.
 */
package pl.obsavo.network

import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.callbacks.ActionCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * One server query: execute(param) sends the call that getServiceCall builds and reports its body,
 * or a NetworkFailure, to the callback.
 */
abstract class ServerQuery<P, R, S>(
    private val retrofit: Retrofit,
    private val service: Class<S>,
    private val callback: ActionCallback<R, NetworkFailure>
) : ParametrizedAction<P> {

    abstract fun getServiceCall(service: S, param: P): Call<R>

    override fun execute(param: P) {
        // A service proxy is created from the Retrofit on every execute.
        getServiceCall(retrofit.create(service), param).enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                val body = response.body()
                // Both conditions are needed: a 204 answer with no body is reported as
                // NetworkFailure(204, null).
                if (response.isSuccessful && body != null) {
                    callback.onSuccess(body)
                } else {
                    callback.onFailure(NetworkFailure(response.code(), null))
                }
            }

            override fun onFailure(call: Call<R>, t: Throwable) {
                // No HTTP answer arrived (for example, the connection failed), so the code is 0
                // and the throwable is kept.
                callback.onFailure(NetworkFailure(0, t))
            }
        })
    }
}
