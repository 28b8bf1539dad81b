/*
 * Holds the state of a customer-identification screen as Compose snapshot state and moves data
 * between a Cliente model and the screen's text fields. A customer arrives from an Intent, from a
 * lookup by code or by card, or from a search by plate, name or CPF/CNPJ. Each search and code
 * lookup sets showLoadDialog before calling IdentfClientDataSource and clears it in every
 * callback. Search results go to clientes and raise showClientSelectList, while failures fill the
 * shared confirm-dialog fields. prencherTelaComDadosDoBanco copies model to fields, and
 * preencherCLienteComDadosDaTela copies only rg and the CPF/CNPJ back.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.identificaCliente.datasource.IdentfClientDataSource
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.VeiculoCliente
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.isCNPJ
import com.cylenor.qualitypdv.utils.isCPF
import com.cylenor.qualitypdv.utils.removeMascarasCgcCpf
import com.cylenor.qualitypdv.utils.clienteInputHandler

class IdentificacaoClienteViewModel : ViewModel() {
    var cliente: Cliente by mutableStateOf(Cliente())

    var veiculoCliente: VeiculoCliente? = VeiculoCliente()

    /**
     * Plain field rather than snapshot state: the UI only sees a new list because
     * showClientSelectList is set right after it.
     */
    var clientes: List<Cliente> = listOf()

    var razaoSocial by mutableStateOf(TextFieldValue(""))

    /**
     * "00001" is the default code that fetchClientData checks for when the lookup returns the
     * default customer.
     */
    var codigo by mutableStateOf(TextFieldValue("00001"))

    var rg by mutableStateOf(TextFieldValue(""))

    var cpfCnpj by mutableStateOf(TextFieldValue(""))

    var limiteFinanceiroCliente by mutableStateOf(TextFieldValue(""))

    var limiteLitrosCliente by mutableStateOf(TextFieldValue(""))

    var codigoInputHasFocus = false

    /**
     * Remembered from a plate search so that fetchClientData can copy it onto the customer that is
     * loaded afterwards.
     */
    var placa by mutableStateOf("")

    var showSearchDialog by mutableStateOf(false)

    var searchInputValue by mutableStateOf("")

    enum class RadioOptions {
        RazaoSocial, Nome, Placa, CpfCnpj
    }

    var radioSelected by mutableStateOf(RadioOptions.RazaoSocial)

    var showSenhaAgregadoDialog by mutableStateOf(false)

    var senhaDigitadaVeiculo by mutableStateOf("")

    var showLoadDialog by mutableStateOf(false)

    var showConfirmDialog by mutableStateOf(false)

    /**
     * The title, message and callback are plain fields, so they must be assigned before
     * showConfirmDialog turns true; the recomposition caused by that flag is what reads them.
     */
    var confirmDialogTitle = "Info"

    var confirmDialogMsg = "Ok!"

    var confirmDialogCallBack: () -> Unit = {
        showConfirmDialog = false
    }

    var showClientSelectList by mutableStateOf(false)

    var centroDeCusto by mutableStateOf(TextFieldValue(""))

    var isCentroDeCustoDropDownVisible by mutableStateOf(false)

    fun validarSenhaAgregado(callBack: (Boolean) -> Unit) {
        // Only the stored password is trimmed. If veiculoCliente or its senha is null, the right
        // side is null and never equals the typed String, so the callback gets false and the
        // dialog stays open.
        if (senhaDigitadaVeiculo == veiculoCliente?.senha?.trim()) {
            showSenhaAgregadoDialog = false
            callBack(true)
            return
        }
        callBack(false)
    }

    fun loadDataFromIntent(data: Intent?) {
        // The safe cast turns a missing extra, or one of another type, into a fresh Cliente.
        cliente = data?.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
        prencherTelaComDadosDoBanco()
    }

    fun prencherTelaComDadosDoBanco() {
        razaoSocial = TextFieldValue(cliente.razaoSocial)
        codigo = TextFieldValue(cliente.codigo.clienteInputHandler())
        rg = TextFieldValue(cliente.rg ?: "")
        // The CNPJ wins unless it is null or empty; masks are removed so the field holds only the
        // document's digits.
        cpfCnpj = TextFieldValue(
            if (cliente.cnpj.isNullOrEmpty()) {
                cliente.cpf?.removeMascarasCgcCpf() ?: ""
            } else cliente.cnpj?.removeMascarasCgcCpf() ?: ""
        )
        limiteFinanceiroCliente = TextFieldValue(
            cliente.limite?.let {
                DecimalTextWatcher.Formatador.MONETARIO_NEGATIVO.getValorFormatado(it)
            } ?: ""
        )
        // The decimal point becomes a comma, for example 12.5 shows as "12,5".
        limiteLitrosCliente = TextFieldValue(
            cliente.limite_litro?.toString()?.replace(
                ".", ",", false
            ) ?: ""
        )
        centroDeCusto = TextFieldValue(cliente.centroCustoEscolhido?.descricao ?: "")
    }

    fun preencherCLienteComDadosDaTela() {
        cliente.rg = rg.text
        // The length decides the target: 11 characters go to cpf, and any other length goes to
        // cnpj. The other document field is left as it was.
        when (cpfCnpj.text.length) {
            11 -> cliente.cpf = cpfCnpj.text
            else -> cliente.cnpj = cpfCnpj.text
        }
    }

    fun fetchClientsByLicensePlate() {
        showLoadDialog = true
        IdentfClientDataSource.getClientebyLicensePlate(
            placa = searchInputValue, success = {
                showLoadDialog = false
                clientes = it
                showClientSelectList = true
                placa = searchInputValue
            }, error = { msg ->
                showLoadDialog = false
                showConfirmDialog("Erro", msg) {
                    showConfirmDialog = false
                }
            }, warn = { msg ->
                showLoadDialog = false
                showConfirmDialog("Atenção", msg) {
                    showConfirmDialog = false
                }
            }
        )
    }

    fun getCLientListByName() {
        showLoadDialog = true
        IdentfClientDataSource.getClienteListByName(
            nome = searchInputValue,
            razaoSocial = radioSelected == RadioOptions.RazaoSocial,
            { clients ->
                showLoadDialog = false
                this.clientes = clients
                showClientSelectList = true
            },
            { msg ->
                showLoadDialog = false
                showConfirmDialog("Erro", msg) {
                    showConfirmDialog = false
                }
            }
        )
    }

    fun fetchClientsByCpfCnpj() {
        showLoadDialog = true
        IdentfClientDataSource.getClientsbyCpfCnpj(
            cpfCnpj = searchInputValue.filter { it.isDigit() },
            success = {
                showLoadDialog = false
                clientes = it
                showClientSelectList = true
            },
            error = { msg ->
                showLoadDialog = false
                showConfirmDialog("Erro", msg) {
                    showConfirmDialog = false
                }
            },
            warn = {
                showLoadDialog = false
                showConfirmDialog("Atenção", it) {
                    showConfirmDialog = false
                }
            }
        )
    }

    fun fetchClientData(cb: () -> Unit = {}) {
        showLoadDialog = true
        val text = codigo.text
        IdentfClientDataSource.getClienteByCodigo(
            code = text,
            success = {
                showLoadDialog = false
                if (it.isClientePadrao() && codigo.text != "00001") {
                    codigo = TextFieldValue(
                        cliente.codigo, selection = TextRange(cliente.codigo.length)
                    )
                } else {
                    cliente = it
                    if (placa.isEmpty()) {
                        placa = ""
                    } else {
                        cliente.placa = placa
                    }
                    prencherTelaComDadosDoBanco()
                }
                cb()
            },
            error = { msg ->
                showLoadDialog = false
                showConfirmDialog("Erro", msg) {
                    showConfirmDialog = false
                }
            }
        )
    }

    /**
     * Used by the search callbacks. validarDadosPreenchidos and the card lookup set the same
     * fields directly.
     */
    private fun showConfirmDialog(title: String, msg: String, callBack: () -> Unit) {
        confirmDialogTitle = title
        confirmDialogMsg = msg
        confirmDialogCallBack = callBack
        showConfirmDialog = true
    }

    fun validarDadosPreenchidos(callback: () -> Unit) {
        // The cost-centre rule is checked first, so a missing cost centre is reported even when
        // the document is also invalid.
        if (cliente.exigeCentroCusto() && cliente.centroCustoEscolhido == null) {
            confirmDialogTitle = "Atenção"
            confirmDialogMsg = "Centro de custo obrigatório"
            confirmDialogCallBack = { showConfirmDialog = false }
            showConfirmDialog = true
        } else if (!cpfCnpj.text.isCNPJ && !cpfCnpj.text.isCPF) {
            confirmDialogTitle = "Atenção"
            // The message is chosen only by length: 14 characters report a CNPJ error, and any
            // other length reports a CPF error. For example, 13 digits give "CPF Inválido".
            confirmDialogMsg = if (cpfCnpj.text.length == 14) {
                "CNPJ Inválido"
            } else {
                "CPF Inválido"
            }
            confirmDialogCallBack = { showConfirmDialog = false }
            showConfirmDialog = true
        } else {
            callback()
        }
    }

    fun getKeyBoardType(): KeyboardType {
        return if (radioSelected == RadioOptions.CpfCnpj) {
            // When searching by CPF/CNPJ a numeric keyboard is shown; every other option gets the
            // Email keyboard.
            KeyboardType.NumberPassword
        } else {
            KeyboardType.Email
        }
    }

    fun preencherDadosPeloCartao(cartao: String) {
        Repository.getUsuarioPeloCartao(
            cartao = cartao,
            // The service answers an unknown card with no body: the parameter is nullable so that
            // answer reaches the check below instead of failing the lambda's non-null parameter.
            success = { veiculo: VeiculoCliente? ->
                if (veiculo == null) {
                    confirmDialogTitle = "Atenção"
                    confirmDialogMsg = "Usuário não encontrado"
                    confirmDialogCallBack = {}
                    showConfirmDialog = true
                } else {
                    // The card's customer code is put into codigo because fetchClientData reads
                    // its input from that field.
                    codigo = TextFieldValue(veiculo.codigoCliente)
                    // This block runs only after a successful lookup, and it also runs when the
                    // default-customer branch kept the old cliente. It takes the cost centre from
                    // the vehicle whose plate matches the card's plate. If none matches,
                    // centroCustoEscolhido becomes null and the field is cleared.
                    fetchClientData {
                        cliente.placa = veiculo.placa
                        cliente.centroCustoEscolhido =
                            cliente.veiculosCliente?.find { it.placa == cliente.placa }?.centroCustoVeiculo
                        centroDeCusto = TextFieldValue(
                            cliente.centroCustoEscolhido?.descricao ?: ""
                        )
                    }
                }
            },
            error = {
                confirmDialogTitle = "Atenção"
                confirmDialogMsg = "Algo deu errado ao buscar os dados do cartão"
                confirmDialogCallBack = {}
                showConfirmDialog = true
            }
        )
    }
}
