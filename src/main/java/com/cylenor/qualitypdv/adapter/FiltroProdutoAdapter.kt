/*
 * Offers two fixed search choices, a product search and a barcode entry, each drawn as an icon
 * card. A tap reports the choice to the Consumer given in the constructor. Holder only fills in
 * the title and icon, while the adapter decides both from the row position.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.databinding.CardFiltroProdutoBinding
import org.json.JSONException

class FiltroProdutoAdapter(context: Context, private val consumer: Consumer) : RecyclerView.Adapter<FiltroProdutoAdapter.Holder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * cdOpcao receives the row position, so 0 means product search and 1 means barcode.
     */
    interface Consumer {
        fun onClick(cdOpcao: Int, titulo: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = CardFiltroProdutoBinding.inflate(mInflater, parent, false)

        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Position 0 is the search option, and any other position, in practice 1, is the barcode
        // option.
        val title = if (position == 0) "Pesquisar Produto" else "Código de Barras"
        val image = if (position == 0) R.drawable.ic_search_black else R.drawable.ic_barcode

        holder.montar(title, image)

        try {
            holder.itemView.setOnClickListener {
                consumer.onClick(position, title)
            }
        } catch (e: JSONException) {
            Log.d("FiltroProdAdapterHolder", e.message ?: "")
        }
    }

    override fun getItemCount(): Int {
        // Fixed at two, so positions only ever reach 0 and 1.
        return 2
    }

    inner class Holder(binding: CardFiltroProdutoBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        val txtTitulo: TextView = binding.cardOpcaoTxt
        val imgIcon: ImageView = binding.cadOpcaoImage

        fun montar(vTitle: String, vImage: Int) {
            txtTitulo.text = vTitle
            imgIcon.setImageResource(vImage)
        }
    }
}
