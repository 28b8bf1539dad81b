/*
 * Shows cash summary rows as cards with a title and an amount. Each row's background is light
 * green when isEntrada is true and light red otherwise.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.holder.ResumoCaixaHolder
import com.cylenor.qualitypdv.databinding.CardResumoCaixaBinding
import com.cylenor.qualitypdv.model.ResumoSangriaModel

/**
 * Esse adapter ira adaptar o resumo de sangria do caixa,
 * destacando entradas e saídas por cor
 */
class ResumoCaixaAdapter(context: Context, private val resumoModels: List<ResumoSangriaModel>) :
    RecyclerView.Adapter<ResumoCaixaHolder>() {

    private val mInflater = LayoutInflater.from(context)
    val context = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResumoCaixaHolder {
        val binding = CardResumoCaixaBinding.inflate(mInflater, parent, false)
        return ResumoCaixaHolder(binding)
    }

    override fun getItemCount(): Int = resumoModels.size

    override fun onBindViewHolder(holder: ResumoCaixaHolder, position: Int) {
        holder.titulo.text = resumoModels[position].titulo
        // String.format without a locale uses the device default, so 12.5 shows as "R$ 12,50"
        // under a Portuguese locale and as "R$ 12.50" under English.
        holder.valor.text = String.format("R$ %.2f", resumoModels[position].valor)

        // Both branches set a color, so a recycled holder never keeps the previous row's color.
        if(resumoModels[position].isEntrada){
            holder.linearLayout.setBackgroundColor(context.resources.getColor(R.color.lightGreen))
        }
        else{
            holder.linearLayout.setBackgroundColor(context.resources.getColor(R.color.lightRed))

        }
    }

}
