/*
 * Data-class entry; equality and copy cover name, id and selected.
 */
package com.cylenor.qualitypdv.refatorando.views.components

data class DropDownMenuItemImpl(
    override val nome: String,
    override val id: Any?,
    override var selected: Boolean
): DropDownMenuItem {
    /**
     * String conversion yields just the name.
     */
    override fun toString(): String = nome
}
