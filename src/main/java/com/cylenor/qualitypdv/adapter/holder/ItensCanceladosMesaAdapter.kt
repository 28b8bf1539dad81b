/*
 * Shows a list of ItemRestaurante entries as rows in a RecyclerView. onCreateViewHolder inflates a
 * row binding, and onBindViewHolder passes the item at that position to updateScreenLabels for its
 * texts, then sets the complement icon.
 */
package com.cylenor.qualitypdv.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.databinding.ItemMesaCanceladoBinding
import com.cylenor.qualitypdv.model.ItemRestaurante
import java.math.BigDecimal

/**
 * A list newly assigned to itens is read by getItemCount and onBindViewHolder, but the
 * RecyclerView redraws only after a notify call.
 */
class ItensCanceladosMesaAdapter(private val context: Context, var itens: List<ItemRestaurante>) : RecyclerView.Adapter<ItensCanceladosMesaAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with the adapter's context and attachToRoot false, so the RecyclerView attaches
        // the row.
        val binding  =ItemMesaCanceladoBinding.inflate(LayoutInflater.from(context),
            parent,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itens.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        updateScreenLabels(itens[position],viewHolder)
        // A null valorComplementos counts as zero. The icon is shown for items with
        // complementos and hidden otherwise, so a recycled holder does not keep it.
        if((itens[position].valorComplementos ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            viewHolder.iconComplementoImageView.visibility = View.VISIBLE
        } else {
            viewHolder.iconComplementoImageView.visibility = View.GONE
        }
    }

    private fun updateScreenLabels(item: ItemRestaurante, viewHolder: ViewHolder) {

        viewHolder.nomeItem.text = item.nome
        // Shows the unit price plus complements, with null complements counted as zero, to two
        // decimals in the default locale: 12.50 and 1.50 give 14.00, or 14,00 in a Brazilian
        // locale.
        viewHolder.detalheItem.text =
            String.format("%.2f", item.valorUnitario.add(item.valorComplementos ?:BigDecimal.ZERO))
        viewHolder.valorTotalItem.text = String.format("R$ %.2f", item.valorTotal)
        // vendeFracionado must be non-null or !! throws. Fractional items show two decimals,
        // others only the integer part, so 3.0 shows as 3 and 2.7 as 2.
        if(item.vendeFracionado!!) {
            viewHolder.quantidadeItem.text = String.format("%.2f", item.quantidade)
        } else {
            viewHolder.quantidadeItem.text = item.quantidade.toInt().toString()
        }

    }

    /**
     * Holds the row's views, found once per holder, so binding only sets text and visibility.
     */
    inner class ViewHolder(binding : ItemMesaCanceladoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var nomeItem: TextView= binding.cardMesaNomeItemCancelado
        var detalheItem: TextView = binding.detalheItemCanceladoText
        var quantidadeItem: TextView = binding.numItemCanceladoCardMesa
        var valorTotalItem: TextView = binding.valorItemCanceladoTotal
        val iconComplementoImageView: ImageView = binding.complementoMesaCanceladoIcon
    }
}
