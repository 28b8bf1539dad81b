/*
 * Drives a cashback voucher screen. The sale comes in through an Intent, and
 * efetuarAcumuloCashBack sends the typed voucher and the sale id to the repository. The
 * repository's callbacks then turn the reply into Compose state for a loading flag and one shared
 * confirm dialog. The dialog's title, message and callback are plain fields, so each path sets
 * them before it flips showConfirmDialog.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.Venda

class CibusViewModel : ViewModel() {
    var venda: Venda = Venda()

    var voucher by mutableStateOf(TextFieldValue(""))

    var showLoadDialog by mutableStateOf(false)
    var showConfirmDialog by mutableStateOf(false)

    var confirmDialogTitle = ""
    var confirmDialogMsg = ""
    var confirmDialogCallBack: () -> Unit = { }

    /**
     * postValue lets this be written from any thread.
     */
    var startComprovanActivity = MutableLiveData(false)

    fun loadDataFromIntent(intent: Intent) {
        // Keeps the current sale when the extra is missing or not a Venda
        venda = intent.getParcelableExtra<Parcelable>("VENDA") as? Venda ?: venda
    }

    fun efetuarAcumuloCashBack() {
        // The flag is cleared only inside onSuccess or onFailure.
        showLoadDialog = true

        val params = JsonObject()
        params.addProperty("voucher", voucher.text)
        params.addProperty("idVenda", venda.id)

        Repository.efetuarAcumuloCashBackCibus(
            params,
            ::onSuccess,
            ::onFailure
        )
    }

    private fun onSuccess(response: JsonObject?) {
        showLoadDialog = false

        // A null reply is shown as an error with an empty message, even though the call itself
        // succeeded.
        if (response == null) {
            confirmDialogTitle = "Erro"
            confirmDialogMsg = ""
            confirmDialogCallBack = { showConfirmDialog = false }
            showConfirmDialog = true
        } else {
            onVoucherValido()
        }
    }

    private fun onFailure(error: ApiError) {
        showLoadDialog = false
        confirmDialogTitle = "Erro ao validar voucher"
        confirmDialogMsg = error.message
        confirmDialogCallBack = { showConfirmDialog = false }
        showConfirmDialog = true
    }

    private fun onVoucherValido() {
        confirmDialogTitle = "Acumulo de cashback CIBUS"
        confirmDialogMsg = "Voucher \"${voucher.text}\" v\u00e1lidado com sucesso"
        // Unlike the error dialogs, confirming here does not hide the dialog. It only posts true.
        confirmDialogCallBack = { startComprovanActivity.postValue(true) }
        showConfirmDialog = true
    }
}
