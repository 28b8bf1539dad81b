/*
 * Retrofit callback that turns each outcome into either the success callback with the raw body or
 * the error callback with an ApiError. For a non-successful response, it parses the error body as
 * JSON into ApiError; a parse exception becomes an ApiError carrying the exception message. A null
 * result falls back to a generic message. Transport failures are split into EOF compatibility
 * errors and connection errors.
 */
package com.cylenor.qualitypdv.dataservice

import com.google.gson.Gson
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.utils.Logger

import java.io.EOFException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResponseCallback(val successCallback: (Any?)->Unit, val erroCallback: (ApiError)->Unit):Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            successCallback(response.body())
        } else {
            // With no error body, Gson gets null and returns null, which reaches the "Erro
            // Interno" fallback below.
            val apiError = try {
                Gson().fromJson(response.errorBody()?.string(), ApiError::class.java)
            } catch (e:Exception){
                 ApiError(message = e.message ?: "")
            }

            Logger.writeLog(response.message())
            Logger.writeLog(apiError?.message ?: "Erro Interno")

            erroCallback(apiError ?: ApiError(message = "Erro Interno"))

        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only the EOF case is logged; other failures go straight to the error callback.
        if (t is EOFException) {
            Logger.writeLog( "Erro de compatibilidade. ${t.message}")
            erroCallback(ApiError(message = "Erro de compatibilidade."))
        } else {
            erroCallback(ApiError(message = "Erro ao estabelecer conexão. ${t.message}"))
        }
    }

}
