/*
 * Backs a Compose screen that lists Abastecimento records for the nozzle code in cdBicoFiltro and
 * turns one or several of them into cart items. Records are loaded through Repository into
 * observable state. Long clicks switch the screen into a multi-select mode, tracked in
 * multiselectList. A plain click runs a chain of asynchronous checks: client and vehicle product
 * permissions, then calibration-card permission, then prepaid-term permission. Only if all pass
 * does it start CarrinhoComprasRefactorActivity. The activity field must be set before any click
 * handler runs, because those handlers dereference it with !!.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Abastecimento
import com.cylenor.qualitypdv.model.Bico
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.dto.IdentificaProdutosPermissaoDTO
import com.cylenor.qualitypdv.model.dto.PermissoesProdutoDTO
import com.cylenor.qualitypdv.refatorando.views.activities.AbastecimentoRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.utils.UtilsTime
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.math.BigDecimal

class AbastecimentoViewModel: ViewModel() {

    /**
     * montarTituloBicos parses this with toInt, so it must hold a numeric string when the title is
     * built with nothing selected.
     */
    var cdBicoFiltro by mutableStateOf("")
    var matriculaFuncionarioFiltro by mutableStateOf<String?>(null)
    var produto by mutableStateOf("")
    /**
     * Starts as null, but getAbastecimentos dereferences it with !!, so it must be assigned before
     * the first load.
     */
    var tipoFiltroAbst by mutableStateOf<String?>(null)
    var bico by mutableStateOf(Bico())
    var loading by mutableStateOf(false)
    var ultimoCarregamento by mutableStateOf("")
    /**
     * Always replaced by a new list rather than mutated, so Compose sees each change; long clicks
     * rebuild it with copies whose cardSelected flag is flipped.
     */
    var abastecimentos by mutableStateOf<List<Abastecimento>>(listOf())
    var isInMultiSelectMode by mutableStateOf(false)

    /**
     * Holds copies of the selected records in the order they were selected; criarItens turns them
     * into cart items in that same order.
     */
    var multiselectList by mutableStateOf<List<Abastecimento>>(listOf())

    var title by mutableStateOf("")
    var isSelected by mutableStateOf(false)
    /**
     * Recomputed from multiselectList.size after every long click and drives isInMultiSelectMode.
     */
    var quantidadeSelecionada by mutableStateOf(0)

    var selectedDebito by mutableStateOf(false)
    var selectedCredito by mutableStateOf(false)
    var prazoEscolhido by mutableStateOf(0)

    var showAbastecimentoBloqueadoDialog by mutableStateOf(false)

    var abastecimentoBloqueadoPorTempoMsg: String = """
        Este abastecimento está bloqueado por tempo, só pode ser vendido a prazo com autorização.
    """

    /**
     * The hosting activity; it supplies the launching intent's CLIENTE extra, the context for
     * toasts and dialogs, and the caller of startActivityForResult.
     */
    var activity: AbastecimentoRefactorActivity? = null
    private var nextActivity: Class<CarrinhoComprasRefactorActivity> = CarrinhoComprasRefactorActivity::class.java

    var openDefinirPrazoDialog by mutableStateOf(false)
    var abastecimentoPrazoSelecionado by mutableStateOf(Abastecimento())

    /**
     * Does nothing while multi-select mode is on, so the list and its cardSelected flags are not
     * replaced under an active selection. The third argument is true whenever tipoFiltroAbst is
     * non-empty. On failure, the error message is passed to callback and the timestamp label shows
     * the failure text.
     */
    fun getAbastecimentos(callback: (String) -> Unit) {
        if (!isInMultiSelectMode) {
            loading = true
            Repository.getAbastecimentosBico(
                this.cdBicoFiltro,
                this.matriculaFuncionarioFiltro,
                this.tipoFiltroAbst!!.isNotEmpty(),
                { opt ->
                    if (opt != null) {
                        // A null result keeps the previous list, but the timestamp is still
                        // refreshed.
                        abastecimentos = opt
                    }
                    ultimoCarregamento = UtilsTime.dataHoraAtual
                    loading = false
                },
                {
                    callback(it.message)
                    ultimoCarregamento = "Falha ao carregar"
                    loading = false
                }
            )
        }
    }

    /**
     * Blocks only records that carry a calibration card when the application flag forbids settling
     * them; a toast explains the refusal.
     */
    private fun verificaPermissaoAfericao(abastecimentoClicado: Abastecimento): Boolean {
        var permiteBaixa = true

        if (abastecimentoClicado.temCartaoAfericao() && !PDVApplication.permiteBaixaAfericao) {
            Toast.makeText(
                activity,
                "Funcionário não tem permissão para dar baixa na aferição",
                Toast.LENGTH_LONG
            ).show()
            permiteBaixa = false
        }

        return permiteBaixa
    }

    /**
     * Calls callback only when the settlement may proceed. A denial or a server error only shows a
     * toast, so the click chain ends there with no other signal.
     */
    private fun verificaPermissaoPrazoPrepago(
        abastecimentoClicado: Abastecimento,
        callback: () -> Unit
    ) {
        // Se o abastecimento não for pré-pago, permita a baixa automaticamente
        if (abastecimentoClicado.abastPrePago == false) {
            callback()
            return
        }

        // Obtenha a string completa de prazos configurados e divida em lista
        val prazosPrePagoConfigurados = if (PDVApplication.prazosPrePago.isEmpty()) {
            emptyList() // Sem restrições de prazo, permitindo os prazos da API sem filtro
        } else {
            // Entries are split on semicolons and trimmed, so "A; B" gives ["A", "B"].
            PDVApplication.prazosPrePago.split(";").map { it.trim() }
        }

        var permiteBaixaPrePago = false

        // Chamada assíncrona para obter os prazos permitidos para o abastecimento pré-pago
        Repository.getPrazosAbastecimentoPrepago(
            abastecimentoClicado.cd.toInt(),
            success = { prazosDaApi ->
                // Só permite a baixa se todos os prazos da API estiverem na lista configurada
                permiteBaixaPrePago = if (prazosPrePagoConfigurados.isEmpty() ||
                    prazosDaApi?.all { prazosPrePagoConfigurados.contains(it.tipoPrazo?.trim()) } == true
                ) {
                    true
                } else {
                    val prazoNaoPermitido =
                        prazosDaApi?.firstOrNull { !prazosPrePagoConfigurados.contains(it.tipoPrazo?.trim()) }
                    Toast.makeText(
                        activity,
                        "Baixa automática com o prazo ${prazoNaoPermitido?.nome} não permitido para abastecimento pré-pago",
                        Toast.LENGTH_LONG
                    ).show()
                    false
                }

                if (permiteBaixaPrePago) {
                    callback()
                }
            },
            error = {
                // Em caso de erro, não prossegue com a baixa
                Toast.makeText(
                    activity,
                    "Falha ao comunicar com o servidor",
                    Toast.LENGTH_LONG
                ).show()
            }
        )
    }


    /**
     * Maps one record to a cart Item with zero discount and zero surcharge. The bico field
     * receives the record's cd, and null CRM flags become false.
     */
    fun getItem(abastecimentoClicado: Abastecimento): Item {
        return Item(
            codigoCategoria = abastecimentoClicado.codigoProduto,
            prodReferencia = abastecimentoClicado.proReferencia,
            quantidade = abastecimentoClicado.volume,
            valor = abastecimentoClicado.precoPadrao,
            valorTotal = abastecimentoClicado.valor,
            desconto = BigDecimal.ZERO,
            acrescimo = BigDecimal.ZERO,
            bico = abastecimentoClicado.cd,
            nome = abastecimentoClicado.produto,
            isAbastecimentoIndependente = abastecimentoClicado.abastPrePago,
            pontuarCrm = abastecimentoClicado.permitePontuarCrmBonus == true,
            resgatarCrm = abastecimentoClicado.permiteResgatarCrmBonus == true,
        )
    }


    /**
     * Toggles selection of the record whose cd matches. Selecting needs
     * PDVApplication.verificaQtdAbastecimentos to accept the current count; deselecting an already
     * selected record is always allowed. abastecimentoLong keeps a copy carrying the new flag.
     */
    fun onAbastecimentoLongClick(indexLazyColumn: Abastecimento) {

        var abastecimentoLong = Abastecimento()

        abastecimentos = abastecimentos.map { i ->
            var at = i

            if (indexLazyColumn.cd == i.cd) {
                if (PDVApplication.verificaQtdAbastecimentos(multiselectList.size) || i.cardSelected) {
                    abastecimentoLong = i.copy()
                    abastecimentoLong.cardSelected = !i.cardSelected
                    at = i.copy(cardSelected = !i.cardSelected)
                }
            }

            at
        }

        // A record is appended only when its copy is now selected and not yet in the list.
        // Otherwise, any entry with the same cd has its flag cleared in place, so the loop below
        // drops it.
        if (!(abastecimentoLong.cardSelected && !multiselectList.contains(abastecimentoLong))) {

            val abastecimentoFilter =
                multiselectList.filter { i -> i.cd == abastecimentoLong.cd }

            // Example: a second long click on cd 5 flips its copy to unselected, this branch
            // clears the stored entry for cd 5, and the cleanup loop removes it, so the count
            // falls to 0 and multi-select mode turns off.
            if (abastecimentoFilter.isNotEmpty()) {
                if (abastecimentoFilter.first().cardSelected) {
                    abastecimentoFilter.first().cardSelected = false
                }
            }
        } else {

            // The quota is checked again before appending, against the size before the new entry.
            if (PDVApplication.verificaQtdAbastecimentos(multiselectList.size)) {
                multiselectList = multiselectList.plus(abastecimentoLong)
            }
        }

        // Iterates over the list as it was when the loop began; each removal assigns a new list,
        // so iteration is not disturbed.
        for (abastecimentoMulti in multiselectList) {
            if (!abastecimentoMulti.cardSelected) multiselectList =
                multiselectList.minus(abastecimentoMulti)
         }

        quantidadeSelecionada = multiselectList.size

        isInMultiSelectMode = quantidadeSelecionada > 0

    }

    /**
     * Returns true only when operator identification is enabled and some selected record has a
     * non-empty funcionario that differs from the given record's. Selected records with a null or
     * empty funcionario are ignored.
     */
    fun verificaFrentista(abastecimento: Abastecimento): Boolean {
        if (PDVApplication.regVendaOperadorIdentifd) {
            for (abastecimentoMulti in multiselectList) {
                if (!abastecimentoMulti.funcionario.isNullOrEmpty()) {
                    if (abastecimentoMulti.funcionario != abastecimento.funcionario) {
                        return true
                    }
                }
            }
        }

        return false
    }

    fun isSelected(item: Abastecimento): Boolean {
        return multiselectList.contains(item)
    }

    /**
     * With nothing selected, the title is the nozzle code padded to two digits, so "7" becomes
     * "07"; otherwise it is the count with a singular or plural label.
     */
    fun montarTituloBicos() {
        when (multiselectList.size) {
            0 -> title = java.lang.String.format("%02d", cdBicoFiltro.toInt())
            1 -> title = "${multiselectList.size} selecionado"
            else -> title = "${multiselectList.size} selecionados"
        }
    }

    /**
     * The multi-select test runs inside the permission callback. For a non-default client, the
     * remote checks and any denial dialogs therefore still happen in multi-select mode, but no
     * checkout follows.
     */
    fun abastecimentoOnClick(
        abastecimentoClicado: Abastecimento,
        isSwipe: Boolean = false,
        swipePrazo: Int = 0
    ) {
        verificaPermissoesProdutos(
            mutableListOf(
                IdentificaProdutosPermissaoDTO(
                    abastecimentoClicado.proReferencia,
                    abastecimentoClicado.produto
                )
            ), { permitido ->
                if (permitido && !isInMultiSelectMode) {
                    if (verificaPermissaoAfericao(abastecimentoClicado)) {
                        verificaPermissaoPrazoPrepago(abastecimentoClicado) {
                            prosseguePagamento(abastecimentoClicado, isSwipe, swipePrazo)
                        }
                    }
                }
            }
        )
    }
    
    /**
     * Starts the cart screen with a single item built from the clicked record. Swipe extras are
     * added only when isSwipe is true, and the result arrives under request code 2.
     */
    private fun prosseguePagamento(
        abastecimentoClicado: Abastecimento,
        isSwipe: Boolean = false,
        swipePrazo: Int = 0
    ) {
        val itemAbastecimentoPrePago = arrayListOf(getItem(abastecimentoClicado))

        // Falls back to a new Cliente when the launching intent has no CLIENTE extra or holds
        // another type.
        val cliente = activity!!.intent.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()

        val it = Intent(activity, nextActivity).apply {
            putExtra("EXTRA_FLUXO", 42)
            putExtra("CLIENTE", cliente)
            putExtra("ITENS", itemAbastecimentoPrePago)
            putExtra("CD_BICO", cdBicoFiltro)
            putExtra("MATR_FUN", matriculaFuncionarioFiltro)

            if (isSwipe) {
                putExtra("IS_SWIPE", isSwipe)
                putExtra("FORMA_PGTO_SWIPE", swipePrazo)
            }
        }
        activity?.startActivityForResult(it, 2)
    }

    /**
     * The default client skips every remote check. Otherwise the client check runs first, and the
     * vehicle check runs only if the client check passed; a missing placa is sent as an empty
     * string.
     */
    private fun verificaPermissoesProdutos(
        produtos: List<IdentificaProdutosPermissaoDTO>,
        callback: (Boolean) -> Unit
    ) {
        val cliente = activity!!.intent.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()

        if (cliente.isClientePadrao()) {
            callback(true)
        } else {
            val dadosPermissao = PermissoesProdutoDTO(
                cliente.codigo,
                cliente.placa ?: "",
                produtos
            )

            verificarPermissaoClienteProduto(cliente, dadosPermissao, { result ->
                if (result) {
                    verificarPermissaoVeiculoProduto(dadosPermissao, { result2 ->
                        callback(result2)
                    })
                } else {
                    callback(false)
                }
            })
        }
    }

    /**
     * Any denied product shows a dialog listing them, and false is reported through the dialog's
     * callback. A 404 status counts as permitted, and any other error shows a generic dialog and
     * then reports false.
     */
    fun verificarPermissaoClienteProduto(
        cliente: Cliente,
        dados: PermissoesProdutoDTO,
        callback: (Boolean) -> Unit
    ) {
        Repository.verificarPermissaoClienteProduto(
            dados,
            success = { produtosNegados ->
                if (produtosNegados!!.isNotEmpty()) {
                    var produtosNegadosNomes = ""

                    for (produto in produtosNegados) {
                        // Example: denied products (10, X) and (20, Y) give "10 - X 20 - Y " as
                        // the dialog text.
                        produtosNegadosNomes += "${produto.codProduto} - ${produto.nomProduto} "
                    }

                    DialogConstrutor.criarMensagemDialog(
                        activity!!,
                        produtosNegadosNomes,
                        "Este produto não está na lista dos permitidos para o cliente ${cliente.nome}.",
                    ) {
                        callback(false)
                    }.show()
                } else {
                    callback(true)
                }
            },
            error = { erro ->
                if (erro.status == "404") {
                    callback(true)
                } else {
                    DialogConstrutor.criarMensagemDialog(
                        activity!!,
                        "Erro",
                        "Ocorreu um erro ao validar permissões dos produtos",
                    ) {
                        callback(false)
                    }.show()
                }
            }
        )
    }

    /**
     * Works like the client check but asks about the vehicle; the denial message names
     * dados.placa, and a 404 status again counts as permitted.
     */
    fun verificarPermissaoVeiculoProduto(
        dados: PermissoesProdutoDTO,
        callback: (Boolean) -> Unit
    ) {
        Repository.verificarPermissaoVeiculoProduto(dados,
            onTaskSuccess = { produtosNegados ->
                if (produtosNegados!!.isNotEmpty()) {
                    var produtosNegadosNomes = ""

                    for (produto in produtosNegados) {
                        produtosNegadosNomes += "${produto.codProduto} - ${produto.nomProduto} "
                    }

                    DialogConstrutor.criarMensagemDialog(
                        activity!!,
                        produtosNegadosNomes,
                        "Este produto não está na lista dos permitidos para o veículo ${dados.placa}.",
                    ) {
                        callback(false)
                    }.show()
                } else {
                    callback(true)
                }
            },
            onTaskFailure = { erro ->
                if (erro.status == "404") {
                    callback(true)
                } else {
                    DialogConstrutor.criarMensagemDialog(
                        activity!!,
                        "Erro",
                        "Ocorreu um erro ao validar permissões dos produtos",
                    ) {
                        callback(false)
                    }.show()
                }
            }
        )
    }

    /**
     * Builds the same single-item intent as prosseguePagamento, but runs none of the permission
     * checks and creates the Intent from the application context.
     */
    fun onClickInitCarrinho(
        abastecimentoClicado: Abastecimento,
        isSwipe: Boolean = false,
        swipePrazo: Int = 0
    ) {
        val itemAbastecimentoPrePago = arrayListOf(getItem(abastecimentoClicado))

        val cliente = activity!!.intent.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()

        val it = Intent(activity!!.applicationContext, nextActivity).apply {
            putExtra("EXTRA_FLUXO", 42)
            putExtra("CLIENTE", cliente)
            putExtra("ITENS", itemAbastecimentoPrePago)
            putExtra("CD_BICO", cdBicoFiltro)
            putExtra("MATR_FUN", matriculaFuncionarioFiltro)

            if (isSwipe) {
                putExtra("IS_SWIPE", isSwipe)
                putExtra("FORMA_PGTO_SWIPE", swipePrazo)
            }
        }
        activity!!.startActivityForResult(it, 2)
    }

    /**
     * Checks product permissions for every selected record together, then opens the cart with all
     * of their items. CD_BICO is set to 0L, and no MATR_FUN or swipe extras are sent. Returns true
     * at once, before the asynchronous check finishes.
     */
    fun onClickItensClicked(): Boolean {
        val itens: ArrayList<Item> = criarItens()
        val produtos: List<IdentificaProdutosPermissaoDTO> =
            itens.map { item ->
                IdentificaProdutosPermissaoDTO(
                    codProduto = item.prodReferencia,
                    nomProduto = item.nome
                )
            }.toList()

        verificaPermissoesProdutos(produtos) { permissao ->
            if (permissao) {
                val cliente: Cliente = activity!!.intent.getSerializableExtra("CLIENTE") as? Cliente
                    ?: Cliente()
                val it = Intent(
                    activity!!.applicationContext,
                    nextActivity
                ).apply {
                    putExtra("EXTRA_FLUXO", 42)
                    putExtra("CLIENTE", cliente)
                    putExtra("ITENS", itens)
                    putExtra("CD_BICO", 0L)
                }
                activity!!.startActivityForResult(it, 2)
            }
        }
        return true
    }

    /**
     * Preallocates for the selection size and keeps the selection order.
     */
    private fun criarItens(): ArrayList<com.cylenor.qualitypdv.model.Item> {
        val itens = ArrayList<com.cylenor.qualitypdv.model.Item>(multiselectList.size)
        for (i in multiselectList.indices) {
            itens.add(getItem(multiselectList[i]))
        }

        return itens
    }
}
