package com.cylenor.qualitypdv.dataservice

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.cylenor.qualitypdv.application.PDVApplication

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory(ip: String, timeOut: Long? = null) {
    private val URL = "http://$ip/"
    /**
     * Defaults to 60 seconds when no timeout is given.
     */
    private val timeout = timeOut ?: 60L
    /**
     * Declared before retrofit because property initializers run in order, and retrofit's
     * initializer uses gson, and httpClient uses timeout.
     */
    var gson: Gson = GsonBuilder().setLenient().setDateFormat("dd/MM/yyyy HH:mm:ss").create()
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(URL)
        .client(httpClient())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()


    private fun httpClient() = OkHttpClient.Builder()
        .connectTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS)
        .readTimeout(timeout, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val request =
                chain.request().newBuilder().addHeader("pdv_idq", PDVApplication.pdv.toString())
                    .addHeader("pdv_referencia", PDVApplication.pdvReferencia)
                    .addHeader("funcionario", PDVApplication.matFuncionario)
                    .addHeader("app_version", PDVApplication.utilsDevice?.versionName ?: "")
                    .build()
            chain.proceed(request)
        }
        .build()

    companion object {
        // Each call creates a new OkHttpClient and Retrofit, so callers that cache the result
        // reuse one connection setup.
        fun getInstance(ip: String, timeOut: Long? = null) = RetrofitFactory(ip, timeOut).retrofit.create(ServiceEndPoints::class.java)
    }

}
