/*
 * Builds the JSON request bodies for QR-code payment orders (create, status check, cancel) and
 * hands them to Repository, and loads QR images from a URL with Picasso. Each body combines the
 * sale transaction, the chosen operator and session values kept in PDVApplication. Each success
 * handler writes a non-empty qbToken and its refresh token from the response back into
 * PDVApplication, so every later request carries the pair returned by the call before it. Results
 * reach callers only through callbacks, never as return values.
 */
package com.cylenor.qualitypdv.qrcodepaymentmanager

import android.content.Context
import android.content.res.Resources
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.model.QrCodeModel
import com.cylenor.qualitypdv.model.Transacao
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.math.BigDecimal

object QrCodeDataSource {
    /**
     * valor is sent as given, so the caller must already have converted it to currency units (the
     * fragment passes cents moved two places left).
     */
    fun gerarQrCode(transacao: Transacao, operadoraQrCode: OperadoraQrCode, valor: BigDecimal, callback: (qrCodeModel: QrCodeModel, callSuccess: Boolean) -> Unit) {
        val json = JsonObject()
        json.addProperty("id_func", PDVApplication.cdFuncionario)
        json.addProperty("valor", valor)
        json.addProperty("tipo", operadoraQrCode.tipo)
        json.addProperty("id_venda", transacao.idVenda)
        json.addProperty("token", PDVApplication.ameToken)
        json.addProperty("qb_token", PDVApplication.qbToken)
        json.addProperty("qb_refresh_token", PDVApplication.qbRefreshToken)

        // On success a null response still reports true, with an empty QrCodeModel. The chosen
        // operator is attached to the model because the later status and cancel requests read its
        // tipo and nome. On failure the exception's message goes into messagemError and the flag
        // is false.
        Repository.createQrCodeOrder(json, { qrCodeModel ->
            if (qrCodeModel?.qbToken?.isNotEmpty() == true) {
                PDVApplication.qbToken = qrCodeModel.qbToken!!
                PDVApplication.qbRefreshToken = qrCodeModel.qbRefreshToken!!
            }

            qrCodeModel?.operadoraQrCode = operadoraQrCode
            callback(qrCodeModel ?: QrCodeModel(), true)
        }, {
            callback(QrCodeModel(messagemError = it.message), false)
        })
    }

    /**
     * The request includes qrExternalIdentf and transId, which the fragment stores from the
     * generated model. Success passes an empty model when the response is null. Any failure is
     * reduced to one fixed message, and the underlying error is dropped.
     */
    fun verificarStatusPagamento(qrCode: QrCodeModel, transacao: Transacao, callback: (qrCode: QrCodeModel) -> Unit, callbackError: (message: String) -> Unit) {
        val json = JsonObject()
        //Informações da Operadora
        json.addProperty("base64", qrCode.base64)
        json.addProperty("id", qrCode.id)
        json.addProperty("valor", transacao.valorTransacao)
        json.addProperty("tipo", qrCode.operadoraQrCode.tipo)
        json.addProperty("nome", qrCode.operadoraQrCode.nome)
        json.addProperty("token", PDVApplication.ameToken)
        json.addProperty("qb_token", PDVApplication.qbToken)
        json.addProperty("qb_refresh_token", PDVApplication.qbRefreshToken)
        json.addProperty("qb_external_identf", PDVApplication.qrExternalIdentf)
        json.addProperty("qb_transf_id", PDVApplication.transId)
        //Debug
        json.addProperty("debug_mode", false)

        Repository.checkQrCodeOrder(json, false, {
            if (it?.qbToken?.isNotEmpty() == true) {
                PDVApplication.qbToken = it.qbToken!!
                PDVApplication.qbRefreshToken = it.qbRefreshToken!!
            }
            callback(it ?: QrCodeModel())
        }, {
            callbackError("Ocorreu um erro ao verificar status do pagamento")
        })
    }

    /**
     * Nothing is reported on success, and only the token refresh happens then. The caller hears
     * back only when the request fails.
     */
    fun cancelarQrCode(qrCode: QrCodeModel, transacao: Transacao, callbackError: (message: String) -> Unit) {
        val json = JsonObject()
        // The QR id is used when it is present; an empty id falls back to the transaction's nsu.
        json.addProperty("id", if (qrCode.id.isNotEmpty()) qrCode.id else transacao.nsu)
        json.addProperty("payment_id", transacao.nsuAutorizadora)
        json.addProperty("valor", transacao.valorTransacao)
        json.addProperty("tipo", qrCode.operadoraQrCode.tipo)
        json.addProperty("nome", qrCode.operadoraQrCode.nome)
        json.addProperty("token", PDVApplication.ameToken)
        json.addProperty("qb_token", PDVApplication.qbToken)
        json.addProperty("qb_refresh_token", PDVApplication.qbRefreshToken)
        json.addProperty("qb_transf_id", PDVApplication.transId)

        Repository.cancelQrCodeOrder(json, {
            if (it?.qbToken?.isNullOrEmpty() == false) {
                PDVApplication.qbToken = it.qbToken!!
                PDVApplication.qbRefreshToken = it.qbRefreshToken!!
            }
        }, {
            callbackError("Ocorreu um erro ao cancelar a venda")
        })
    }

    fun loadQrFromUrl(context: Context, url: String, target: Target) {
        // The width is in density-independent units, not pixels: a 720 px wide screen at density
        // 2.0 gives 360. The height is fixed at 400.
        val width: Float = Resources.getSystem().displayMetrics.widthPixels / Resources.getSystem().displayMetrics.density
        // The image is delivered to the caller's Target with no fade-in, so the caller decides
        // what to do with the bitmap.
        Picasso.get()
                .load(url)
                .noFade()
                .resize(width.toInt(), 400)
                .into(target)
    }
}
