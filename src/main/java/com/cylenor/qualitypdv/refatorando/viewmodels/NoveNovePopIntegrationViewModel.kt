/*
 * Validates a typed discount code for a sale through Repository.validarCodigo99Abastece, driving
 * Compose loading and text state. Both outcomes clear loading, pass a NoveNovePopDto to the
 * caller's callback, then empty the text field.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.dto.NoveNovePopDto

class NoveNovePopIntegrationViewModel : ViewModel() {

    // Ultima resposta da API de validacao
    var retorno: NoveNovePopDto? = null

    // Estado do TextField de entrada do codigo
    var discountCodeTextController by mutableStateOf("")

    // Estado do loading do botao validar
    var loading by mutableStateOf(false)

    /**
     * On failure the error message is wrapped as the second argument of a new NoveNovePopDto, so
     * cb receives a DTO in that branch too.
     */
    fun validarCodigo(idVenda: Int, cb: (NoveNovePopDto?) -> Unit) {
        loading = true
        Repository.validarCodigo99Abastece(
            idVenda,
            discountCodeTextController,
            { dto ->
                // Sucesso onSuccess
                loading = false
                cb(dto)
                // The field is cleared only after cb returns, so the callback can still read the
                // code that was sent.
                discountCodeTextController = ""
            },
            { err ->
                // Erro onError
                loading = false
                cb(
                    NoveNovePopDto(
                        "",
                        err.message
                    )
                )
                discountCodeTextController = ""
            }
        )
    }
}
