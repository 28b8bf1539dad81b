/*
 * Holds the Compose state for a sales history screen and drives three flows: listing sales,
 * choosing employees to filter by, and cancelling a sale. initHistoricoVendas calls getVendas,
 * which builds a request from the employee dropdown and the two calendars, then replaces vendas
 * with the result. Cancelling runs in order: verificarPermissao, then autorizarFuncionario when
 * the current user lacks permission (it stores the authorizing matricula), then cancelarVenda. On
 * backend success, cancelarVenda reloads the list and starts the card refund with the payment
 * provider. Dialog flags, loading and the showToast LiveData carry every outcome back to the UI.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.getnet.posdigital.PosDigital
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.CGetNet
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.historicovendas.datasource.HistoricoVendDataSource
import com.cylenor.qualitypdv.model.Funcionario
import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.model.QrCodeModel
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.module.AppModule
import com.cylenor.qualitypdv.operadora.Rede
import com.cylenor.qualitypdv.qrcodepaymentmanager.QrCodeDataSource
import com.cylenor.qualitypdv.refatorando.views.components.DropDownMenuItemImpl
import com.cylenor.qualitypdv.utils.CalendarUtils
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import com.cylenor.qualitypdv.view.operadoras.VeroPayActivity
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

class HistoricoVendasViewModel : ViewModel() {
    /**
     * Assigned only on a successful query, as a whole new list. A failed query leaves the previous
     * list on screen.
     */
    var vendas by mutableStateOf<List<Venda>>(emptyList())
    var dataFiltro1 by mutableStateOf(CalendarUtils.calendarToString(Calendar.getInstance()))
    var dataFiltro2 by mutableStateOf(CalendarUtils.calendarToString(Calendar.getInstance()))
    var calendar1 by mutableStateOf(Calendar.getInstance())
    var calendar2 by mutableStateOf(Calendar.getInstance())
    /**
     * Plain field, not Compose state. getFuncionarios fills it, and buildParams uses it to filter
     * the dropdown selection.
     */
    var funcionarios: List<Funcionario> = emptyList()
    /**
     * Holds one item per funcionario, in the same order. selecaoFuncionariosDropDownMenu toggles
     * items by position, so this list must match the order shown in the menu.
     */
    var dropDownMenuItens by mutableStateOf<List<DropDownMenuItemImpl>>(emptyList())
    /**
     * Source for the montarInformacoes* builders. It starts as an empty Venda until the UI assigns
     * a sale.
     */
    var vendaSelecionada by mutableStateOf(Venda())
    var isPromissoria by mutableStateOf(false)
    /**
     * Set only by autorizarFuncionario and sent with cancelarVenda. It stays empty when the logged
     * user may cancel directly, and nothing here resets it after a cancellation.
     */
    var matriculaFuncionarioAutorizouCancelar by mutableStateOf("")
    var showCancelamentoVendaDialog by mutableStateOf(false)
    var showOpcoesVendaDialog by mutableStateOf(false)
    var showDetalhesVendaDialog by mutableStateOf(false)
    var showPeriodoVendaDialog by mutableStateOf(false)
    var loading by mutableStateOf(false)
    var expandedDropDownMenu by mutableStateOf(false)
    var showAutorizacaoFuncionarioDialog by mutableStateOf(false)
    var showErrorDialog by mutableStateOf(false)
    
    var loadingMessage by mutableStateOf("Aguarde...")
    var messageError by mutableStateOf("Ocorreu um erro para realizar a operação.")

    /**
     * Most writes use .value, which LiveData allows only on the main thread. The 99 Abastece
     * callbacks use postValue, which works from any thread.
     */
    val showToast = MutableLiveData("")

    fun initHistoricoVendas(){
        getVendas()
    }

     /**
      * Shows the loader and sends buildParams to the data source. Success swaps in the new list.
      * Failure only hides the loader, with no message.
      */
     private fun getVendas(){
        loading = true
         val params = buildParams()

         HistoricoVendDataSource.consultarHistoricoVendas(
             parametros = params,
             onSucesso = {
                vendas = it
                loading = false
             },
             onFalha = {
                loading = false
             }
         )
    }

     /**
      * Builds the query. The employee ids are the intersection of the selected dropdown ids and
      * the loaded funcionarios. For example, selected [3, 7] with loaded ids [3, 5] sends
      * cd_funcionarios [3]. If no selected id matches, it sends only PDVApplication.cdFuncionario.
      */
     private fun buildParams(): JsonObject{
         val params = JsonObject().apply {
             addProperty("cd_pdv", PDVApplication.pdv)
         }

         val funcionariosSelecionados = dropDownMenuItens.filter { it.selected }.map { it.id }
         // Filtering against funcionarios drops any selected id that is no longer in the loaded
         // list.
         val funcionariosParaBusca = funcionarios.filter { it.id in funcionariosSelecionados }.map { it.id }

         // Sem seleção, busca apenas as vendas do funcionário logado
         if(funcionariosParaBusca.isEmpty()) params.add("cd_funcionarios", JsonArray().apply {
             add(PDVApplication.cdFuncionario)
         })
         else params.add("cd_funcionarios", JsonArray().apply {
             funcionariosParaBusca.forEach {
                 add(it)
             }
         })

         // Both dates go through CalendarUtils.calendarToString; calendar1 fills key data_2 and
         // calendar2 fills key data_1.
         params.addProperty("data_2", CalendarUtils.calendarToString(calendar1))
         params.addProperty("data_1", CalendarUtils.calendarToString(calendar2))

         return params
     }

    /**
     * A non-empty response rebuilds the dropdown with every item unselected, so any earlier
     * selection is lost, and then opens the menu. A null or empty response keeps the old list and
     * leaves the menu closed.
     */
    fun getFuncionarios(){
        loading = true
        Repository
            .requestFuncionarios(
                onResponse = {
                    loading = false
                    if(!it.isNullOrEmpty()){
                        funcionarios = it
                        dropDownMenuItens = funcionariosToDropDownMenuItens()
                        loading = false
                        expandedDropDownMenu = true
                    }
                },
                onError = {
                    loading = false
                }
            )
    }

    /**
     * joinToString uses its default ", " separator, so two selections render as "Ana, Bruno". With
     * no selection it shows the placeholder text instead.
     */
    fun funcionariosSelecionados(): String {
        val funcionariosSelecionados = dropDownMenuItens.filter { it.selected }.joinToString { it.nome }

        return if(funcionariosSelecionados.isEmpty()){
            "Selecione o Funcionário"
        }else funcionariosSelecionados
    }

    /**
     * valorVenda is shown through toString with no currency mask, unlike the product and
     * transaction rows.
     */
    fun montarInformacoesVenda(): List<Pair<String, String>> {
    	return listOf(
    		Pair("Data", vendaSelecionada.dataVenda),
    		Pair("Valor Total", vendaSelecionada.valorVenda.toString()),
    		Pair("Funcionário", vendaSelecionada.nomeFuncionario)
    	)
    }

    fun montarInformacoesProdutosDetalhesVenda(): List<Pair<String, String>> {
        return vendaSelecionada.itens.map {
            // The label is the quantity, three spaces, then the short description. The unit price
            // is rounded to 2 places with HALF_EVEN, so 2.345 becomes 2.34 and 2.355 becomes 2.36.
            Pair("${it.quantidade}   ${it.descricaoResumida}",  "R$ ${it.valorUnitario.setScale(2, RoundingMode.HALF_EVEN)}")
        }
    }

    fun montarInformacoesTransacoesDetalhesVenda(): List<Pair<String, String>> {
        return vendaSelecionada.transacoes.map {
            // Same 2-place HALF_EVEN rounding as the product rows, but without the "R$" prefix.
            Pair(it.descricaoFormaDePagamento(),  it.valorTransacao.setScale(2, RoundingMode.HALF_EVEN).toString())
        }
    }

    /**
     * Maps funcionarios one to one, preserving order, with every item unselected.
     */
    fun funcionariosToDropDownMenuItens(): List<DropDownMenuItemImpl>{
    	val itens = mutableListOf<DropDownMenuItemImpl>()

    	for(i in funcionarios.indices){
    		itens.add(
    			DropDownMenuItemImpl(
                    nome = funcionarios[i].nome,
                    id = funcionarios[i].id,
                    selected = false
    			)
    		)
    	}

    	return itens
    }

    /**
     * Builds a new list with copy() instead of mutating an item, so assigning it to the state
     * triggers recomposition. An index out of range returns an unchanged copy.
     */
    fun selecaoFuncionariosDropDownMenu(index: Int){
        dropDownMenuItens = dropDownMenuItens.mapIndexed { i, item ->
            if (index == i) {
                item.copy(selected = !item.selected)
            } else {
                item
            }
        }
    }


    /**
     * Without the permission, it closes the options dialog and asks for a supervisor. With the
     * permission, it opens the cancel dialog directly and leaves the options dialog open.
     */
    fun verificarPermissao() {
        if (!PDVApplication.permiteCancelarCupom) {
            showOpcoesVendaDialog = false
            showAutorizacaoFuncionarioDialog = true
        }
        else {
            showCancelamentoVendaDialog = true
        }
    }

    /**
     * Sends login, password and the CANCELAR_CUPOM permission. On success it stores the
     * supervisor's matricula and moves from the authorization dialog to the cancel dialog. A null
     * employee and a request error both show the same toast, and the authorization dialog stays
     * open for another try.
     */
    fun autorizarFuncionario(matr: String, senha: String){
        val params = JsonObject().apply {
            addProperty("login", matr)
            addProperty("senha", senha)
            addProperty("permissao", "CANCELAR_CUPOM")
        }

        Repository.autorizarFuncionario(
            senha = params,
            onResponse = { funcionario ->
                if (funcionario != null) {
                    matriculaFuncionarioAutorizouCancelar =  funcionario.matricula
                    showAutorizacaoFuncionarioDialog = false
                    showCancelamentoVendaDialog = true
                } else {
                    showToast.value = "Usuario não autorizado"
                }
            },
            onError = {
                showToast.value = "Usuario não autorizado"
            }
        )
    }

    /**
     * venda.id is converted with toInt() for the request. On success, the steps run in this order:
     * fire the 99 Abastece cancel without waiting for it, reload the list, start the provider
     * refund for card sales, then close the dialogs and show "Sucesso". On failure, the data
     * source's message goes to the error dialog.
     */
    fun cancelarVenda(venda: Venda, motivo: String? = null, view: Activity){
        loading = true
        HistoricoVendDataSource.cancelarVenda(
            idVendaMobile = venda.id.toInt(),
            motivo = motivo,
            matFuncionartioAutorizado = matriculaFuncionarioAutorizouCancelar,
            onSucesso = {
                if(venda.idVoucher99Abastece != null){
                   // Runs independently of the rest of the success path; its result only reaches
                   // the user as a toast.
                   Repository.cancelar99Abastece(
                       idVenda = venda.id.toInt(),
                       onSuccess ={
                           showToast.postValue("Voucher 99 - Abastece, cancelado com sucesso!")
                       },
                       onError = {
                           showToast.postValue(it.message)
                       }
                   )
                }

                getVendas()

                if (venda.vendaFeitaCartao()) {
                    // Runs only when vendaFeitaCartao() is true; other sales are cancelled on the
                    // backend alone.
                    cancelarVendaOperadora(venda, view)
                }

                showOpcoesVendaDialog = false
                showCancelamentoVendaDialog = false
                loading = false
                showToast.value = "Sucesso"

            },
            onFalha = {
                loading = false
                showCancelamentoVendaDialog = false
                showOpcoesVendaDialog = false
                messageError = it
                showErrorDialog = true
            }
        )
    }

    /**
     * First cancels the MERCADOPAGO and AME transactions through QrCodeDataSource, one call each.
     * It also removes them from venda.transacoes, which changes the caller's Venda, so the
     * provider intents below carry only the remaining transactions. It then branches on
     * PDVApplication.tipoTef; a value not listed here does nothing.
     */
    private fun cancelarVendaOperadora(venda: Venda, view: Activity) {
        // Transações por QR Code (Mercado Pago / AME) são canceladas à parte e retiradas da venda
        if (venda.transacoes.any { it.descricaoBandeira == "MERCADOPAGO" || it.descricaoBandeira == "AME" }) {
            val transacoesQrCode = venda.transacoes.filter { it.descricaoBandeira == "MERCADOPAGO" || it.descricaoBandeira == "AME" }

            venda.transacoes = venda.transacoes.filter { it.descricaoBandeira != "MERCADOPAGO" && it.descricaoBandeira != "AME" } as MutableList<Transacao>

            transacoesQrCode
                .forEach { transacao ->

                    QrCodeDataSource.cancelarQrCode(
                        QrCodeModel(
                            operadoraQrCode = OperadoraQrCode(transacao.descricaoBandeira, if (transacao.descricaoBandeira == "AME") "AME" else "MP")
                        ), transacao,
                        callbackError = {
                            showToast.value = it
                        })
                }
        }

        when (PDVApplication.tipoTef) {
            "STONE" -> {
                // No refund is started here; the user only gets a message.
                showToast.value = "CANCELAMENTO DE TRANSAÇÃO NA STONE, SOMENTE VIA APP DE PAGAMENTOS DA STONE"
            }
            "PAGSEGURO" -> {
                try {
                    // The Activity result comes back with request code FLUXO_PAG_SEGURO_REFUND,
                    // which also travels in the REQUEST_CODE extra.
                    val i = AppModule.provideActivity(view)
                    i?.putExtra("VENDA", venda)
                    i?.putExtra("REQUEST_CODE", Constantes.FLUXO_PAG_SEGURO_REFUND)
                    view.startActivityForResult(i, Constantes.FLUXO_PAG_SEGURO_REFUND)
                } catch (e: Exception) {
                    Log.e("", e.message!!)
                }
            }
            "GETNET" -> {
                Logger.writeLog("HISTORICO ACTIVITY - IMPRIMIR GET/PAG")
                if (PosDigital.getInstance().isInitiated) {
                    val nextIntent = Intent("android.intent.action.VIEW", Uri.parse("getnet://pagamento/v1/refund"))
                    view.startActivityForResult(nextIntent, CGetNet.REQUEST_CODE)
                } else {
                    showToast.value = "PosDigital não iniciado"
                }
            }
            "REDE" -> {
                try {
                    // If operadora is not a Rede, or getReversalIntent fails, an exception is
                    // thrown. Any exception here is caught and logged below.
                    val intent = (PDVApplication.operadora as Rede).getReversalIntent()
                    // Both a failed cast and getReversalIntent failing end in the catch block,
                    // which only logs.
                    view.startActivityForResult(intent, Constantes.REDE_REFUND_REQUEST)
                } catch (ex: Exception) {
                    Log.e("TokCompra", "Poynt Payment Activity not found - did you install PoyntServices?")
                }
            }
            "INOVEBANCO" -> {
                try {
                    // The return leaves the whole of cancelarVendaOperadora when there is no
                    // credit or debit transaction. Note that the request code FLUXO_INOVE_BANCO
                    // differs from the EXTRA_FLUXO value, FLUXO_INOVE_BANCO_ESTORNO.
                    venda.transacoes.firstOrNull { it.tipoTransacao == CTransacao.CREDITO || it.tipoTransacao == CTransacao.DEBITO } ?: run {
                        showToast.value = "Venda não possui transações por cartão"
                        return
                    }
                    AppModule.provideActivity(view)?.let {
                        it.putExtra("VENDA", venda)
                        it.putExtra("EXTRA_FLUXO", Constantes.FLUXO_INOVE_BANCO_ESTORNO)
                        view.startActivityForResult(it, Constantes.FLUXO_INOVE_BANCO)
                    } ?: throw Exception("Activity não encontrada")
                } catch (e: Exception) {
                    showToast.value = "Ocorreu um erro durante o estorno: $e"
                }
            }
            "GRANITO" -> {
                (PDVApplication.operadora)?.cancelarTransacao(view, venda)
            }
            "VEROPAY" -> {
                try {
                    // Uses the same card-transaction guard as INOVEBANCO. It then opens
                    // VeroPayActivity directly with EXTRA_FLUXO "ESTORNO" and request code
                    // FLUXO_VEROPAY.
                    venda.transacoes.firstOrNull { it.tipoTransacao == CTransacao.CREDITO || it.tipoTransacao == CTransacao.DEBITO } ?: run {
                        showToast.value = "Venda não possui transações por cartão"
                        return
                    }
                    val intent = Intent(view, VeroPayActivity::class.java)
                    intent.putExtra("VENDA", venda)
                    intent.putExtra("EXTRA_FLUXO", "ESTORNO")
                    view.startActivityForResult(intent, Constantes.FLUXO_VEROPAY)
                } catch (e: Exception) {
                    showToast.value = "Ocorreu um erro durante o estorno: $e"
                }
            }
        }
    }

    /**
     * Passes both arguments straight to mascaraValorMonetarioVirgula; the "R$" symbol is added
     * only when adicionarCifrao is true.
     */
    fun mascaraValor(valor: BigDecimal, adicionarCifrao: Boolean = false) = mascaraValorMonetarioVirgula(valor, adicionarCifrao)
}
