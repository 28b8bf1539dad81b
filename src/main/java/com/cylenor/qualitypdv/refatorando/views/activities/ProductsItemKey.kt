/*
 * Maps a list index to the key function's result for that product; indices outside the list throw.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.produto.model.Produto

class ProductsItemKey(
    private val key: (Produto?) -> Any?,
    private val items: List<Produto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
