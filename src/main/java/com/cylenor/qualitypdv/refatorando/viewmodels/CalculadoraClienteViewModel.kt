/*
 * Runs a customer price calculator as a state machine over CalculadoraClienteState, moving from
 * the client list to a client's price table and then to a calculation dialog. Each step loads data
 * through Repository callbacks and writes the result into _uiState. The lists are also cached in
 * _clientes and _precos, so back navigation and search can rebuild earlier screens without loading
 * again. On failure the screen shows an Error state, and its callback replays handleOnBackPressed
 * with the state captured before the request.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.dto.CalculadoraClienteDto
import com.cylenor.qualitypdv.refatorando.uistate.CalculadoraClienteState
import com.cylenor.qualitypdv.utils.removeMaskMonetario

import java.math.BigDecimal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CalculadoraClienteViewModel() : ViewModel() {

    private var _clientes = listOf<Pair<String, List<String>>>()
    private var _precos: List<CalculadoraClienteDto.PrecosClientesView> =
        listOf()
    private var _calculadoraDialogDto =
        CalculadoraClienteDto.DialogView(
            nomeCliente = "",
            valor = BigDecimal.ZERO.setScale(2),
            vlUnit = BigDecimal.ZERO.setScale(2),
            valorCalculado = BigDecimal.ZERO.setScale(2),
            litros = BigDecimal.ZERO.setScale(2)
        )

    private val _uiState = MutableStateFlow<CalculadoraClienteState>(CalculadoraClienteState.Loading)
    val uiState: StateFlow<CalculadoraClienteState> = _uiState.asStateFlow()
    val textFieldValue = mutableStateOf("")

    /**
     * At construction the captured state is Loading, so dismissing an error here falls into
     * handleOnBackPressed's else branch and finishes.
     */
    init {
        val localeUiState = uiState.value
        Repository.getClientesForCalculator(
            onSuccess = {
                this._uiState.value = CalculadoraClienteState.ClientesView(it)
                _clientes = it
            },
            onError = {
                onError(
                    localeUiState = localeUiState,
                    erro = it
                )
            }
        )
    }

    /**
     * The current state is captured before it is switched to Loading. For example, an error raised
     * from ClientesView calls handleOnBackPressed(ClientesView), which rebuilds the client list
     * from the cache instead of finishing.
     */
    fun openTabelaPrecosView(nomeCliente: String) {
        val localUiState = _uiState.value
        _uiState.value = CalculadoraClienteState.Loading
        Repository.getPrecosCliente(nomeCliente,
            onSuccess = {
                this._uiState.value = CalculadoraClienteState.TabelaPrecos(it)
                _precos = it
            },
            onError = { onError(
                localeUiState = localUiState,
                erro = it
            ) }
        )
    }

    /**
     * Built lazily once, so every dialog DTO shares the same Actions. Cancel returns to the cached
     * price table without a request.
     */
    private val setActions
            by lazy {
        CalculadoraClienteDto.DialogView
            .Actions(
                onConfirm = {
                    _uiState.value =
                        CalculadoraClienteState.Loading
                    calcularPreco(it)
                },
                onCancel = {
                    _uiState.value =
                        CalculadoraClienteState
                            .TabelaPrecos(_precos)
                }
            )
    }

    /**
     * The monetary mask is removed before parsing. The actions are stripped from the request and
     * attached again to the response, which may be null.
     */
    private fun calcularPreco(valor: String) {
        val localUiState = _uiState.value
        Repository.getPrecosClienteCalculado(
            view = _calculadoraDialogDto.copy(
                valor = valor.removeMaskMonetario().toBigDecimal(),
                actions = null
            ),
            onSuccess = {
                _uiState.value = CalculadoraClienteState
                    .CalculadoraDialog(
                        it?.copy(actions = setActions)
                    )
            },
            onError = {
                onError(
                    localeUiState = localUiState,
                    erro = it
                )
            }
        )
    }

    /**
     * An explicit uiState comes only from error callbacks. For ClientesView, a null argument means
     * a real back press and finishes the screen, while a passed state rebuilds the list from
     * _clientes.
     */
    fun handleOnBackPressed(uiState: CalculadoraClienteState? = null) {
        val localUiState = uiState ?: _uiState.value
        when (localUiState) {

            is CalculadoraClienteState.CalculadoraDialog<*> -> {
                _uiState.value =
                    CalculadoraClienteState
                        .TabelaPrecos(_precos)
            }

            is CalculadoraClienteState.ClientesView<*> -> {
                _uiState.value = if (uiState == null)
                    CalculadoraClienteState
                        .Finish
                else
                    CalculadoraClienteState
                        .ClientesView(_clientes)
            }

            is CalculadoraClienteState.TabelaPrecos<*> -> {
                _uiState.value =
                    CalculadoraClienteState
                        .ClientesView(_clientes)
            }

            else -> {
                _uiState.value =
                    CalculadoraClienteState
                        .Finish
            }
        }
    }

    fun onProdutoSelecionado(dto: CalculadoraClienteDto.PrecosClientesView) {
        // Only the product fields are replaced. Valor, litros and valorCalculado carry over from
        // the previous dialog.
        _calculadoraDialogDto = _calculadoraDialogDto.copy(
            nomeCliente = dto.nomeCliente,
            prazo = dto.prazo,
            nomeProduto = dto.nomeProduto,
            vlUnit = dto.preco,
            actions = setActions
        )
        _uiState.value = CalculadoraClienteState.CalculadoraDialog(_calculadoraDialogDto)
    }

    /**
     * Always filters the full cached list, so shortening the search text widens the results again.
     * Each group keeps only the names containing the text, ignoring case, and groups left empty
     * are dropped. For example, a group with names Posto Sul and Loja becomes a group with only
     * Posto Sul for the text "pos". Empty text keeps every group that has at least one name.
     */
    fun handleSearchField() {
        _uiState.value = CalculadoraClienteState
            .ClientesView(
                data = _clientes.mapNotNull {
                    val lista = it.second.filter {
                        it.contains(
                            other = textFieldValue.value,
                            ignoreCase = true
                        )
                    }
                    val result = it.first to lista
                    if (result.second.isEmpty())
                        null
                    else
                        result
                }
            )
    }

    /**
     * The error's own callback is replaced, so dismissing it always navigates back from
     * localeUiState.
     */
    private fun onError(
        localeUiState: CalculadoraClienteState? = null,
        erro: ApiError
    ) {
        _uiState.value =
            CalculadoraClienteState.Error(
                error = erro.copy(
                    callback = {
                        handleOnBackPressed(localeUiState)
                    }
                )
            )
    }
}
