/*
 * Declares the accessors an implementing response type must supply: identifiers, status strings,
 * receipt texts and brand data.
 */
package com.cylenor.qualitypdv.model

interface RetornoOperadora {
    fun nsuAutorizadora(): String
    fun nsu(): String
    fun cartao(): String
    fun qtdParcelas(): Int
    fun mensagem(): String
    fun tipoTransacao(): Int
    fun statusTransacao(): String
    fun statusRespostaOperadora(): String
    fun dataTransacao(): String
    fun cupomReduzido(): String
    fun cupomCliente(): String
    fun cupomEstabelecimento(): String
    /**
     * valorPago is the only nullable accessor, so callers must handle a missing amount.
     */
    fun valorPago(): Long?
    fun descricaoBandeira(): String
    fun codigoBandeira(): Int
}
