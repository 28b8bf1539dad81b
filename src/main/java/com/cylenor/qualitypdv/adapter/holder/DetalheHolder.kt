/*
 * Base for the transaction detail cards, where each subclass fills its views from a Transacao
 * through montaCard. The companion's criaHolder turns an integer view type into the matching
 * inflated layout and holder subclass, so one call yields a ready holder that montaCard then
 * binds.
 */
package com.cylenor.qualitypdv.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Transacao

abstract class DetalheHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    abstract fun montaCard(transacao: Transacao)

    companion object {

        // These codes must stay distinct because criaHolder dispatches on their values.
        val abastecimentoType = 1
        val pagamentoType = 2
        val comprovanteType = 3
        val falhaType = 4
        val funcionarioType = 5

        // Inflates with attachToRoot false so the RecyclerView attaches the view itself. Types 1
        // to 4 each map to a layout and holder, and any other value, funcionarioType included,
        // falls through to null.
        fun criaHolder(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): DetalheHolder? {

            when (viewType) {
                abastecimentoType -> {
                    val view = inflater.inflate(R.layout.card_detalhe_abastecimento, parent, false)
                    return AbastecimentoHolder(view)
                }

                pagamentoType -> {
                    val view = inflater.inflate(R.layout.card_detalhe_pagamento, parent, false)
                    return PagamentoHolder(view)
                }

                comprovanteType -> {
                    val view = inflater.inflate(R.layout.card_detalhe_comprovante, parent, false)
                    return ComprovanteHolder(view)
                }

                falhaType -> {
                    val view = inflater.inflate(R.layout.card_detalhe_erro, parent, false)
                    return FalhaHolder(view)
                }

            }

            return null

        }

    }

}
