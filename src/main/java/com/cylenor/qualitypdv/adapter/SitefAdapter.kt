/*
 * Lists the string values of a map as tappable rows and reports the tapped row's key through
 * itemCallBack.
 */
package com.cylenor.qualitypdv.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cylenor.qualitypdv.databinding.ItemSitefBinding

class SitefAdapter(
    val itens: Map<Int, String>,
    private val itemCallBack: (Int) -> Unit
) : RecyclerView.Adapter<SitefAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemSitefBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Keys are expected to run from 1 to size, so position 0 reads key 1. A gap in the keys
        // gives a null text, and keys above size are never shown.
        holder.txtItem.text = itens[position + 1]

        // The callback receives the map key (position + 1), not the adapter position.
        holder.txtItem.setOnClickListener { itemCallBack(position + 1) }
    }

    override fun getItemCount(): Int = itens.size

    inner class Holder(binding: ItemSitefBinding) : RecyclerView.ViewHolder(binding.root) {
        val txtItem = binding.sitefItemTextId
    }

}
