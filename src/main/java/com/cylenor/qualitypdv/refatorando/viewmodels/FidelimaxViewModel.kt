/*
 * Backs the screens for the Fidelimax integration: registering a customer, redeeming cashback and
 * redeeming products. initData reads the flow and the customer data from the launching Intent, so
 * it must run before the other calls. The query and redemption methods each build a Gson
 * JsonObject from the shared cpfCliente and telefoneCliente values and pass it to Repository with
 * a success callback and an error callback. Compose state fields such as loading, dadosCliente,
 * produtosResgate and the form fields drive the UI. The showToast, closeActivity and onSuccessFlow
 * LiveData carry one-off events to the hosting screen.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.dto.FidelimaxClienteDTO
import com.cylenor.qualitypdv.model.dto.FidelimaxProdutoDTO
import com.cylenor.qualitypdv.refatorando.utils.FluxoFidelimaxEnum
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import com.cylenor.qualitypdv.utils.removeMaskMonetario
import java.math.BigDecimal
import java.math.RoundingMode

class FidelimaxViewModel : ViewModel() {
    var loading by mutableStateOf(false)
    var fluxo by mutableStateOf(FluxoFidelimaxEnum.CADASTRO_CLIENTE)
    var showRefreshButton by mutableStateOf(false)
    var headerTitle by mutableStateOf("")
    /**
     * Starts as an empty string, and each message is written to it with setValue, except for the
     * one in validarIdenficacaoPreenchida, which uses postValue.
     */
    val showToast = MutableLiveData("")
    val closeActivity = MutableLiveData(false)
    var cpfCliente by mutableStateOf("")
    var telefoneCliente by mutableStateOf("")
    /**
     * Digits-only CPF received at initData in the redemption flows, kept so
     * validarIdenficacaoPreenchida can detect whether cpfCliente was later changed; stays null in
     * the registration flow.
     */
    var cpfCadastradoNoBanco: String? = null
    var telefoneCadastradoNoBanco: String? = null
    var dadosCliente: FidelimaxClienteDTO? by mutableStateOf(null)
    var produtosResgate: List<FidelimaxProdutoDTO> by mutableStateOf(emptyList())

    // Campos do formulário de cadastro de cliente
    var cpfFieldValue by mutableStateOf("")
    var nomeFieldValue by mutableStateOf("")
    var cepFieldValue by mutableStateOf("")
    var ruaFieldValue by mutableStateOf("")
    var numFieldValue by mutableStateOf("")
    var complementoFieldValue by mutableStateOf("")
    var bairroFieldValue by mutableStateOf("")
    var telefoneFieldValue by mutableStateOf("")
    var emailFieldValue by mutableStateOf("")
    var dateFieldValue by mutableStateOf("")
    var senhaFieldValue by mutableStateOf("")
    var senhaNovamenteFieldValue by mutableStateOf("")
    val radioOptions = listOf<String>("Masculino", "Feminino")
    /**
     * Defaults to the first radio option and is sent unchanged as "sexo" by cadastrarCliente.
     */
    var selectedOption by mutableStateOf(radioOptions.get(0))
    /**
     * Turned true only by a successful cadastrarCliente, so the screen can leave the registration
     * flow.
     */
    val onSuccessFlow = MutableLiveData(false)
    var valorFieldValue by mutableStateOf("")

    var valorVenda: BigDecimal by mutableStateOf(BigDecimal.ZERO)
    /**
     * Upper bound for a redemption, derived in initData as the sale value minus one cent.
     */
    var valorVendaLimite: BigDecimal by mutableStateOf(BigDecimal.ZERO)

    /**
     * Only the value "S" activates the divergence check in validarIdenficacaoPreenchida; initData
     * replaces the default with the Intent extra, or with an empty string when the extra is
     * absent.
     */
    private var tipoClienteIdentificado: String = "N"

    /**
     * Returns the smaller of valorVendaLimite and the customer's cashback balance, e.g. limit
     * 49.99 and balance 30 gives 30. It needs dadosCliente to be set, or the !! throws.
     */
    fun limiteValorCashback(): BigDecimal {
        return if (valorVendaLimite > BigDecimal(dadosCliente!!.cashback)) {
            BigDecimal(dadosCliente!!.cashback)
        } else {
            valorVendaLimite
        }
    }

    fun initData(intent: Intent) {
        // The "fluxo" extra is required: a missing or differently typed extra makes this cast
        // throw.
        fluxo = intent.getSerializableExtra("fluxo") as FluxoFidelimaxEnum
        headerTitle = when (fluxo) {
            FluxoFidelimaxEnum.CADASTRO_CLIENTE -> "Registro de cliente - Fidelimax"
            FluxoFidelimaxEnum.RESGATE_CASHBACK -> "Resgate cashback - Fidelimax"
            FluxoFidelimaxEnum.RESGATE_PRODUTOS -> "Dados do cliente - Fidelimax"
        }
        tipoClienteIdentificado = intent.getStringExtra("tipoClienteIdentificado") ?: ""
        if (fluxo == FluxoFidelimaxEnum.CADASTRO_CLIENTE) {
            // No fluxo de cadastro, obtenho o valor de cpf/telefone digitado pelo usuário
            cpfFieldValue = intent.getStringExtra("cpf") ?: ""
            telefoneFieldValue = intent.getStringExtra("telefone") ?: ""
        } else {
            // The cashback amount field starts at zero, formatted with the same mask that
            // retornoValorCashback later removes.
            valorFieldValue = mascaraValorMonetarioVirgula(BigDecimal.ZERO, true)
            // May be null when the launcher sends no "dados"; produtosResgate then falls back to
            // an empty list.
            dadosCliente = intent.getSerializableExtra("dados") as FidelimaxClienteDTO?
            cpfCliente = intent.getStringExtra("cpf")?.filter { it.isDigit() }
                .also { cpfCadastradoNoBanco = it } ?: ""
            // Stores the digits-only phone as the reference value for validarIdenficacaoPreenchida
            // and also copies it into telefoneCliente.
            telefoneCadastradoNoBanco = (intent.getStringExtra("telefone")?.filter { it.isDigit() } ?: "")
                .also { telefoneCliente = it }
            telefoneCliente = intent.getStringExtra("telefone")?.filter { it.isDigit() } ?: ""
            produtosResgate = dadosCliente?.produtos ?: emptyList()

            valorVenda =
                intent.getSerializableExtra("valor") as BigDecimal? ?: BigDecimal.ZERO
            // Leaves one cent of the sale unpaid by cashback: a sale of 50.00 gives 50.00 − 0.01 =
            // 49.99. Truncating BigDecimal(0.01) to scale 2 with DOWN yields exactly 0.01. A zero
            // or negative sale is kept unchanged.
            valorVendaLimite = if(valorVenda > BigDecimal.ZERO) {
                valorVenda.subtract(BigDecimal(0.01).setScale(2, RoundingMode.DOWN))
            } else valorVenda
        }
    }

    /**
     * Looks up the customer by whichever of CPF and phone are non-empty; if both are empty, it
     * sends an empty object. finalizarFluxoOnError closes the screen only when the service answers
     * that the customer does not exist, not on a null reply or an error.
     */
    fun consultarClienteFidelimax(finalizarFluxoOnError: Boolean = false) {
        try {
            loading = true
            val obj = JsonObject()
            if (cpfCliente.isNotEmpty()) {
                obj.addProperty("cpf", cpfCliente)
            }

            if (telefoneCliente.isNotEmpty()) {
                obj.addProperty("telefone", telefoneCliente)
            }

            Repository.consultarClienteFidelimax(obj, { dto ->
                loading = false
                if (dto != null) {
                    // Only an existing consumer replaces dadosCliente and the product list;
                    // otherwise the previously loaded data stays on screen.
                    if (dto.consumidorExistente) {
                        dadosCliente = dto
                        produtosResgate = dto.produtos
                    } else {
                        showToast.value = "Cliente não encontrado"
                        if (finalizarFluxoOnError) {
                            closeActivity.value = true
                        }
                    }
                } else {
                    showToast.value = "Ocorreu um erro enquanto consultava o cliente fidelimax"
                }
            }, {
                showToast.value =
                    "Ocorreu um erro enquanto consultava o cliente fidelimax: ${it.message}"
                loading = false
            })
        } catch (e: Exception) {
            showToast.value = e.message.toString()
            loading = false
        }
    }

    /**
     * Redeems one unit of the prize identified by identfProd. On success, loading stays true until
     * the follow-up consultarClienteFidelimax clears it and refreshes the balance and product
     * list.
     */
    fun resgateProduto(identfProd: String) {
        try {
            loading = true
            val obj = JsonObject()
            if (cpfCliente.isNotEmpty()) {
                obj.addProperty("cpf", cpfCliente)
            }
            if (telefoneCliente.isNotEmpty()) {
                obj.addProperty("telefone", telefoneCliente)
            }

            obj.addProperty("premio_identificador", identfProd)
            obj.addProperty("quantidade", 1)

            Repository.resgateProdutoFidelimax(obj, {
                showToast.value = "Produto resgatado com sucesso"
                consultarClienteFidelimax()
            }, {
                showToast.value = it.message
                loading = false
            })
        } catch (e: Exception) {
            showToast.value = e.message.toString()
            loading = false
        }
    }


    fun resgateCashback(
        onSuccess: (valorCashback: Double) -> Unit
    ) {
        // A zero result means the amount was empty or zero; retornoValorCashback has already shown
        // the toast, so no request is sent.
        val cashback = retornoValorCashback()
        if (cashback != 0.0) {
            try {
                loading = true
                val obj = JsonObject()
                if (cpfCliente.isNotEmpty()) {
                    obj.addProperty("cpf", cpfCliente)
                }
                if (telefoneCliente.isNotEmpty()) {
                    obj.addProperty("telefone", telefoneCliente)
                }

                // Sent as a JSON number taken from the typed amount, and passed unchanged to
                // onSuccess after the service accepts it.
                obj.addProperty("cashback", cashback)

                Repository.resgateCashbackFidelimax(obj, {
                    showToast.value = "Cashback resgatado com sucesso"
                    onSuccess.invoke(cashback)
                }, {
                    showToast.value = it.message
                    loading = false
                })
            } catch (e: Exception) {
                showToast.value = e.message.toString()
                loading = false
            }
        }
    }

    /**
     * Checks the fields in the order listed and reports only the first problem found. It checks
     * only for emptiness, not format; complemento is optional and is not checked.
     */
    private fun validarCampos(): Boolean {
        when {
            nomeFieldValue.length == 0 -> {
                showToast.value = "Campo NOME não foi preenchido"
                return false
            }

            cpfFieldValue.length == 0 -> {
                showToast.value = "Campo CPF não foi preenchido"
                return false
            }

            bairroFieldValue.length == 0 -> {
                showToast.value = "Campo BAIRRO não foi preenchido"
                return false
            }

            ruaFieldValue.length == 0 -> {
                showToast.value = "Campo RUA não foi preenchido"
                return false
            }

            numFieldValue.length == 0 -> {
                showToast.value = "Campo NUMERO não foi preenchido"
                return false
            }

            cepFieldValue.length == 0 -> {
                showToast.value = "Campo CEP não foi preenchido"
                return false
            }

            telefoneFieldValue.length == 0 -> {
                showToast.value = "Campo TELEFONE não foi preenchido"
                return false
            }

            emailFieldValue.length == 0 -> {
                showToast.value = "Campo EMAIL não foi preenchido"
                return false
            }

            dateFieldValue.length == 0 -> {
                showToast.value = "Campo DATA DE NASCIMENTO não foi preenchido"
                return false
            }

            senhaFieldValue.length == 0 || senhaNovamenteFieldValue.length == 0 -> {
                showToast.value = "Os campos de SENHA não foram preenchidos"
                return false
            }

            // Reached only when both password fields are filled, so the mismatch message never
            // hides an empty field.
            senhaFieldValue != senhaNovamenteFieldValue -> {
                showToast.value = "As duas senhas devem ser iguais"
                return false
            }
        }
        return true
    }

    /**
     * Sends the customer data with the address as a nested "endereco" object. Nothing is sent and
     * loading is not touched when validarCampos fails.
     */
    fun cadastrarCliente() {
        try {
            if (validarCampos()) {
                loading = true
                val obj = JsonObject()
                obj.addProperty("nome", nomeFieldValue)
                obj.addProperty("cpf", cpfFieldValue)
                obj.addProperty("sexo", selectedOption)
                obj.addProperty("nascimento", dateFieldValue)
                obj.addProperty("email", emailFieldValue)
                obj.addProperty("telefone", telefoneFieldValue)
                obj.addProperty("senha", senhaFieldValue)

                val endereco = JsonObject()
                endereco.addProperty("cep", cepFieldValue)
                endereco.addProperty("numero", numFieldValue)
                endereco.addProperty("rua", ruaFieldValue)
                endereco.addProperty("bairro", bairroFieldValue)
                // An empty complemento is left out of the address entirely instead of being sent
                // as an empty string.
                if (complementoFieldValue.isNotEmpty()) {
                    endereco.addProperty(
                        "complemento",
                        complementoFieldValue
                    )
                }

                obj.add("endereco", endereco)

                Repository.cadastrarClienteFidelimax(obj, {
                    showToast.value = "Usuário criado com sucesso"
                    loading = false
                    onSuccessFlow.value = true
                }, {
                    loading = false
                    showToast.value = it.message
                })
            }
        } catch (e: Exception) {
            showToast.value = e.message.toString()
            loading = false
        }
    }

    /**
     * Returns the unmasked amount as a Double, or 0.0 after showing a toast when the field is
     * empty or parses to zero.
     */
    private fun retornoValorCashback(): Double {
        var resultado = 0.0
        if (valorFieldValue.isNotEmpty()) {
            val valor = valorFieldValue.removeMaskMonetario().toDouble()
            resultado = if (valor == 0.0) {
                showToast.value = "Valor inválido de resgate"
                0.0
            } else {
                valor
            }
        } else {
            showToast.value = "Valor inválido de resgate"
        }

        return resultado
    }

    /**
     * Blocks the flow with a toast when three conditions hold: differing identifiers are not
     * allowed, the customer was identified ("S"), and the identifier selected by
     * tipoFidelimaxTelefone no longer matches the one received at initData. For example, in CPF
     * mode a cpfCliente of 11 digits that differs from cpfCadastradoNoBanco shows the "CPF"
     * message. Otherwise it runs cb.
     */
    fun validarIdenficacaoPreenchida(cb: () -> Unit) {
        if (!PDVApplication.fideliMaxPermCpfDifCadastrado && tipoClienteIdentificado == "S" && ((!PDVApplication.tipoFidelimaxTelefone && cpfCliente != cpfCadastradoNoBanco) || (PDVApplication.tipoFidelimaxTelefone && telefoneCliente != telefoneCadastradoNoBanco))) {
            val label = if (PDVApplication.tipoFidelimaxTelefone) "Telefone" else "CPF"
            showToast.postValue("Não é possível continuar.O $label informado é divergente do cadastrado no sitema.")
        }else {
            cb.invoke()
        }
    }
}
