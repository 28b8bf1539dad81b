/*
 * Holder for the payment detail card that criaHolder builds for pagamentoType. It finds the value,
 * payment method and card number views and the card number row once, at construction.
 */
package com.cylenor.qualitypdv.adapter.holder

import android.view.View
import android.widget.TextView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Transacao

class PagamentoHolder(itemView: View) : DetalheHolder(itemView) {

    private val txtValor: TextView = itemView.findViewById(R.id.cdetp_txt_valor)
    private val txtFormaPagamento: TextView = itemView.findViewById(R.id.cdetp_txt_forma_pagamento)
    private val txtNumCartao: TextView = itemView.findViewById(R.id.cdetp_txt_numero_cartao)
    private val llNumeroCartao: View = itemView.findViewById(R.id.cdetp_ll_numero_cartao)

    override fun montaCard(transacao: Transacao) {
    }

}
