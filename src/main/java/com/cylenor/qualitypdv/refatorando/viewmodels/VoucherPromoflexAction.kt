/*
 * Handles a finished Promoflex voucher request. It stores the updated cart and refreshes the
 * screen with the cart's payment terms. When the response carries a positive valorCashBack, it
 * builds a CASHBACK term and a transaction for that amount and starts payment.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import com.google.gson.JsonObject
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.montarPrazo
import java.math.BigDecimal

internal class VoucherPromoflexAction(
    private val viewModel: CarrinhoComprasViewModel,
    private val responsePromoflex: JsonObject
) : (CarrinhoDeComprasModel, Boolean, String) -> Unit {
    override fun invoke(carrinhoAtualizado: CarrinhoDeComprasModel, sucesso: Boolean, callbackMessage: String) {
        viewModel.carrinhoModel = carrinhoAtualizado
        viewModel.atualizarActivity(viewModel.venda, viewModel.carrinhoModel.prazosPagamento)
        // The key must exist and its value must compare above zero. A missing, zero or negative
        // cashback leaves the cart updated but starts no payment.
        if (responsePromoflex.has("valorCashBack") && responsePromoflex.get("valorCashBack").asBigDecimal.compareTo(
                BigDecimal.ZERO
            ) > 0) {
            val passo = BigDecimal.ZERO
            // If montarPrazo returns null, no transaction is built and payment is not started.
            montarPrazo("CASHBACK", passo, viewModel.venda.valorVenda, viewModel.venda.cliente)?.let { prazo ->
                viewModel.transacao = Transacao.montaTransacao(prazo, responsePromoflex.get("valorCashBack").asBigDecimal, viewModel.carrinhoModel)
                // These fields are set after montaTransacao so that, before realizarPagamento is
                // called, the new transaction is marked PromoFlex and tagged with the sale's
                // Promoflex id.
                viewModel.transacao.tipoVoucher = "PromoFlex"
                viewModel.transacao.dsVoucher = viewModel.venda.idVendaPromoflex
                viewModel.realizarPagamento()
            }
        }
    }
}
