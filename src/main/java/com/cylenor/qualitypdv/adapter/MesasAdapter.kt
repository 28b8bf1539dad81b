/*
 * Binds a list of Mesa records to table cards in a RecyclerView and forwards taps and long presses
 * to the two callbacks supplied by the caller. Each card shows the table number, total, item
 * count, people, waiter and an optional reference. mesas is read on every bind and count, so a
 * replaced list appears once the caller notifies the adapter.
 */
package com.cylenor.qualitypdv.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.databinding.CardMesaBinding
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.utils.arredOrTruncByModeloFiscal

class MesasAdapter(
    var mesas: List<Mesa>,
    val mesaOnClick: (Mesa) -> Unit,
    val mesaOnLongClickListener: (Mesa) -> Unit
) :
    RecyclerView.Adapter<MesasAdapter.ViewHolder>() {

    /**
     * Caches the card's text views so binding does not look them up again for each row.
     */
    inner class ViewHolder(binding: CardMesaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var nameMesa: TextView = binding.cardMesaNomeMesa
        var currentValueMesa: TextView = binding.cardMesaValor
        var numeroItensMesa : TextView = binding.cardMesaNItens
        var numeroPessoasMesa : TextView = binding.cardMesaNPessoas
        var infoFuncionario: TextView = binding.nomeFuncionarioTextview
        var referenciaMesa: TextView = binding.refMesaTextview
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CardMesaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mesas.size
    }

    /**
     * String.format uses the device's default locale, hence the lint suppression, and the decimal
     * separator follows that locale.
     */
    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = mesas[position]

        viewHolder.nameMesa.text = String.format("Mesa: %d", item.cdMesa)
        // The total passes through arredOrTruncByModeloFiscal and is then formatted to two
        // decimals. For example, a result of 12.5 prints as R$ 12.50, or R$ 12,50 in a
        // comma-decimal locale.
        viewHolder.currentValueMesa.text = String.format("R$ %.2f", item.valorTotal.arredOrTruncByModeloFiscal())
        // A null item count prints as Itens: 0.
        viewHolder.numeroItensMesa.text = String.format("Itens: %d", item.numeroItens ?: 0)
        viewHolder.numeroPessoasMesa.text = item.numPessoas.toString()
        viewHolder.infoFuncionario.text = "${item.codigoGarcom} - ${item.funcionarioNome}"
        // The reference label is made visible and filled only when referenciaMesa is set.
        if(item.referenciaMesa!=null) {
            viewHolder.referenciaMesa.visibility = View.VISIBLE
            viewHolder.referenciaMesa.text = "Ref.: ${item.referenciaMesa}"
        }

        viewHolder.itemView.setOnClickListener {
            mesaOnClick(item)
        }

        viewHolder.itemView.setOnLongClickListener {
            mesaOnLongClickListener(item)
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            return@setOnLongClickListener true
        }

    }
}
