package com.cylenor.qualitypdv.dataservice

import com.cylenor.qualitypdv.model.ApiError

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Invocation
import retrofit2.Response

import java.lang.reflect.ParameterizedType

/**
 * Typed front for ResponseCallback: a successful body goes to successCallback as T, and HTTP error
 * bodies and connection failures become an ApiError exactly as ResponseCallback builds them.
 */
class RepositoryCallback<T>(successCallback: (T) -> Unit, erroCallback: (ApiError) -> Unit) : Callback<T> {

    // ResponseCallback reads only the status, body, error body and message of the response, none of
    // which depend on T, so the typed call and response are handed to it as Call<Any>/Response<Any>.

    // A Call<Void> never has a body, and its callers take (Any) -> Unit: they get Unit, not null.
    private var semCorpo = false

    /**
     * semCorpo is read when the response arrives, after onResponse has set it for that call.
     */
    @Suppress("UNCHECKED_CAST")
    private val responseCallback = ResponseCallback({ successCallback((if (semCorpo) Unit else it) as T) }, erroCallback)

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // The Invocation tag gives the service method that built the call. Without the tag, tipo
        // is null and semCorpo stays false.
        val tipo = call.request().tag(Invocation::class.java)?.method()?.genericReturnType
        // actualTypeArguments[0] is T of the declared Call<T>; only Call<Void> counts as having no
        // body.
        semCorpo = tipo is ParameterizedType && tipo.actualTypeArguments[0] == Void::class.java
        responseCallback.onResponse(call as Call<Any>, response as Response<Any>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call<T>, t: Throwable) {
        // Failures leave semCorpo as it is, because no success value is produced on this path.
        responseCallback.onFailure(call as Call<Any>, t)
    }
}
