/*
 * Forwards PDV configuration requests to Repository and passes the caller's success and error
 * callbacks through unchanged.
 */
package com.cylenor.qualitypdv.datasource

import android.os.Build

import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.PDV

object PdvConfigDataSource {

    fun carregarConfigPista(onSuccess: (Boolean) -> Unit, onError: (ApiError) -> Unit) {
        Repository.updateConfigPistaPdvMobile(onSuccess, onError)
    }

    fun getPDVs(pdv: String? = null, onSuccess: (List<PDV>) -> Unit, onError: (ApiError) -> Unit) {
        // A non-empty pdv code requests the QR configuration for that code. A null or empty code
        // falls back to a lookup by the device's Build.SERIAL.
        pdv?.takeIf { it.isNotEmpty() }?.let {
            Repository.requestPDVConfiguracoesQR(it, onSuccess, onError)
        } ?: run {
            Repository.requestPDV(Build.SERIAL, onSuccess, onError)
        }
    }

}
