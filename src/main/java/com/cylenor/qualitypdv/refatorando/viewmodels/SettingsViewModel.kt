/*
 * Keeps the settings screen's state in Compose mutable state and persists choices through
 * SharedUtil preferences, mirrored into static fields on PDVApplication and Repository. Dialog
 * flags and loading are plain state switches. Actions that reach the server first require a
 * configured IP, set loading before the request and clear it in every callback. Each action then
 * reports a message string to a caller-supplied callback. Changing the IP or clearing the config
 * sets needLogout.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.os.Build
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.datasource.PdvConfigDataSource
import com.cylenor.qualitypdv.model.PDV
import com.cylenor.qualitypdv.utils.SharedUtil

class SettingsViewModel : ViewModel() {
    /**
     * Read once at construction; when null, every safe-call preference read or write is skipped.
     */
    private var sharedUtil: SharedUtil? = PDVApplication.sharedUtil

    /**
     * Each property below delegates to a mutableStateOf, so composables reading it recompose when
     * it is set.
     */
    private val loadingState = mutableStateOf(false)
    var loading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }

    private val needLogoutState = mutableStateOf(false)
    var needLogout: Boolean
        get() = needLogoutState.value
        set(value) {
            needLogoutState.value = value
        }

    private val showLiberarPDVState = mutableStateOf(false)
    var showLiberarPDV: Boolean
        get() = showLiberarPDVState.value
        set(value) {
            showLiberarPDVState.value = value
        }

    private val showLimparConfigDialogState = mutableStateOf(false)
    var showLimparConfigDialog: Boolean
        get() = showLimparConfigDialogState.value
        set(value) {
            showLimparConfigDialogState.value = value
        }

    private val showPDVDialogState = mutableStateOf(false)
    var showPDVDialog: Boolean
        get() = showPDVDialogState.value
        set(value) {
            showPDVDialogState.value = value
        }

    /**
     * A plain field, not Compose state, so replacing the list does not trigger recomposition;
     * getPDVs fills it on success and the setter also accepts null.
     */
    private var listPDVs: List<PDV>? = ArrayList()
    fun setListPDVs(listPDVs: List<PDV>?) {
        this.listPDVs = listPDVs
    }
    fun getListPDVs(): List<PDV>? {
        return listPDVs
    }

    private val showConfigurarIpDialogState = mutableStateOf(false)
    var showConfigurarIpDialog: Boolean
        get() = showConfigurarIpDialogState.value
        set(value) {
            showConfigurarIpDialogState.value = value
        }

    private val ipNewState = mutableStateOf("")
    var ipNew: String
        get() = ipNewState.value
        set(value) {
            ipNewState.value = value
        }

    private val arrangementDialogState = mutableStateOf(false)
    var arrangementDialog: Boolean
        get() = arrangementDialogState.value
        set(value) {
            arrangementDialogState.value = value
        }

    /**
     * Starts from the stored pref_pdv, read with -1L as the fallback, and is null only when
     * sharedUtil is null.
     */
    private val selectedIdDialogPDVState = mutableStateOf(getIdRegisteredPDV())
    var selectedIdDialogPDV: Int?
        get() = selectedIdDialogPDVState.value
        set(value) {
            selectedIdDialogPDVState.value = value
        }

    fun onCLickChangePDV(newPDV: PDV) {
        val oldPdv = sharedUtil?.getLong("pref_pdv", -1L)?.toInt()
        // Writes only when the id differs or nothing could be read. If 3 is stored, choosing PDV 3
        // writes nothing; choosing PDV 5 stores 5, its operadora, and sets PDVApplication.pdv to
        // 5.
        if ((oldPdv != null && newPDV.id != oldPdv) || (oldPdv == null)) {
            sharedUtil?.setPreferences("pref_pdv", newPDV.id.toLong())
            sharedUtil?.setPreferences("pref_operadora", newPDV.operadora)
            PDVApplication.pdv = newPDV.id.toLong()
        }
    }

    fun isPdvConfigured(): Boolean {
        val pdv = sharedUtil?.getString("pdv_vinculado_pos_bl")
        return !pdv.isNullOrEmpty()
    }

    private fun validatorIp(ip: String): Boolean {
        return ip.isNotEmpty() && !ip.isBlank() && ip.length >= 12
    }

    private fun isIpConfigured(): Boolean {
        val registeredIP = getRegisteredIP()
        val ip = Repository.isIpEmpty()
        // Both the stored IP and Repository's own IP must be present.
        return registeredIP.isNotEmpty() && !ip
    }

    /**
     * Tab characters are stripped from the stored value before it is returned.
     */
    fun getRegisteredIP() = sharedUtil?.getString("ip_kotlin_server")!!.replace("\t","")
    fun getIdRegisteredPDV() = sharedUtil?.getLong("pref_pdv", -1L)?.toInt()

    fun onCLickConfigIP(value: String, callback: () -> Unit) {
        val currentIp = getRegisteredIP()
        // A valid new value wins. Otherwise a valid stored IP is saved again and pushed to
        // Repository. The callback runs only when neither value is valid.
        when {
            validatorIp(value) -> {
                needLogout = true
                sharedUtil?.setPreferences("ip_kotlin_server", value.replace("\t",""))
                Repository.ip = value.replace("\t","")
            }
            validatorIp(currentIp) -> {
                needLogout = true
                sharedUtil?.setPreferences("ip_kotlin_server", currentIp)
                Repository.ip = currentIp
            }
            else -> {
                callback.invoke()
            }
        }
    }

    fun getPDVs(callback: (String) -> Unit) {
        if (!isIpConfigured()) {
            callback.invoke("Configure IP")
            return
        }
        // Set before the request; both callbacks reset it so the screen never stays loading after
        // a response.
        loading = true
        PdvConfigDataSource.getPDVs(
            onSuccess = {
                listPDVs = it
                loading = false
                callback.invoke("Ok")
            },
            onError = {
                loading = false
                callback.invoke("Erro ao conectar")
            }
        )
    }

    fun onCLickLimparConfig() {
        needLogout = true
        // -1 marks that no PDV or employee is selected.
        PDVApplication.pdv = -1
        PDVApplication.cdFuncionario = -1
        // The linked PDV survives clearing the preferences
        val idPdvVinculadoBl = sharedUtil?.getString("pdv_vinculado_pos_bl")
        sharedUtil?.clearPreferences()
        sharedUtil?.setPreferences("pdv_vinculado_pos_bl", idPdvVinculadoBl ?: "")
    }

    fun onCLickCarregarConfigPista(callback: (String) -> Unit) {
        if (!isIpConfigured()) {
            callback.invoke("Configure IP")
            return
        }
        loading = true
        PdvConfigDataSource.carregarConfigPista(
            onSuccess = {
                loading = false
                callback.invoke("ConfigPista Mobile Atualizado")
            },
            onError = {
                loading = false
                callback.invoke(it.message)
            }
        )
    }

    fun onClickLiberarPdv(callback: (String) -> Unit) {
        loading = true
        // The device's Build.SERIAL identifies this terminal to the server.
        Repository.liberarPdv(
            serial = Build.SERIAL,
            onResponse = {
                loading = false
                if (it == true) {
                    // Only a true response unlinks the PDV: clearing this preference makes
                    // isPdvConfigured return false, and the release dialog is hidden; false or
                    // null keeps the link.
                    sharedUtil?.setPreferences("pdv_vinculado_pos_bl", "")
                    showLiberarPDV = false
                    callback.invoke("PDV liberado")
                } else {
                    callback.invoke("Não foi possivel liberar o PDV")
                }
            },
            onFailure = {
                loading = false
                callback.invoke("Ocorreu um erro ao liberar PDV")
            }
        )
    }
}
