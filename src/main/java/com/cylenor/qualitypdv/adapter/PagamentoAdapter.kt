/*
 * Shows each payment transaction as a card row with a description and a formatted amount, passing
 * taps and long presses on the description to the caller's two callbacks. onCreateViewHolder
 * inflates card_pagamento for each reusable holder. onBindViewHolder hands the transaction at that
 * position to the holder's bind, which rebuilds the label from the transaction type. The list is
 * read only by index and size, so changes to it must be reported to the adapter.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.utils.mascaraValorMonetario

/**
 * Essa classe ira adaptar os pagamentos realizados para exibição na tela
 */
class PagamentoAdapter(
    context: Context,
    private val transacoes: List<Transacao>,
    private val onClickListener: (Transacao) -> Unit,
    private val onLongClickListener: (Transacao) -> Unit
) :
    RecyclerView.Adapter<PagamentoAdapter.PagamentoHolder>() {

    /**
     * Built once from the constructor context and reused for every holder.
     */
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagamentoHolder {
        // The parent is passed only for layout params; with false, RecyclerView attaches the view
        // itself.
        val view = inflater.inflate(R.layout.card_pagamento, parent, false)
        return PagamentoHolder(view)
    }

    override fun onBindViewHolder(holder: PagamentoHolder, position: Int) {
        holder.bind(transacoes[position])
    }

    override fun getItemCount(): Int = transacoes.size

    inner class PagamentoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var txtDescricao: TextView = itemView.findViewById(R.id.cpag_txt_descricao)
        internal var txtValor: TextView = itemView.findViewById(R.id.cpag_txt_valor)
        /**
         * Placeholder until the first bind; afterwards it holds the last transaction bound to this
         * holder.
         */
        internal var transacao: Transacao = Transacao()

        fun bind(transacao: Transacao) {
            val descricao: StringBuilder = StringBuilder()
            this.transacao = transacao

            // Listeners are set again on every bind, so a recycled holder reports the transaction
            // it now shows.
            txtDescricao.setOnClickListener{ onClickListener(transacao) }
            txtDescricao.setOnLongClickListener {
                onLongClickListener(transacao)
                // Returning true consumes the long press, so the plain click callback does not
                // also fire.
                return@setOnLongClickListener true
            }

            // Descrição conforme o tipo da transação; os demais tipos são cartões
            when (transacao.tipoTransacao) {
                3 -> descricao.append("Dinheiro")
                4 -> descricao.append("Acréscimo")
                5 -> descricao.append("Desconto")
                9 -> descricao.append("Voucher")
                8 -> descricao.append("Cashback")
                // Type 6 shows the name of the transaction's prazo instead of a fixed label.
                6 -> descricao.append(transacao.prazo.nome)
                else -> {
                    // Any other type is shown as a card: only CTransacao.DEBITO reads "Débito" and
                    // every other value reads "Crédito". takeLast(4) gives the whole string when
                    // cartao is shorter, e.g. "Cartão de Débito (final:1234)".
                    descricao.append("Cartão de ")
                        .append(if (transacao.tipoTransacao == CTransacao.DEBITO) "Débito " else "Crédito ")
                        .append("(final:")
                        .append(transacao.cartao.takeLast(4))
                        .append(")")
                }
            }

            txtDescricao.text = descricao.toString()
            txtValor.text = transacao.valorTransacao.mascaraValorMonetario(true)
        }

    }

}
