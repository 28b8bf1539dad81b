/*
 * Lists BicoPreset entries as cards showing a two-digit bico code and the product description. A
 * tap sends the bound entry's bico code, product description, product code and sale value as
 * strings to the Consumer's onClickPreset. Binding goes through fluxoPresetBomba, which first
 * resets visibility because holders are recycled.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cylenor.qualitypdv.databinding.CardPresetBinding
import com.cylenor.qualitypdv.model.Bico
import com.cylenor.qualitypdv.model.BicoPreset

import java.util.ArrayList

class PresetAdapter(context: Context, private val consumer: Consumer, private val bicos: ArrayList<BicoPreset>) : RecyclerView.Adapter<PresetAdapter.Holder>() {

    val context = context
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = CardPresetBinding.inflate(mInflater, parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        fluxoPresetBomba(holder, position)
    }

    private fun fluxoPresetBomba(holder: Holder, position: Int){
        visibilitys(holder)
        // codigoBico is parsed with toInt, so a non-numeric code throws NumberFormatException.
        // "%02d" pads only to two digits: "7" shows as "07", while "123" stays "123".
        holder.txtBico.text = String.format("%02d",bicos[position].codigoBico.toInt())
        holder.txtProduto.text = bicos[position].descricaoProduto

        // The values are read at bind time and captured by the listener, so a click sends the
        // entry bound here.
        val codigoBico = bicos[position].codigoBico
        val descricaoProduto = bicos[position].descricaoProduto
        val codigoProd = bicos[position].codigoProd
        val valorVenda = bicos[position].valorVenda

        holder.itemView.setOnClickListener {
            consumer.onClickPreset(codigoBico, descricaoProduto, codigoProd.toString(), valorVenda.toString())
        }
    }

    /**
     * Runs on every bind, so a recycled holder always shows the bico field and hides the employee
     * name field.
     */
    private fun visibilitys(holder: Holder){
        holder.txtBico.visibility = View.VISIBLE
        holder.txtFuncionario.visibility = View.GONE
    }

    override fun getItemCount(): Int = bicos.size

    /**
     * Only onClickPreset is called by this adapter; onClick is part of the contract but is never
     * used here.
     */
    interface Consumer {
        fun onClick(bico: Bico, produto: String)
        fun onClickPreset(cdBico: String, produto: String, codProd: String, valorVenda: String)
    }

    inner class Holder(binding: CardPresetBinding) : RecyclerView.ViewHolder(binding.root) {
        val txtBico = binding.cardBicoTxtBico
        val txtProduto = binding.cardBicoTxtProduto
        val txtFuncionario = binding.cardBicoNomeFuncionario
    }

}
