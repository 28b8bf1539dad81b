/*
 * Applies an Apetrus payment result to the cart view model's current transaction, then moves to
 * the next payment step. Without card data it resets the value and type and either starts card
 * payment or shows a toast. With card data it fills the card, NSU and voucher fields and adds the
 * transaction.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import com.cylenor.qualitypdv.model.ApetrusPagamentoDto
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.model.Transacao
import java.math.BigDecimal

internal class ValidarCodigoApetrusAction(
    private val it: ApetrusPagamentoDto?,
    private val viewModel: CarrinhoComprasViewModel,
    private val code: String
) : Function0<Unit> {
    override fun invoke() {
        // This branch is also taken when the dto itself is null, so value falls back to zero and
        // type to 0. Only the term id, sale note and authorization code are set from fixed values.
        if (it?.cartao == null) {
            viewModel.transacao = viewModel.transacao.copy(
                valor = it?.valor ?: BigDecimal.ZERO,
                tipoTransacao = it?.tipoPagamento ?: 0,
                prazo = viewModel.transacao.prazo.copy(idPrazo = "011"), obsVenda = "Apetrus",cdAutorizacao = code
            )
            // Types 1 and 2 go straight to card payment. Any other type, including the default 0,
            // asks the user to choose a payment method.
            if (viewModel.transacao.tipoTransacao in listOf(1, 2)) {
                viewModel.pagarCartao()
            } else {
                viewModel.showToast.value = "Pagamento pos-pago.\nSelecione a forma de pagamento escolhida."
            }
        } else {
            viewModel.transacao = viewModel.transacao.copy(
                valor = it.valor,
                codigoVendaService = viewModel.carrinhoModel.cdVenda,
                cdVoucher = it.nsu ?: "",
                nrNsu = it.nsu ?: "",
                tipoTransacao = it.tipoPagamento,
                bandeira = it.cartao.bandeira ?: "Apetrus",
                tipoCartao = it.cartao.bandeira ?: "Apetrus",
                autorizadora = it.cartao.codAdm,
                tipoVoucher = it.codigoAutorizacao ?: "nsu autorizadora",
                // the selected term is updated in place, not copied
                prazo = viewModel.prazoSelected?.apply { idPrazo = "011" } ?: Prazo(), obsVenda = "Apetrus",cdAutorizacao = code
            )
            viewModel.adicionarTransacao()
        }
    }
}
