/*
 * Drives the sales-history screen: it loads the sales list for the filters held here, prints or
 * reprints receipts and promissory notes, and cancels sales. Loading goes through buildParams into
 * HistoricoVendDataSource, and the reply replaces vendas before the view refreshes its adapter.
 * Cancelling runs a fixed chain: cancelarOnClickListener does the pre-checks, cancelarVenda gets
 * authorization from verificarPermissao and cancels on the backend, then cancelarVendaOperadora
 * reverses QR-code payments and starts the refund flow of the configured TEF provider. The filter
 * fields and both calendars are shared state that the view and the filter fragment read and write
 * between loads.
 */
package com.cylenor.qualitypdv.historicovendas

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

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
import com.cylenor.qualitypdv.utils.CalendarUtils
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.imprimirPromissoria
import com.cylenor.qualitypdv.utils.imprimirVenda
import com.cylenor.qualitypdv.view.DialogConstrutor
import com.cylenor.qualitypdv.view.HistoricoVendasActivity
import com.cylenor.qualitypdv.view.operadoras.PagSeguroActivity
import com.cylenor.qualitypdv.view.operadoras.VeroPayActivity

import java.util.Calendar

/**
 * Holds the current result list and filter selection, and sends every UI change (loading
 * indicator, toasts, dialogs, started activities) through the given activity.
 */
class HistoricoVendasPresenter(
    val view: HistoricoVendasActivity,
) : HistoricoVendasContract.Presenter {

    /**
     * Replaced as a whole on each successful load. It keeps its old contents when a load fails.
     */
    override var vendas: List<Venda> = ArrayList()
    override var dataFiltro1 = ""
    override var dataFiltro2 = ""
    /**
     * When empty, buildParams filters by the logged-in employee (PDVApplication.cdFuncionario)
     * instead of sending an empty list.
     */
    override var funcionariosSelecionados: List<Funcionario> = ArrayList()
    /**
     * Both calendars start at the current instant. buildParams sends calendar1 under data_2 and
     * calendar2 under data_1.
     */
    override var calendar1: Calendar = Calendar.getInstance()
    override var calendar2: Calendar = Calendar.getInstance()



    /**
     * Shows the loader before the asynchronous query. On failure only a toast is shown: callback
     * is not called and vendas is left unchanged.
     */
    override fun getVendas(callback: () -> Unit) {
        val params = buildParams()
        view.habilitarCarregando()
        HistoricoVendDataSource.consultarHistoricoVendas(
            params,
            { lista ->
                vendas = lista
                // The callback runs after vendas is assigned but before the adapter refresh, so
                // the caller already sees the new list.
                callback()
                view.updateAdapterItens()
                view.desabilitarCarregando()
            },
            { msg ->
                view.desabilitarCarregando()
                view.showToast(msg)
            }
        )
    }

    /**
     * The filter fragment opens only after the employee list arrives. If that list is empty,
     * nothing is displayed.
     */
    override fun startFragmentBuild() {
        getArrayFuncionarios { listaFuncionarios ->
            view.displayFiltroFragment(getBundle(listaFuncionarios))
        }
    }

    /**
     * The print helper switches the loader through the boolean callback. Nothing extra happens on
     * success.
     */
    override fun imprimirOnClickListener(venda: Venda) {
        imprimirVenda(
            venda = venda,
            contexto = view,
            sePositivo = {},
            loader = { bool ->
                if (bool) view.habilitarCarregando()
                else view.desabilitarCarregando()
            },
            seErro = { msg -> view.showToast(msg) }
        )
    }

    /**
     * Refuses to start while sales are blocked. A sale with status "C" needs a typed reason first.
     * Any other sale that still holds a debit or credit transaction cannot be cancelled from here.
     */
    override fun cancelarOnClickListener(venda: Venda) {
        if (PDVApplication.bloquearVenda()) {
            view.showToast("Não é possivél completar a solicitação.\n Leitura Automação Bloqueada.")
            return
        }
        // The reason must have at least 15 characters. The default "Cancelamento NFCe" has 17, so
        // it passes unedited. A shorter reason shows a toast and does not call cancelarVenda.
        if (venda.statusVenda == "C") {
            val dialog = DialogConstrutor.criarStringInputDialog(
                view,
                titulo = "Informe o motivo",
                textoPadrao = "Cancelamento NFCe"
            ) { motivo ->
                if (motivo.length < 15) {
                    view.showToast("O motivo deve ao menos ter 15 caracteres. Tente novamente!")
                    return@criarStringInputDialog
                }
                cancelarVenda(venda, motivo)
            }
            dialog.show()
            return
        }
        for (t in venda.transacoes) {
            if (t.tipoTransacao == CTransacao.DEBITO || t.tipoTransacao == CTransacao.CREDITO) {
                view.showToast("Necessário concluir a venda.")
                return
            }
        }
        cancelarVenda(venda)
    }

    /**
     * Dispatches on the flow string. An unrecognized string does nothing.
     */
    override fun fluxoImpGetNet(fluxo: String, venda: Venda) {
        when (fluxo) {
            "IMPRIMIR_COMPROVANTE_PAGAMENTO" -> {
                imprimirVenda(
                    venda = venda,
                    contexto = view,
                    sePositivo = { view.invalidateOptionsMenu() },
                    loader = { bool ->
                        view.runOnUiThread {
                            // The loader toggles are posted with runOnUiThread, so they reach the
                            // view on the UI thread wherever the print helper calls them from.
                            if (bool) view.habilitarCarregando()
                            else view.desabilitarCarregando()
                        }
                    },
                    seErro = { msg -> view.showToast(msg) }
                )
            }

            "CANCELAR_TRANSACAO" -> {
                // Starts the refund through the getnet deep-link URI. Its result comes back to the
                // activity under CGetNet.REQUEST_CODE.
                view.startActivityForResult(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("getnet://pagamento/v1/refund")
                    ),
                    CGetNet.REQUEST_CODE
                )
            }

            "IMPRIMIR_NOTA_PROMISSORIA" -> {
                imprimirPromissoria(view, venda, assinatura = null)
            }
        }
    }

    /**
     * The cardholder and merchant variants share the same path. Only tipo tells the operator which
     * copy to print.
     */
    override fun reImpComprovanteCartaoCliente(venda: Venda, tipo: String) {
        reimpressaoComprovante(venda, tipo)
    }

    override fun reImpComprovanteCartaoLojista(venda: Venda, tipo: String) {

        reimpressaoComprovante(venda, tipo)

    }

    override fun reImpPromissoria(venda: Venda) {
        // Whether reprinting is allowed depends on whether this sale's promissory note was already
        // printed.
        if (PDVApplication.imprimirPromissoria(venda.promissoriaJaImpressa)) {
            imprimirPromissoria(view, venda, assinatura = null)
        } else {
            view.showToast("Sem permissão para imprimir")
        }

    }

    /**
     * Reprinting is allowed only with STONE, or with PAGSEGURO when reimprimirComprovanteCartao is
     * set. Only credit or debit transactions whose cdGestora matches the current one qualify. If
     * operadora is null, the call is skipped without notice.
     */
    private fun reimpressaoComprovante(venda: Venda, tipo: String) {
        if (PDVApplication.tipoTef == "STONE" ||
            (PDVApplication.tipoTef == "PAGSEGURO" && PDVApplication.reimprimirComprovanteCartao)
        ) {
            val listaTransacoes =
                venda.transacoes.filter { (it.tipoTransacao == CTransacao.CREDITO || it.tipoTransacao == CTransacao.DEBITO) && it.cdGestora == PDVApplication.cdGestora }
            if (listaTransacoes.isEmpty()) {
                view.showToast("Venda sem cartão da gestora atual")
                return
            }
            // A choice dialog appears only for STONE with more than one eligible card. PAGSEGURO,
            // or a single card, always uses the first match.
            if (listaTransacoes.size > 1 && PDVApplication.tipoTef == "STONE") {
                // Each radio value is the item's position in listaTransacoes, so the selected pos
                // indexes straight back into that list.
                val listaRadio = listaTransacoes.map { radioItem ->
                    DialogConstrutor.ItemRadioGroup(
                        radioItem.descricaoFormaDePagamento() + " - "
                                + radioItem.bandeiraNome + " - " + radioItem.nsuAutorizadora,
                        listaTransacoes.indexOf(radioItem)
                    )
                }
                DialogConstrutor.criarRadioGroupDialog(view,
                    titulo = "Selecione um cartão",
                    itens = listaRadio.toMutableList(),
                    defaultValue = 0,
                    listener = { pos ->
                        PDVApplication.operadora?.reimpressaoComprovante(
                            listaTransacoes[pos],
                            tipo
                        )
                    }
                ).show()
            } else {
                PDVApplication.operadora?.reimpressaoComprovante(listaTransacoes.first(), tipo)
            }

        } else {
            view.showToast("Sem permissão para imprimir")
        }
    }

    /**
     * Nothing reaches the backend until verificarPermissao calls back. matricula is null when the
     * device itself may cancel.
     */
    private fun cancelarVenda(venda: Venda, motivo: String? = null) {
        verificarPermissao { matricula ->
            view.habilitarCarregando()
            HistoricoVendDataSource.cancelarVenda(
                venda.id.toInt(),
                motivo,
                matricula,
                {
                    // Reloads the list with a no-op callback. The provider reversal is attempted
                    // only for sales that vendaFeitaCartao reports as card sales.
                    getVendas({})
                    if (venda.vendaFeitaCartao()) {
                        cancelarVendaOperadora(venda)
                    }
                    view.desabilitarCarregando()
                    view.showToast("Sucesso")
                },
                { s ->
                    view.desabilitarCarregando()
                    view.showErroDialogI(s)
                }
            )
        }
    }

    /**
     * Separates QR-code payments (MERCADOPAGO or AME) from the sale before choosing the TEF
     * branch. A tipoTef that matches no branch reverses nothing at the provider.
     */
    internal fun cancelarVendaOperadora(venda: Venda) {
        if (venda.transacoes.any {
                it.descricaoBandeira == "MERCADOPAGO" || it.descricaoBandeira == "AME"
            }) {
            var transacoesQrCode = venda.transacoes.filter {
                it.descricaoBandeira == "MERCADOPAGO" || it.descricaoBandeira == "AME"
            }
            // This mutates the caller's Venda. The provider flows below, and anyone holding this
            // object, see only the non-QR transactions.
            venda.transacoes =
                venda.transacoes.filter { !(it.descricaoBandeira == "MERCADOPAGO" || it.descricaoBandeira == "AME") }
                    .toMutableList()
            transacoesQrCode.forEach { transac ->
                val op = if (transac.descricaoBandeira == "AME") "AME" else "MP"
                val qr = QrCodeModel(
                    operadoraQrCode = OperadoraQrCode(
                        nome = transac.descricaoBandeira, tipo = op
                    )
                )
                QrCodeDataSource.cancelarQrCode(qr, transac) { msg -> view.showToast(msg) }
            }
        }

        when (PDVApplication.tipoTef) {
            "GETNET" -> {
                Logger.writeLog("HISTORICO ACTIVITY - IMPRIMIR GET/PAG")
                // The GETNET refund is started only when the PosDigital SDK reports it is
                // initiated.
                if (PosDigital.getInstance().isInitiated) {
                    fluxoImpGetNet("CANCELAR_TRANSACAO", venda)
                } else {
                    view.showToast("PosDigital não iniciado")
                }
            }
            "INOVEBANCO" -> {
                try {
                    // Only one refund activity is launched, at the first debit or credit
                    // transaction, and it gets the whole sale. The return stops the loop and skips
                    // the "no card" toast.
                    for (transacao in venda.transacoes) {
                        if (transacao.tipoTransacao == CTransacao.DEBITO || transacao.tipoTransacao == CTransacao.CREDITO) {
                            val it = Intent(AppModule.provideActivity(view))
                            it.putExtra("VENDA", venda)
                            it.putExtra("EXTRA_FLUXO", Constantes.FLUXO_INOVE_BANCO_ESTORNO)
                            view.startActivityForResult(it, Constantes.FLUXO_INOVE_BANCO)
                            return
                        }
                    }
                    view.showToast("Venda não possui transações por cartão")
                } catch (e: Exception) {
                    view.showToast("Ocorreu um erro durante o estorno: $e")
                }
            }
            "PAGSEGURO" -> {
                try {
                    // Unlike INOVEBANCO and VEROPAY, this launches without checking transaction
                    // types. The request code also travels as an extra.
                    val it = Intent(view, PagSeguroActivity::class.java)
                    it.putExtra("VENDA", venda)
                    it.putExtra("REQUEST_CODE", Constantes.FLUXO_PAG_SEGURO_REFUND)
                    view.startActivityForResult(it, Constantes.FLUXO_PAG_SEGURO_REFUND)
                } catch (e: Exception) {
                    Log.e("", e.message!!)
                }
            }
            "REDE" -> {
                try {
                    // A failed cast, a null reversal intent, or a failed start all land in the
                    // catch, which only logs.
                    val it = (PDVApplication.operadora as Rede).getReversalIntent()!!
                    view.startActivityForResult(it, Constantes.REDE_REFUND_REQUEST)
                } catch (e: Exception) {
                    Log.e("TokCompra", "Poynt Payment Activity not found - did you install PoyntServices?")
                }
            }
            "STONE" -> {
                PDVApplication.operadora?.cancelarTransacao(view, venda)
            }
            "VEROPAY" -> {
                try {
                    // Same single-launch rule as the INOVEBANCO branch, with the "ESTORNO" flow
                    // for VeroPayActivity.
                    for (transacao in venda.transacoes) {
                        if (transacao.tipoTransacao == CTransacao.DEBITO || transacao.tipoTransacao == CTransacao.CREDITO) {
                            val it = Intent(view, VeroPayActivity::class.java)
                            it.putExtra("VENDA", venda)
                            it.putExtra("EXTRA_FLUXO", "ESTORNO")
                            view.startActivityForResult(it, Constantes.FLUXO_VEROPAY)
                            return
                        }
                    }
                    view.showToast("Venda não possui transações por cartão")
                } catch (e: Exception) {
                    view.showToast("Ocorreu um erro durante o estorno: $e")
                }
            }
        }
    }

    /**
     * If the device may cancel coupons, callBack runs at once with null. Otherwise an employee
     * must log in, and the request carries the CANCELAR_CUPOM permission. On a null user or an
     * error, callBack is never called, so the cancellation stops there.
     */
    private fun verificarPermissao(callBack: (matricula: String?) -> Unit) {
        if (!PDVApplication.permiteCancelarCupom) {
            val dialog = DialogConstrutor.createLoginFuncionarioDialog(
                view,
                "Autorizar Exclusão"
            ) { login, senha ->
                val json = JsonObject().apply {
                    addProperty("login", login)
                    addProperty("senha", senha)
                    addProperty("permissao", "CANCELAR_CUPOM")
                }
                Repository.autorizarFuncionario(json, { user ->
                    if (user != null) {
                        callBack(user.matricula)
                    } else {
                        view.showToast("Usuario não autorizado")
                        view.desabilitarCarregando()
                    }
                }, {
                    view.showToast("Usuario não autorizado")
                    view.desabilitarCarregando()
                })
            }
            dialog.show()
        } else {
            callBack(null)
        }
    }

    /**
     * On an empty result, callBack is not called. The loader is cleared and no message is shown.
     */
    private fun getArrayFuncionarios(callBack: (ArrayList<Funcionario>) -> Unit) {
        view.habilitarCarregando()
        HistoricoVendDataSource.getFuncionarios(
            {
                view.desabilitarCarregando()
                if (it.isNotEmpty()) {
                    callBack(ArrayList(it))
                }
            },
            { msg ->
                view.showToast(msg)
                view.desabilitarCarregando()
            }
        )
    }

    /**
     * The selection is copied into a new ArrayList because putParcelableArrayList only takes an
     * ArrayList. The fragment receives both the full and the chosen employee lists.
     */
    private fun getBundle(listaFuncionarios: ArrayList<Funcionario>) = Bundle().apply {
        putParcelableArrayList("funcionarios", listaFuncionarios)
        putParcelableArrayList(
            "funcionariosEscolhidos",
            ArrayList(funcionariosSelecionados)
        )
        putSerializable("calendar1", calendar1)
        putSerializable("calendar2", calendar2)
    }

    /**
     * Example: with no employees selected and cdFuncionario 7, cd_funcionarios is [7]. With
     * employees 3 and 5 selected, it is [3,5].
     */
    private fun buildParams(): JsonObject {
        val idsFuncionarios = funcionariosSelecionados.map { it.id }
        return JsonObject().apply {
            addProperty("cd_pdv", PDVApplication.pdv)
            if (idsFuncionarios.isEmpty()) {
                add("cd_funcionarios", JsonArray().apply { add(PDVApplication.cdFuncionario) })
            } else {
                val jsonArray = JsonArray()
                idsFuncionarios.forEach { id -> jsonArray.add(id) }
                add("cd_funcionarios", jsonArray)
            }
            addProperty("data_2", CalendarUtils.calendarToString(calendar1))
            addProperty("data_1", CalendarUtils.calendarToString(calendar2))
        }
    }
}
