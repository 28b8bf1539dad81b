/*
 * Adapts a Cielo order to the RetornoOperadora answers the PDV reads after a card payment. Card,
 * brand, NSU, installment and type data come from the order's last payment, and the paid value
 * sums all of the order's payments.
 */
package com.cylenor.qualitypdv.model

import cielo.orders.domain.Order
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.utils.UtilsTime

class CieloRetorno(private val order: Order): RetornoOperadora {
    /**
     * Index size-1 picks the last payment, so an order with no payments throws here, at
     * construction.
     */
    private val payment = order.payments[order.payments.size-1]

    override fun statusRespostaOperadora() = "S"

    override fun mensagem() = "mensagem por fazer"

    override fun cartao() = payment.mask

    override fun codigoBandeira() = when (payment.brand.lowercase()){
        "visa" -> 2
        "mastercard" -> 1
        "american express" -> 3
        "maestro" -> 4
        else -> 0
    }

    override fun descricaoBandeira() = payment.brand.lowercase()

    override fun nsu() = payment.cieloCode

    override fun nsuAutorizadora() = payment.authCode

    override fun cupomCliente() = "cupom cliente por fazer"

    override fun cupomReduzido() = "cupom reduzido por fazer"

    override fun cupomEstabelecimento() = "cupom estabe por fazer"

    override fun qtdParcelas() = payment.installments.toInt()

    /**
     * Only an exact "CREDITO" entry counts as credit; a missing key or any other value yields
     * DEBITO.
     */
    override fun tipoTransacao() = if (payment.paymentFields["primaryProductName"] == "CREDITO") CTransacao.CREDITO else CTransacao.DEBITO

    override fun dataTransacao() = UtilsTime.dataHoraAtual

    override fun statusTransacao() = "S"

    override fun valorPago() = order.payments.map { it.amount }.reduce { acc, next -> acc + next }
}
