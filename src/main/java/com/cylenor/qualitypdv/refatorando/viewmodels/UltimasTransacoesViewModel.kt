/*
 * Shows and reprints recent Pix transactions. getUltimasOperacoes sends the session token, keeps
 * at most five results in Compose state and toggles the loading flag around the call.
 * reimprimirPagPix asks the repository for the QR code order of one sale and prints its receipt,
 * or shows a toast on failure. getVendas returns the entry at vendaAtual.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.UltimasTransacoes
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico
import java.math.BigDecimal

class UltimasTransacoesViewModel : ViewModel() {
    var vendaAtual = 0
    var ultimasVendas by mutableStateOf<List<UltimasTransacoes>?>(arrayListOf())
    var detalhesTransacaoDialog by mutableStateOf(false)
    var showLoading by mutableStateOf(false)

    fun getUltimasOperacoes() {
        val jsonBody = JsonObject()

        jsonBody.addProperty(
            "qbToken", PDVApplication.qbToken
        )

        showLoading = true

        Repository.getUltimasOperacoes(
            jsonBody, {
                // take(5) keeps the first five entries. A null response sets the list to null, and
                // getVendas's !! then throws.
                ultimasVendas = it?.response?.take(5)
                showLoading = false
            }, {
                // On failure the previous list is kept.
                showLoading = false
            }
        )
    }

    fun reimprimirPagPix(idVenda: String, context: Context, valorTransacao: BigDecimal) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("id", idVenda)
        jsonObject.addProperty("tipo", "QB")
        jsonObject.addProperty("qb_token", PDVApplication.qbToken)
        jsonObject.addProperty("qb_refresh_token", PDVApplication.qbRefreshToken)
        jsonObject.addProperty("qb_external_identf", "")
        jsonObject.addProperty("qb_transf_id", idVenda)
        jsonObject.addProperty("valor", valorTransacao)
        jsonObject.addProperty("nome", "Pag Pix")

        Repository.checkQrCodeOrder(
            jsonObject,
            true,
            {
                it?.let {
                    // Only a non-null result is printed, with an empty completion callback.
                    imprimirTextoGenerico(context, it.comprovante) {}
                }
            },
            {
                // The context must be an Activity, or this cast throws ClassCastException.
                showToast(it.message, context as Activity)
            }
        )
    }

    fun showToast(message: String, context: Activity) {
        // Running on the UI thread lets the toast show whichever thread calls this.
        context.runOnUiThread { Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
    }

    /**
     * vendaAtual must be a valid index into a non-null list.
     */
    fun getVendas(): UltimasTransacoes {
        return ultimasVendas!![vendaAtual]
    }
}
