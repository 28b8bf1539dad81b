package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.FidelimaxProdutoDTO

class ResgateProdutosItemsLambda(
    private val items: List<FidelimaxProdutoDTO>,
) : (Int) -> Any? {
    // Content type of the item at the index; no type is assigned.
    override fun invoke(index: Int): Any? {
        // The lookup still throws IndexOutOfBoundsException for an index outside the list, so a
        // stale index fails here rather than silently yielding null.
        items[index]
        return null
    }
}
