/*
 * Holds the Compose state for a screen where a Cliente's motorista, plate, km and fuel order are
 * entered and checked before the next step. loadDataFromIntent takes the Cliente from the intent,
 * asks Repository for its record and fills the text fields from it. Selection and edit callbacks
 * write the user's choices back into that shared Cliente. isClienteValido and then validarSenhas
 * run the checks: the driver password dialog, then the aggregate password dialog, and finally
 * startNextAcivity. One confirm dialog, set up through its title, message and callback fields,
 * reports failures.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Motorista
import com.cylenor.qualitypdv.model.VeiculoCliente
import com.cylenor.qualitypdv.refatorando.utils.handleValorMonetario
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.formatLicensePlate
import java.math.BigDecimal

class IdentificarMotoristaViewModel: ViewModel() {

    /**
     * The Cliente being edited, changed in place by most methods. Compose observes only
     * reassignment of this property, so field writes on it do not recompose by themselves.
     */
    var cliente: Cliente by mutableStateOf(Cliente())

    var motoristas: List<Motorista> by mutableStateOf(emptyList())

    var isMotoristaDropDownVisible: Boolean by mutableStateOf(false)
    var motoristaInput: TextFieldValue by mutableStateOf(TextFieldValue(""))

    var placaInput: TextFieldValue by mutableStateOf(TextFieldValue(""))

    // variável de estado que indica se o DropDown de placa deve estar visível ou não
    var isPlacaDropDownVisible: Boolean by mutableStateOf(false)

    var kmInput: TextFieldValue by mutableStateOf(TextFieldValue(""))

    var ordemAbastecimentoInput: TextFieldValue by mutableStateOf(TextFieldValue(""))
    var enableOrdemAbastecimento: Boolean by mutableStateOf(false)

    var limFinanceiroVeiculoInput: TextFieldValue by mutableStateOf(TextFieldValue(""))
    var limLitroVeiculoInput: TextFieldValue by mutableStateOf(TextFieldValue(""))

    var showSenhaMotoristaDialog: Boolean by mutableStateOf(false)
    var showSenhaAgregadoDialog: Boolean by mutableStateOf(false)

    var senhaDigitadaVeiculo: String by mutableStateOf("") // senha do agregado
    var senhaDigitadaMotorista: String by mutableStateOf("") // senha do motorista

    // Aggregate password dialog fields; the typed password itself is kept in senhaDigitadaVeiculo.
    var fornecedorNomeAgregadoInput: TextFieldValue by mutableStateOf(TextFieldValue(""))
    /**
     * Derived from senhaDigitadaVeiculo rather than stored, with the cursor always at the end. For
     * example, "1234" gives TextRange(4). Setting it keeps only the text.
     */
    var senhaFornecedorAgregadoInput: TextFieldValue
        get() = TextFieldValue(senhaDigitadaVeiculo, TextRange(senhaDigitadaVeiculo.length))
        set(value) { senhaDigitadaVeiculo = value.text }
    var erroSenhaFornecedorAgregadoMsg: String by mutableStateOf("")

    var showConfirmDialog: Boolean by mutableStateOf(false)
    /**
     * The title, message and callback are plain fields, not state. They must be assigned before
     * showConfirmDialog is set to true, so that the recomposition it triggers reads the new
     * values.
     */
    var confirmDialogTitle: String = ""
    var confirmDialogMsg: String = ""
    var confirmDialogCallback: () -> Unit = { showConfirmDialog = false }

    var showLoadDialog: Boolean by mutableStateOf(false)

    var naoPermiteCarroExterno: Boolean by mutableStateOf(false)

    /**
     * Switched between Email and Number by onPlacaValueChange, depending on how many plate
     * characters have been typed.
     */
    var tipoTecladoCampoPlaca: KeyboardType by mutableStateOf(KeyboardType.Email)

    var finalizarCancelado: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Set to true once every required password check has passed.
     */
    var startNextAcivity: MutableLiveData<Boolean> = MutableLiveData(false)

    var veiculosCliente: List<VeiculoCliente> by mutableStateOf(emptyList())

    /**
     * The vehicle matching the current plate, or null when nothing matches. A non-null value is
     * what enables the aggregate password step.
     */
    var veiculoCliente: VeiculoCliente? = null

    /**
     * An absent extra, or one that is not a Cliente, falls back to an empty Cliente(). For the
     * isClientePadrao case, only permiteCarroExterno is taken from the fetched record. On failure,
     * the screen is still filled from the intent's own data. In the other case, the fetched lists
     * replace the local ones, and a failure only shows the dialog.
     */
    fun loadDataFromIntent(data: Intent?) {
        val objeto = data?.getSerializableExtra("CLIENTE")
        cliente = (objeto as? Cliente) ?: Cliente()
        if (cliente.isClientePadrao()) {
            Repository.getCliente(cliente.codigo, {
                // A null record defaults to "N", which makes naoPermiteCarroExterno true.
                cliente.permiteCarroExterno = it?.permiteCarroExterno
                    ?: "N"
                enableOrdemAbastecimento = cliente.exigeOrdemAbst()
                motoristas = cliente.motoristaList ?: ArrayList()
                naoPermiteCarroExterno = cliente.permiteCarroExterno
                    .equals("S")
                    .not()
                preencherTelaComDadosDoBanco()
            }, {
                enableOrdemAbastecimento = cliente.exigeOrdemAbst()
                motoristas = cliente.motoristaList ?: ArrayList()
                naoPermiteCarroExterno = cliente.permiteCarroExterno
                    .equals("S")
                    .not()
                preencherTelaComDadosDoBanco()
            })
        } else {
            // The lambda parameter shadows the property, hence the explicit this.cliente below.
            Repository.getCliente(cliente.codigo, { cliente ->
                motoristas = cliente?.motoristaList ?: ArrayList()
                veiculosCliente = cliente?.veiculosCliente ?: ArrayList()
                // toMutableList gives the Cliente its own lists, separate from the state lists.
                this.cliente.motoristaList = motoristas.toMutableList()
                this.cliente.veiculosCliente = veiculosCliente.toMutableList()
                this.enableOrdemAbastecimento = this.cliente.exigeOrdemAbst()
                this.naoPermiteCarroExterno =
                    this.cliente.permiteCarroExterno.equals("S").not()
                preencherTelaComDadosDoBanco()
            }, {
                confirmDialogMsg = "Falha ao recuperar motoristas.\n${it.message}"
                showConfirmDialog = true
            })
        }
    }

    /**
     * The limit fields are filled only when a vehicle's placa equals the saved plate and its flag
     * is "S". If no vehicle matches, the chain yields null, null.equals("S") is false, and the
     * field is left empty.
     */
    private fun preencherTelaComDadosDoBanco() {
        motoristaInput = TextFieldValue(cliente.motoristaEscolhido?.nome ?: "")
        placaInput = TextFieldValue(cliente.placa.orEmpty())
        kmInput = TextFieldValue(cliente.km ?: "")
        ordemAbastecimentoInput = TextFieldValue(cliente.ordemAbastecimento.orEmpty())
        limFinanceiroVeiculoInput = if (cliente.veiculosCliente?.find { it.placa == placaInput.text }
                ?.flagLimiteCredito.equals("S")
        ) {
            // A matching vehicle with a null vlLimiteReal is shown as formatted zero.
            handleValorMonetario(
                TextFieldValue(
                    DecimalTextWatcher.Formatador.MONETARIO_NEGATIVO.getValorFormatado(
                        cliente.veiculosCliente?.find { it.placa == placaInput.text }?.vlLimiteReal
                            ?: BigDecimal.ZERO
                    )
                )
            )
        } else {
            TextFieldValue("")
        }
        limLitroVeiculoInput = if (cliente.veiculosCliente?.find { it.placa == placaInput.text }
                ?.flagLimiteLitros.equals("S")
        ) {
            // The liters limit is shown with a comma decimal separator, for example 150.5 becomes
            // "150,5".
            TextFieldValue(cliente.veiculosCliente?.find { it.placa == placaInput.text }
                ?.vlLimiteLitrosReal?.toString()?.replace(".", ",") ?: "")
        } else {
            TextFieldValue("")
        }
    }

    /**
     * When the Cliente has no registered motoristas, the free-typed name becomes a new Motorista
     * and is also kept in motoristaNaoCadastrado. An empty km is stored as "0".
     */
    fun preencherClienteComDadosDaTela() {
        cliente.placa = placaInput.text

        if (motoristas.isEmpty()) {
            cliente.motoristaEscolhido = Motorista(nome = motoristaInput.text)
            cliente.motoristaNaoCadastrado = motoristaInput.text
        }

        cliente.km = if (kmInput.text.isEmpty()) "0" else kmInput.text
        cliente.ordemAbastecimento = ordemAbastecimentoInput.text

    }

    fun motoristaSelecionado(motorista: Motorista) {
        motoristaInput = TextFieldValue(motorista.nome)
        cliente.motoristaEscolhido = motorista
        isMotoristaDropDownVisible = false
    }

    /**
     * Unlike preencherTelaComDadosDoBanco, the limits here are shown as the raw BigDecimal
     * toString. Choosing a vehicle also sets the cost centre from it.
     */
    fun onVeiculoSelecionado(veiculoCliente: VeiculoCliente) {
        placaInput = TextFieldValue(veiculoCliente.placa)
        limFinanceiroVeiculoInput = if (veiculoCliente.flagLimiteCredito.equals("S")) {
            TextFieldValue(
                veiculoCliente.vlLimiteReal?.toString() ?: ""
            )
        } else {
            TextFieldValue("")
        }
        limLitroVeiculoInput =
            if (veiculoCliente.flagLimiteLitros.equals("S")) {
                TextFieldValue(
                    veiculoCliente.vlLimiteLitrosReal?.toString() ?: ""
                )
            } else {
                TextFieldValue("")
            }

        isPlacaDropDownVisible = false
        this.veiculoCliente = veiculoCliente

        cliente.centroCustoEscolhido = veiculoCliente.centroCustoVeiculo
    }

    /**
     * Input longer than 8 characters is ignored, so placaInput keeps its old value and the field
     * does not change.
     */
    fun onPlacaValueChange(textFieldValue: TextFieldValue) {
        if (textFieldValue.text.length <= 8) {
            val placaCorrigida = if (PDVApplication.permitePlacaSemMascara) {
                textFieldValue.text.uppercase()
            } else {
                textFieldValue.text.formatLicensePlate().uppercase()
            }
            placaInput = textFieldValue.copy(
                text = placaCorrigida,
                selection = TextRange(placaCorrigida.length)
            )
            tipoTecladoCampoPlaca = KeyboardType.Email
            // Lengths in the list keep the Email keyboard and any other length switches to Number.
            // For example, with the mask, a formatted length of 3 gives Number and a length of 5
            // gives Email.
            val validMaskLengths =
                if (PDVApplication.permitePlacaSemMascara) listOf(0, 1, 2, 4) else listOf(0, 1, 2, 5)
            if (!validMaskLengths.contains(placaInput.text.length)) {
                tipoTecladoCampoPlaca = KeyboardType.Number
            }
            // Requires an exact match on the uppercased text. When nothing matches, both
            // veiculoCliente and the cost centre are cleared.
            veiculoCliente = cliente.veiculosCliente?.find { it.placa == placaInput.text }
            /* centro de custo consta preenchido nessa veiculoCliente */
            cliente.centroCustoEscolhido = veiculoCliente?.centroCustoVeiculo
        }
    }

    /**
     * If the chosen motorista has linked vehicles, only the Cliente's vehicles whose placa appears
     * among their placaVeiculo values are returned. Otherwise the whole veiculosCliente state list
     * is returned. Either result is sorted by placa.
     */
    fun getVeiculos(): List<VeiculoCliente> {
        val listaVeiculos: List<VeiculoCliente> = if (cliente.motoristaEscolhido != null) {
            if (cliente.motoristaEscolhido?.veiculosMotorista?.size!! > 0) {
                cliente.veiculosCliente?.filter { veiculoCliente ->
                    val veiculosMotorista =
                        cliente.motoristaEscolhido?.veiculosMotorista?.map { it.placaVeiculo }
                    // Verifica se a placa está na lista de veículos do motorista
                    veiculosMotorista?.contains(veiculoCliente.placa) == true
                } ?: emptyList()
            } else {
                veiculosCliente
            }
        } else {
            veiculosCliente
        }
        return listaVeiculos.sortedBy { it.placa }
    }

    /**
     * The motorista password comes first. The aggregate password is asked only when the Cliente
     * requires it and a vehicle was matched. With neither, the next activity starts at once.
     */
    fun validarSenhas() {
        if (cliente.motoristaEscolhido?.exigeSenha() == true) {
            showSenhaMotoristaDialog = true
        } else if (cliente.exigeSenhaAgregado() && veiculoCliente != null) {
            showSenhaAgregadoDialog = true
        } else {
            startNextAcivity.value = true
        }
    }

    /**
     * On a mismatch, the typed password is cleared and the flow stops at the dialog. On a match,
     * it continues with the same aggregate check that validarSenhas uses.
     */
    fun validarSenhaMotorista() {
        showSenhaMotoristaDialog = false
        if (senhaDigitadaMotorista != cliente.motoristaEscolhido?.senha) {
            senhaDigitadaMotorista = ""
            confirmDialogTitle = "Atenção"
            confirmDialogMsg = "Senha do motorista inválida"
            confirmDialogCallback = { showConfirmDialog = false }
            showConfirmDialog = true
            return
        }

        if (cliente.exigeSenhaAgregado() && veiculoCliente != null) {
            showSenhaAgregadoDialog = true
        } else {
            startNextAcivity.value = true
        }
    }

    fun validarSenhaAgregado() {
        showSenhaAgregadoDialog = false
        // Only the stored password is trimmed. A stored "123 " matches a typed "123", but a typed
        // "123 " does not.
        if (senhaDigitadaVeiculo != veiculoCliente?.senha?.trim()) {
            senhaDigitadaVeiculo = ""
            confirmDialogTitle = "Atenção"
            confirmDialogMsg = "Senha de Agregado inválida"
            confirmDialogCallback = { showConfirmDialog = false }
            showConfirmDialog = true
            return
        }
        startNextAcivity.value = true
    }

    /**
     * Clearing the typed value makes the dialog open empty next time.
     */
    fun doSenhaMotoristaCancel() {
        showSenhaMotoristaDialog = false
        senhaDigitadaMotorista = ""
    }

    /**
     * Clearing the typed value makes the dialog open empty next time.
     */
    fun doSenhaAgregadoCancel() {
        showSenhaAgregadoDialog = false
        senhaDigitadaVeiculo = ""
    }

    /**
     * The load dialog covers the repository call and is hidden on both outcomes. On success, a
     * returned record overwrites the Cliente's placa before onClienteValido runs. On error, the
     * exception message is shown instead.
     */
    fun isClienteValido(onClienteValido: () -> Unit) {
        showLoadDialog = true
        Repository.validarCliente(cliente, {
            showLoadDialog = false
            if (it != null)
                cliente.placa = it.placa
            onClienteValido()
        }, {
            showLoadDialog = false
            confirmDialogTitle = "Erro"
            confirmDialogMsg = it.message
            confirmDialogCallback = { showConfirmDialog = false }
            showConfirmDialog = true
        })
    }

}
