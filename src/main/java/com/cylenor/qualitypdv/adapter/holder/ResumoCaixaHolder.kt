/*
 * Holder for a cash summary card that only exposes the binding's title, value and layout views, so
 * the adapter fills them directly.
 */
package com.cylenor.qualitypdv.adapter.holder

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.databinding.CardResumoCaixaBinding

class ResumoCaixaHolder(binding: CardResumoCaixaBinding): RecyclerView.ViewHolder(binding.root) {

    val titulo: TextView = binding.txtTitulo
    val valor: TextView = binding.txtValor
    val linearLayout: LinearLayout = binding.linearLayout

}
