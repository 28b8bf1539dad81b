/*
 * Shows the detail of one Transacao as a list of cards, with the card count set by its status
 * code. Every card gets the same whole Transacao, and DetalheHolder picks the card from the view
 * type.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.adapter.holder.DetalheHolder
import com.cylenor.qualitypdv.model.Transacao

class DetalheTransacaoAdapter(private val transacao: Transacao, context: Context) : RecyclerView.Adapter<DetalheHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetalheHolder {
        // checkNotNull throws IllegalStateException when criaHolder has no holder for the given
        // type.
        return checkNotNull(DetalheHolder.criaHolder(viewType, inflater, parent))
    }

    override fun onBindViewHolder(holder: DetalheHolder, position: Int) {
        holder.montaCard(transacao)
    }

    override fun getItemCount(): Int {
        // F, S and X give three cards, P and R give two, and any other status gives none.
        if (transacao.statusTransacao == "F") return 3

        if (transacao.statusTransacao == "P" || transacao.statusTransacao == "R") return 2

        if (transacao.statusTransacao == "S" || transacao.statusTransacao == "X") return 3

        return 0
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return DetalheHolder.abastecimentoType

        if (position == 1) return DetalheHolder.pagamentoType

        // Positions from 2 on get the default type 0 from super.
        return super.getItemViewType(position)
    }
}
