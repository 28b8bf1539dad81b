/*
 * Immutable account record; as a data class it compares, hashes and copies by all twelve
 * constructor fields.
 */
package com.cylenor.qualitypdv.model

/**
 * Only the four nullable fields have defaults, all null, so callers may leave them out.
 */
data class Conta(val conta: Int,
                 val descricao: String,
                 val referencia: String,
                 val chequeTroco: Boolean,
                 val sequencial: Int? = null,
                 val md5: String,
                 val recebeTransferencia: Boolean,
                 val sangriaPdv: Boolean,
                 val sangriaCofre: Boolean,
                 val transfSaque: Boolean? = null,
                 val destSaque: Int? = null,
                 val suprimentoPdv: Boolean? = null)
