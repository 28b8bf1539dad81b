package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.produto.model.Produto
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads a single table, lets the user edit, cancel or add its items, and decides at exit whether
 * to save directly or first ask about sending items to the kitchen.
 */
class MesaViewModel : AdicionarItemViewModel() {

    var mesaTravada: Boolean? = null
    val imprimirFichaExpedicao = MutableLiveData<FichaExpedicaoDTO?>(null)
    val showEditarLivrementeDialog = MutableLiveData<Boolean>(false)

    /**
     * The state is held in Compose state so that composables reading these properties recompose
     * when the values change.
     */
    private val itemRestauranteState = mutableStateOf(ItemRestaurante())
    var itemRestaurante: ItemRestaurante
        get() = itemRestauranteState.value
        set(value) {
            itemRestauranteState.value = value
        }

    private val updateMesaDialogState = mutableStateOf(false)
    var updateMesaDialog: Boolean
        get() = updateMesaDialogState.value
        set(value) {
            updateMesaDialogState.value = value
        }

    private val itensMesaState = mutableStateOf<List<ItemRestaurante>?>(listOf())
    var itensMesa: List<ItemRestaurante>?
        get() = itensMesaState.value
        set(value) {
            itensMesaState.value = value
        }

    private val itensMesaAndamentoState = mutableStateOf<List<ItemRestaurante>?>(listOf())
    var itensMesaAndamento: List<ItemRestaurante>?
        get() = itensMesaAndamentoState.value
        set(value) {
            itensMesaAndamentoState.value = value
        }

    private val itensMesaCanceladosState = mutableStateOf<List<ItemRestaurante>?>(listOf())
    var itensMesaCancelados: List<ItemRestaurante>?
        get() = itensMesaCanceladosState.value
        set(value) {
            itensMesaCanceladosState.value = value
        }

    private val mesaState = mutableStateOf(Mesa())
    var mesa: Mesa
        get() = mesaState.value
        set(value) {
            mesaState.value = value
        }

    private val loadingState = mutableStateOf(true)
    var loading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }

    val showToast = MutableLiveData("")
    val finishActivity = MutableLiveData(false)
    val showPerguntarEnvioCozinhaDialog = MutableLiveData(false)

    private val observacoesMesaTextControllerState = mutableStateOf(TextFieldValue(""))
    var observacoesMesaTextController: TextFieldValue
        get() = observacoesMesaTextControllerState.value
        set(value) {
            observacoesMesaTextControllerState.value = value
        }

    init {
        // Lets the shared add-item dialog show the notes field for table items.
        permiteObservacoes = true
    }

    /**
     * Faz a chamada para buscar a mesa
     * No sucesso ele atualiza o estado da mesa e lista os itens de andamento e cancelados
     * */
    fun initMesa() {
        viewModelScope.launch(Dispatchers.IO) {
            Repository.getMesas(
                mesa,
                true,
                onResponse = { listaMesa ->
                    mesa = listaMesa?.firstOrNull() ?: Mesa()
                    // essa variavel só atualiza o valor uma unica vez,
                    // não deve ser atualizada depois.
                    if (mesaTravada == null) {
                        // Captured only on the first successful load. Later refreshes from
                        // deleteItemFromMesa or updateItems never change it, so the exit flow and
                        // updateMesaDB keep using the lock state the table had when the screen
                        // opened.
                        mesaTravada = mesa.isMesaTravada()
                    }
                    mesa.valorTotal = mesa.itens
                        ?.filter { !it.isItemCancelado }
                        ?.fold(0.toBigDecimal()) { acumulater, novoItem ->
                            acumulater.add(novoItem.valorTotal)
                        }
                        ?.setScale(2, RoundingMode.HALF_EVEN) ?: mesa.valorTotal

                    itensMesa = mesa.itens
                    val (itensCancelados, itensAndamento) =
                        itensMesa?.partition { it.isItemCancelado } ?: Pair(emptyList(), emptyList())
                    itensMesaAndamento = itensAndamento
                    itensMesaCancelados = itensCancelados
                    loading = false
                    observacoesMesaTextController =
                        TextFieldValue(mesa.observacoes ?: "")
                },
                onError = { error ->
                    loading = false
                    // se der erro ao fazer a leitura da mesa
                    // chama a finishActivity direto
                    finishActivity.postValue(true)
                    showToast.value = error.message
                }
            )
        }
    }

    /**
     * Deleta um item da mesa e depois executa o "initMesa" para atualizar o valor
     * @param item É o item da mesa para ser apagado
     * @param matrFuncionario, matricula do funcionario que autorizou o cancelamento
     * */
    private fun deleteItemFromMesa(item: ItemRestaurante, matrFuncionario: String) {
        viewModelScope.launch(Dispatchers.IO) {
            Repository.deleteItensMesa(
                listOf(item.id),
                matrFuncionario,
                { response ->
                    initMesa()
                    loading = false
                    showToast.value = "Item removido com sucesso"
                },
                { apierror ->
                    loading = false
                    // The server reports an already-closed table with this exact message. The
                    // screen is then closed, because the table can no longer be edited.
                    if (apierror.message == "MESA_ENCERRADA") {
                        showToast.value = "Mesa ${mesa.cdMesa} já foi fechada"
                        finishActivity.postValue(true)
                    } else {
                        showToast.value = apierror.message
                    }
                },
            )
        }
    }

    /**
     * Verifica se o funcionario selecionado possui autorização para cancelar o item
     * @param item É o item da mesa para ser apagado
     * @param matrFuncionario, matricula do funcionario no qual iremos verificar
     * @param senha, senha do funcionario
     * */
    fun autorizarFuncionario(item: ItemRestaurante, matrFuncionario: String, senha: String) {
        // The server checks this login and password against the CANCELAR_ITEM permission
        // specifically.
        val json = JsonObject().apply {
            addProperty("login", matrFuncionario)
            addProperty("senha", senha)
            addProperty("permissao", "CANCELAR_ITEM")
        }
        Repository.autorizarFuncionario(
            json,
            { funcionario ->
                if (funcionario != null) {
                    // The deletion is recorded under the authorizing employee's registration, not
                    // the logged-in user's.
                    deleteItemFromMesa(item, matrFuncionario)
                } else {
                    showToast.value = "Usuario não autorizado"
                    loading = false
                }
            },
            {
                showToast.value = "Usuario não autorizado"
                loading = false
            }
        )
    }

    /**
     * Após validado como concluido salvar, verifica se tem que perguntar para enviar itens
     * pra impressão na cozinha
     * */
    fun fluxoFinalAcitivity() {
        // mesaTravada is set only inside initMesa's onSuccess. If it is still null, the table
        // never loaded, so the screen closes without saving anything.
        if (mesaTravada == null) {
            finishActivity.postValue(true)
        } else if (
            itensMesa?.count { it.enviadoParaImpressao } == itensMesa?.size
        ) {
            updateMesaDB { finishActivity.postValue(true) }
        } else if (
            itensMesa?.any { it.impressoraVinculada != null && it.flagEnviaPedidoCozinha != "N" } == true
        ) {
            showPerguntarEnvioCozinhaDialog.postValue(true)
        } else {
            updateMesaDB { finishActivity.postValue(true) }
        }
    }

    /**
     * @param enviarParaImpressao há uma flag no estado da mesa que precisa ser atualizada.
     * Essa função salva os dados e SEMPRE atualiza o estado da mesa
     * */
    fun updateMesaDB(enviarParaImpressao: Boolean = false, callback: () -> Unit) {
        // The edited list is copied into the Mesa before sending, because the server receives the
        // whole Mesa object.
        mesa.itens = itensMesa?.toMutableList()
        // The table is released only if it was not locked when first loaded. If it was already
        // locked on opening, it stays locked.
        if (mesaTravada == false) {
            mesa.liberaMesa()
        }
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            Repository.updateMesa(
                mesa,
                enviarParaImpressao,
                { response ->
                    loading = false
                    callback()
                },
                { error ->
                    loading = false
                    // A table closed elsewhere still runs the callback, so the caller can finish
                    // the screen. Other errors keep the user here to try again.
                    if (error.message == "MESA_ENCERRADA") {
                        showToast.value = "Mesa ${mesa.cdMesa} já foi fechada"
                        callback()
                    } else if (error.message.isNotEmpty()) {
                        showToast.value = error.message
                    } else {
                        showToast.value = "Erro ao salvar alterações, tente novamente."
                    }
                },
            )
        }
    }

    /**
     * Quando clicar no botão para confirmar alteração/inclusão, ele faz a request para atualizar
     * os itens
     */
    fun updateItems(itemRest: ItemRestaurante) {
        viewModelScope.launch(Dispatchers.IO) {
            Repository.updateItemMesa(
                listOf(itemRest),
                {
                    loading = false
                    // The table is reloaded so that valorTotal is recalculated from the updated
                    // items.
                    initMesa()
                },
                { err ->
                    loading = false
                    if (err.message == "MESA_ENCERRADA") {
                        showToast.postValue("Mesa ${mesa.cdMesa} já foi fechada")
                        finishActivity.postValue(true)
                    } else {
                        showToast.postValue(err.message)
                    }
                }
            )
        }
    }

    fun verificaMesaTravadaOuEnviadoCozinha(
        item: ItemRestaurante? = null,
        cb: () -> Unit
    ) {
        // The table lock is checked before the item's printed state, so a locked table always
        // shows the lock message.
        if (mesaTravada == true) {
            showToast.value = "Mesa travada."
        } else if (
            item != null &&
            item.enviadoParaImpressao
        ) {
            showToast.value = "O Item já enviado para impressão, não é possível alterar!"
        } else {
            cb()
        }
    }

    /**
     * Opens the shared edit dialog for a table item: every field the dialog reads is filled first,
     * so it never shows a previous item's values. Notes stay editable only while the item has not
     * been sent to printing.
     */
    fun editarItemSemDialog(item: ItemRestaurante) {
        itemRestaurante = item
        itemSelecionado = buildProdutosFromItemMesa(item)
        quantidadeItemSelecionado = item.quantidade
        observacoes = item.observacoes ?: ""
        permiteEditarObservacoes = !item.enviadoParaImpressao
        showEditarItemDialog = true
    }

    /**
     * The button of a cancelled item's card. Its call site passes only the item and nothing in the
     * screen says what it shows, so it changes nothing.
     */
    fun exibirMesaAndamfento(item: ItemRestaurante) {
    }

    override fun cancelCallBack() {
        showEditarItemDialog = false
    }

    /**
     * A quantidade só pode ser atualizado se atualmente for maior do que zero
     */
    override fun confirmCallBack() {
        // Example: quantity 2.5 at a unit price of 4.00 gives valorTotal 10.00. The notes
        // currently in the dialog replace the item's notes.
        if (quantidadeItemSelecionado > BigDecimal.ZERO) {
            showEditarItemDialog = false
            val item = itemRestaurante
            val valorTotal = quantidadeItemSelecionado * item.valorUnitario
            updateItems(
                item.copy(
                    quantidade = quantidadeItemSelecionado,
                    valorTotal = valorTotal,
                    observacoes = observacoes
                )
            )
        } else {
            showToast.value = "A quantidade não pode ser zero."
        }
    }

    override fun removerUnidade() {
        if (itemSelecionado?.vendeFracionado() == true) {
            val min = BigDecimal(0.01)
            val max = BigDecimal(0.99)
            if (quantidadeItemSelecionado in min..max) {
                quantidadeItemSelecionado?.minus(quantidadeItemSelecionado ?: BigDecimal.ZERO)
                return
            }
        }
        // Whole-unit removal stops at 1. Going below that requires deleting the item instead.
        if (quantidadeItemSelecionado > 1.toBigDecimal()) {
            quantidadeItemSelecionado = quantidadeItemSelecionado.minus(1.toBigDecimal())
        } else {
            showToast.value = "A quantidade não pode ser zero, exclua o item."
        }
    }

    override fun adicionarUnidade() {
        quantidadeItemSelecionado = quantidadeItemSelecionado.plus(1.toBigDecimal())
    }

    override fun editarQuantidadeLivremente() {
        showEditarLivrementeDialog.postValue(true)
    }

    fun buildProdutosFromItemMesa(item: ItemRestaurante): Produto {
        // Maps a table item into a Produto. codigoMesa receives the item's cdMesa, vendeFracionado
        // is "S" or "N", and the minimum price equals the unit price.
        return Produto(
            nome = item.nome ?: "",
            codigoMesa = item.cdMesa,
            vendeFracionado = if (item.vendeFracionado == true) "S" else "N",
            preco = item.valorUnitario,
            quantidade = item.quantidade,
            precoMinimo = item.valorUnitario,
            referencia = item.codpro,
            tipoProduto = item.tipoProduto ?: ""
        )
    }
}
