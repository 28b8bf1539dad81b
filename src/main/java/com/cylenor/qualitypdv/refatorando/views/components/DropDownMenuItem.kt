/*
 * Selectable entry: display name, nullable untyped id, mutable selection flag.
 */
package com.cylenor.qualitypdv.refatorando.views.components

interface DropDownMenuItem{
    val nome: String
    val id: Any?
    var selected: Boolean
}
