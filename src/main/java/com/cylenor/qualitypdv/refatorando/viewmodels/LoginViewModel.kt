/*
 * Holds the login screen's state and drives sign-in. Compose state fields back the user, password,
 * loading and dialog flags that the screen reads and writes, while LiveData carries navigation and
 * toast messages. Sign-in runs from onClickEntrar to loadToken and Repository.requestLogIn, then
 * through PDVApplication.configurarSpring into concluirLogin, which saves preferences, starts
 * background requests and finally starts the operator to decide between navigating on and showing
 * an error. A scanned QR payload goes through configDadosQrCode, which sets the server address and
 * either applies the single matching PDV or opens a chooser that calls setarConfigQrCode.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Context
import android.os.Build
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.internal.LinkedTreeMap
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.datasource.PdvConfigDataSource
import com.cylenor.qualitypdv.model.PDV
import com.cylenor.qualitypdv.utils.SharedUtil
import com.cylenor.qualitypdv.utils.UtilsDevice
import java.time.LocalDateTime
import java.util.ArrayList
import org.json.JSONObject

class LoginViewModel : ViewModel() {

    private var sharedUtil: SharedUtil? = PDVApplication.sharedUtil

    private var utilsDevice: UtilsDevice? = PDVApplication.utilsDevice

    /**
     * Each field is a Compose mutable state, so a write through the matching property below
     * recomposes the screen.
     */
    private val userState = mutableStateOf("00000")
    private val passwordState = mutableStateOf("")
    private val loadingState = mutableStateOf(false)
    private val showDayPasswordDialogState = mutableStateOf(false)
    private val showPDVDialogState = mutableStateOf(false)
    /**
     * Filled only when the QR lookup returns more than one PDV; the PDV dialog lists these for the
     * user to pick.
     */
    var listPDVs: List<PDV> = ArrayList()
    private val enableButtonEntrarState = mutableStateOf(true)

    var user: String
        get() = userState.value
        set(value) {
            userState.value = value
        }
    var password: String
        get() = passwordState.value
        set(value) {
            passwordState.value = value
        }
    var loading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }
    var showDayPasswordDialog: Boolean
        get() = showDayPasswordDialogState.value
        set(value) {
            showDayPasswordDialogState.value = value
        }
    var showPDVDialog: Boolean
        get() = showPDVDialogState.value
        set(value) {
            showPDVDialogState.value = value
        }
    var enableButtonEntrar: Boolean
        get() = enableButtonEntrarState.value
        set(value) {
            enableButtonEntrarState.value = value
        }

    /**
     * Seeded from user once at construction, with the cursor at position 0, so later changes to
     * user do not reach this value unless textFieldValue is set as well.
     */
    private val textFieldValueState = mutableStateOf(TextFieldValue(text = user, selection = TextRange(0)))

    var textFieldValue: TextFieldValue
        get() = textFieldValueState.value
        set(value) {
            textFieldValueState.value = value
        }

    private val showUpdateDialogState = mutableStateOf(false)
    var showUpdateDialog: Boolean
        get() = showUpdateDialogState.value
        set(value) {
            showUpdateDialogState.value = value
        }

    /**
     * concluirLogin writes these with postValue, while the other methods set value directly.
     */
    val startMainActivity = MutableLiveData<Boolean>(false)
    val showToast = MutableLiveData<String>("")

    private val passwordDayDialogConfigTxtState = mutableStateOf("")
    var passwordDayDialogConfigTxt: String
        get() = passwordDayDialogConfigTxtState.value
        set(value) {
            passwordDayDialogConfigTxtState.value = value
        }

    /**
     * Non-numeric input parses to null and so never matches. The callback always receives either
     * an error message or "Ok", and the dialog closes only on a match.
     */
    fun validateDayPassword(value : String, callback: (String) -> Unit) {
        val pass = value.toIntOrNull()
        if (pass != getDayPassword()) {
            callback.invoke("Senha incorreta. Tente novamente!")
        } else {
            callback.invoke("Ok")
            showDayPasswordDialog = false
        }
    }

    // Password of the day, derived from the current date and hour
    private fun getDayPassword() : Int {
        // The result changes every hour. For example, at hour 0 on the first day of the first
        // month the password is the year minus 2.
        val calendar = LocalDateTime.now()
        return calendar.year - calendar.monthValue - calendar.dayOfMonth - calendar.hour
    }

    fun onClickEntrar(context: Context) {
        loading = true
        // The user reference is saved before the request is sent, so it stays stored even if login
        // fails.
        sharedUtil?.setPreferences("pref_funcionario", user)

        val pacoteDados = JSONObject().apply {
            put("FUN_DS_REFERENCIA", user)
            put("FUN_DS_SENHA", password)
            put("PDV_CD_PDV", PDVApplication.pdv)
            put("PDV_CD_VERSAO_FRONT", 8)
            put("PAY_DS_VERSAO_APP", utilsDevice?.versionName)
            put("PDV_POS_SERIAL", Build.SERIAL)
        }.toString()

        loadToken(pacoteDados, context)
    }

    private fun loadToken(pacoteDados: String, context: Context) {
        val dadosToken = JsonParser.parseString(pacoteDados.lowercase()) as JsonObject

        // On success the response body is handed to configurarSpring, whose callback continues
        // with concluirLogin. On failure loading is cleared and the error message is shown as a
        // toast.
        Repository.requestLogIn(
            dadosToken,
            onResponse = {
                val answer = JSONObject(it?.string()!!)
                PDVApplication.configurarSpring(answer, { concluirLogin(context) })
            },
            onFailure = {
                loading = false
                showToast.value = it.message
            },
        )
    }

    fun concluirLogin(context: Context) {
        // Stores pdvNome only when pdvVinculadoMaquininha is set.
        if (PDVApplication.pdvVinculadoMaquininha) { sharedUtil?.setPreferences("pdv_vinculado_pos_bl", PDVApplication.pdvNome) }

        // This request and the next one are not awaited and their failures are ignored, so login
        // continues whatever they return.
        Repository.loadCarteirasDigitais(onSuccess = {
            PDVApplication.ameToken = it?.get("token")?.asString ?: ""
            PDVApplication.qbToken = it?.get("qb_token")?.asString ?: ""
            PDVApplication.qbRefreshToken = it?.get("refresh_token")?.asString ?: ""
        }, onFailure = {})

        // The response body is read as a map, and its "version" entry becomes versaoServico.
        Repository.isServerOnline(onSuccess = {
            val body = it as LinkedTreeMap<*, *>
            PDVApplication.versaoServico = body["version"].toString()
            PDVApplication.versaoServiceAnterior24 = PDVApplication.versaoServico?.take(2)?: "24" < "24"
        }, onFailure = {})

        if (PDVApplication.utilizaPostoAKi) Repository.atualizarProdutosPostoAki(null,{},{})

        // Clears the password once the login response has been accepted, before the operator
        // starts.
        password = ""

        // Last step of login. loading stays on until this callback runs; it then navigates if the
        // operator is active and otherwise shows a configuration error.
        PDVApplication.iniciarOperadora(context, callback = { ativa, e ->
            loading = false
            if (ativa) startMainActivity.postValue(true)
            else showToast.postValue("Gerenciador TEF incorreto.\nFavor verifique a configuração.")
        })
    }

    /**
     * Expects a JSON object with optional "ip" and "pdv" strings. Each is applied only when
     * present, so a payload with neither changes nothing, and a payload that is not an object
     * fails the cast.
     */
    fun configDadosQrCode(dados: String) {
        val dadosQrCode = JsonParser.parseString(dados) as JsonObject

        val servidor = dadosQrCode.get("ip")?.asString
        val pdvConnection = dadosQrCode.get("pdv")?.asString

        servidor?.let {
            sharedUtil?.setPreferences("ip_kotlin_server", servidor)
            Repository.ip = servidor
        }

        pdvConnection?.let {
            loading = true
            PdvConfigDataSource.getPDVs(pdvConnection,
                onSuccess = {
                    loading = false
                    if (it != null && it.size > 1) {
                        listPDVs = it
                        showPDVDialog = true
                    } else if (it != null && it.isNotEmpty()) {
                        setarConfigQrCode(it.first())
                    } else {
                        showToast.value = "PDV Não encontrado"
                    }
                },
                onError = {
                    showToast.value = it.message
                    loading = false
                }
            )
        }
    }

    fun setarConfigQrCode(pdvSelecionado: PDV) {
        // Saves the PDV id and operator and updates PDVApplication.pdv, which onClickEntrar sends
        // as PDV_CD_PDV. It then reloads the config from the server.
        sharedUtil?.setPreferences("pref_pdv", pdvSelecionado.id.toLong())
        sharedUtil?.setPreferences("pref_operadora", pdvSelecionado.operadora)

        PDVApplication.pdv = pdvSelecionado.id.toLong()

        loading = true
        PdvConfigDataSource.carregarConfigPista(
            onSuccess = {
                showToast.value = "ConfigPista Mobile Atualizado"
                enableButtonEntrar = true
                loading = false
            },
            onError = {
                showToast.value = it.message
                loading = false
            }
        )
    }

    override fun onCleared() {
        // Drops the references taken from PDVApplication when the ViewModel is destroyed; from
        // then on the ?. calls on them are skipped.
        sharedUtil = null
        utilsDevice = null
        super.onCleared()
    }
}
