/*
 * Fills a lazy list with one PrecoCombustivelCard per price view, in list order.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

import com.cylenor.qualitypdv.model.dto.CalculadoraClienteDto

internal class ListaPrecosLazyContent(
    private val data: List<CalculadoraClienteDto.PrecosClientesView>,
    private val activity: CalculadoraClienteActivity
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // The lambda parameter hides the data property, so each card gets a single element and not
        // the whole list.
        lazyColumn.items(data) { data ->
            activity.PrecoCombustivelCard(data)
        }
    }
}
