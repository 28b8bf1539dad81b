/*
 * Fills a lazy list with one card per name, going through the groups in list order and passing
 * each card its group's char and its position.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

internal class ClientesByCharLazyContent(
    private val items: List<Pair<String, List<String>>>,
    private val activity: CalculadoraClienteActivity
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        for ((char, nomes) in items) {
            // The index counts within this group only and restarts at 0 for each group, so the
            // second name of any group gets index 1.
            lazyColumn.itemsIndexed(nomes) { index, nome ->
                activity.CardCliente(char, nome, index)
            }
        }
    }
}
