/*
 * Sealed set of states for the customer calculator screen: loading, finish, an ApiError, and three
 * views that each carry a payload of any type.
 */
package com.cylenor.qualitypdv.refatorando.uistate

import com.cylenor.qualitypdv.model.ApiError

sealed class CalculadoraClienteState {
    object Loading : CalculadoraClienteState()

    class ClientesView<T>(val data: T) : CalculadoraClienteState()

    class CalculadoraDialog<T>(val data: T) : CalculadoraClienteState()

    class TabelaPrecos<T>(val data: T) : CalculadoraClienteState()

    object Finish : CalculadoraClienteState()

    class Error(val error: ApiError) : CalculadoraClienteState()
}
