/*
 * Turns a per-product content-type function into an index lookup over the given list; an index
 * outside it throws.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.produto.model.Produto

class ProductsItemContentType(
    private val contentType: (Produto?) -> Any?,
    private val items: List<Produto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
