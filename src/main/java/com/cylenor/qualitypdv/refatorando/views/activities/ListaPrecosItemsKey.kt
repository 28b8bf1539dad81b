/*
 * Turns a key function over price views into one that takes an index, so the key for index i is
 * key(items[i]).
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.CalculadoraClienteDto

internal class ListaPrecosItemsKey(
    private val key: (CalculadoraClienteDto.PrecosClientesView) -> Any,
    private val items: List<CalculadoraClienteDto.PrecosClientesView>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
