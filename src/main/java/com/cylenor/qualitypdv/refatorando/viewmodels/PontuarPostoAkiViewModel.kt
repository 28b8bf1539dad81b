package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.Venda

/**
 * Holds the finished sale and the PostoAki code typed after payment. A successful scoring sets
 * pontuarSuccess, and the screen then opens the receipt with the sale data and tipoCodigo.
 */
class PontuarPostoAkiViewModel : ViewModel() {

    var cliente = Cliente()
    var venda = Venda()
    var mesaRestaurante: Mesa? = null

    // Code type answered by the server; the receipt registers the loyalty with it.
    var tipoCodigo = ""

    var textFieldValue by mutableStateOf("")
    var loading by mutableStateOf(false)

    val showToast = MutableLiveData<String>("")
    val pontuarSuccess = MutableLiveData(false)

    /**
     * Missing or mistyped extras fall back to an empty client and sale, and the table stays null.
     */
    fun loadDataFromIntent(data: Intent) {
        cliente = (data.getSerializableExtra("CLIENTE") as? Cliente) ?: Cliente()
        venda = (data.getParcelableExtra<Parcelable>("VENDA") as? Venda) ?: Venda()
        mesaRestaurante = data.getParcelableExtra<Parcelable>("MESA") as? Mesa
    }

    /**
     * Sends the typed code with the sale id, as the cart's PostoAki discount does. The server
     * answers "sucesso", with "tipoCodigo", or "erro" with the reason.
     */
    fun pontuar() {
        val json = JsonObject().apply {
            addProperty("codigo_validacao", textFieldValue)
            addProperty("id_venda", venda.id)
        }
        // loading is cleared in both callbacks, so the indicator ends on success, refusal and
        // failure alike.
        loading = true
        Repository.pontuarPostoAki(json, { response: JsonObject? ->
            loading = false
            // Only an explicit true counts. A null answer or a missing flag shows the server's
            // "erro" text or the default message.
            if (response?.get("sucesso")?.asBoolean == true) {
                // An absent tipoCodigo is kept as an empty string.
                tipoCodigo = response.get("tipoCodigo")?.asString ?: ""
                pontuarSuccess.value = true
            } else {
                showToast.value = response?.get("erro")?.asString ?: "Erro ao pontuar PostoAki"
            }
        }, { apiError ->
            loading = false
            showToast.value = apiError.message
        })
    }
}
