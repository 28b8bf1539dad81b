/*
 * Decides what happens after an AbasteceAi return. If the paid value is positive and automatic
 * posting is allowed, it builds a "DINHEIRO" payment term for that value and adds it to the cart
 * as a transaction. Otherwise it only finishes the fragment. Every path ends in finalizaFragment:
 * directly, after the error dialog, or through the callback given to adicionarTransacao.
 * percentualPrecoEspecial is a shared reference, so its value is read when the callback runs, not
 * when it is built.
 */
package com.cylenor.qualitypdv.carrinhocompras

import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.dto.AbasteceAiDto
import com.cylenor.qualitypdv.model.montarPrazo

import java.math.BigDecimal

import kotlin.jvm.internal.Ref

internal class TratarRetornoAbasteceAi(
    private val abasteceAiDto: AbasteceAiDto,
    private val percentualPrecoEspecial: Ref.ObjectRef<BigDecimal>,
    private val presenter: CarrinhoComprasPresenter,
    private val finalizaFragment: () -> Unit) : () -> Unit {
    override fun invoke() {
        // A null or zero valorPago fails this check, so a value of 0.00 or null goes straight to
        // finalizaFragment.
        if (abasteceAiDto.valorPago?.let {
                it > BigDecimal.ZERO
            } == true &&
            PDVApplication.permiteLancamentoAutomaticoAbasteceAi) {

            val valorPagamento = abasteceAiDto.valorPago ?: BigDecimal.ZERO
            val valor = abasteceAiDto.valorPago ?: BigDecimal.ZERO
            val prazo = montarPrazo("DINHEIRO", valorPagamento, valor, Cliente())
            // compareTo ignores scale, so a percentage of 0.00 counts as zero and leaves the term
            // without a special price.
            if (percentualPrecoEspecial.element.compareTo(BigDecimal.ZERO) != 0) {
                prazo?.possuiPrecoEspecial = true
                prazo?.percentualPrecoEspec = percentualPrecoEspecial.element
            }

            if (prazo == null) {
                presenter.view.showDialog(
                    "Erro",
                    "Erro ao concluir pagamento",
                    FinalizaAposDialogo(finalizaFragment))
            } else {
                val transacao = Transacao.montaTransacao(prazo, prazo.valor, presenter.carrinhoModel)
                presenter.adicionarTransacao(transacao, FinalizaAposTransacao(finalizaFragment))
            }
        } else {
            finalizaFragment.invoke()
        }
    }
}
