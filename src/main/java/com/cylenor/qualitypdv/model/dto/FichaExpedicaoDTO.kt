/*
 * Holds a product, a receipt and a ficha count limited to Byte range -128..127.
 */
package com.cylenor.qualitypdv.model.dto

data class FichaExpedicaoDTO(
    val codPro: String,
    val nomPro: String,
    val comprovante: String,
    val qtFichas: Byte
)
