/*
 * Lists payment terms (Prazo) as buttons and hands the tapped Prazo to the callback. Each bind
 * first resets the button to its layout look, then applies rules in order: a label with or without
 * the value, a coloured background for QR CODE at or above the PIX threshold, a branded style for
 * IPIRANGA, and hiding some terms for the PlayStore operator. prazos is a public var, so after
 * replacing it the list only redraws once a notify call is made.
 */
package com.cylenor.qualitypdv.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.operadora.PlayStore
import java.math.BigDecimal
import java.math.RoundingMode

class FormaPagamentoAdapter(var prazos: ArrayList<Prazo>,
                            val callback: (Prazo)-> Unit):
        RecyclerView.Adapter<FormaPagamentoAdapter.Holder>() {

    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView){
        val btnForma: Button

        /**
         * Kotlin runs init blocks and property initializers in declaration order, so btnForma is
         * set here before the saved-look fields below read it.
         */
        init {
            btnForma = itemView.findViewById(R.id.button_forma_pagamento_id)
        }

        // The layout's own look, put back on every bind, since a recycled button may carry the
        // styling or the hidden state of the row it showed before.
        private val fundo = btnForma.background?.constantState
        private val fonte = btnForma.typeface
        private val tamanhoTexto = btnForma.textSize
        private val corTexto = btnForma.textColors
        private val espacamento = intArrayOf(btnForma.paddingLeft, btnForma.paddingTop, btnForma.paddingRight, btnForma.paddingBottom)

        fun restauraAparencia() {
            // newDrawable builds a new Drawable instance from the saved state on each bind.
            btnForma.background = fundo?.newDrawable()
            btnForma.typeface = fonte
            btnForma.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanhoTexto)
            btnForma.setTextColor(corTexto)
            btnForma.setPadding(espacamento[0], espacamento[1], espacamento[2], espacamento[3])
            btnForma.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
                .inflate(R.layout.card_forma_pagamento, parent, false)

        return Holder(inflater)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val prazo = this.prazos[position]
        // This must come before the rules below, because they only add styling and never undo it.
        holder.restauraAparencia()

        if(prazo.exibirNome()){
            holder.btnForma.setText(prazo.nome)
        }else{
            // valor is rounded to two decimal places (HALF_EVEN), e.g. 10.005 shows as 10.00.
            holder.btnForma.setText(prazo.nome + ": " + prazo.valor.setScale(2, RoundingMode.HALF_EVEN))
        }

        // A zero or negative threshold turns the highlight off. For example, with a threshold of
        // 50, a QR CODE value of 50.00 is highlighted and 49.99 is not.
        if (prazo.nome == "QR CODE" &&
                prazo.valor >= PDVApplication.pixValorEquilibrio &&
                PDVApplication.pixValorEquilibrio > BigDecimal.ZERO) {
            holder.btnForma.setBackground(AppCompatResources.getDrawable(holder.btnForma.getContext(),
                    R.drawable.rounded_rectangle_colored))
        }

        if(prazo.nome == "IPIRANGA"){
            holder.btnForma.setBackground(AppCompatResources.getDrawable(holder.btnForma.getContext(),
                    R.drawable.rounded_rectangle_ipiranga))
            holder.btnForma.setTypeface(Typeface.DEFAULT_BOLD)
            // setTextSize(Float) is in sp, while the padding below is in raw pixels.
            holder.btnForma.setTextSize(15f)
            holder.btnForma.setPadding(30, 30, 30, 30)
            holder.btnForma.setTextColor(Color.parseColor("#0074CE"))
        }


        if (PDVApplication.operadora is PlayStore) {
            // QR CODE and IPIRANGA stay visible even when their idPrazo is 011. A hidden button
            // still keeps its list position.
            if (prazo.idPrazo == "011" && prazo.nome != "QR CODE" && prazo.nome != "IPIRANGA") {
                holder.btnForma.setVisibility(View.GONE)
            }
        }

        holder.btnForma.setOnClickListener { callback(prazo) }
    }

    override fun getItemCount(): Int {
        return this.prazos.size
    }

}
