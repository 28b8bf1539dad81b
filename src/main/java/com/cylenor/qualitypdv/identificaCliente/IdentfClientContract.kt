/*
 * Defines the contract for the client identification screen: the presenter looks up clients by
 * plate, name or code, loads cities for a state and searches an address by CEP, while the view
 * displays the results, toggles loading and prompts about a Motorista, returning the entered
 * String through a callback.
 */
package com.cylenor.qualitypdv.identificaCliente

import android.content.Context
import com.cylenor.qualitypdv.BaseView
import com.cylenor.qualitypdv.model.Cidade
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Motorista
import com.cylenor.qualitypdv.utils.BuscaCep

interface IdentfClientContract {

    interface View : BaseView<Presenter> {
        fun showToast(message: String)

        fun habilitarCarregando()

        fun desabilitarCarregando()

        fun buildCidadeSpinner(cidadesList: List<Cidade>)

        fun buildClientListDisplay(clientsList: List<Cliente>)

        fun pushClientInfo(client: Cliente)

        fun pushCepSearchResult(result: BuscaCep?)

        fun validaSenhaMotorista(motorista: Motorista, onSenhaResult: (String) -> Unit)
    }

    interface Presenter {
        fun fetchClienstByLicensePlate(placa: String, onSucess: (List<Cliente>) -> Unit, onFailure: (String) -> Unit)

        fun fetchClientListByName(nome: String, pesquisarPorRazaoSocial: Boolean)

        fun isClienteValido(cliente: Cliente, onClienteValido: () -> Unit)

        fun fetchCidadesFromEstado(estado: String)

        /**
         * Unlike the plate lookup, the error callback carries no message.
         */
        fun fetchClientData(codigoCliente: String, successCallback: (Cliente) -> Unit, errorCallback: () -> Unit)

        fun finAdressWithCep(context: Context, cep: String)
    }
}
