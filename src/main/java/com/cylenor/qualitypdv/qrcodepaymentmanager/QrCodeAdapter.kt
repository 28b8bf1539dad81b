/*
 * Lists QR-code operators as one button each and passes the tapped operator to the callback. Each
 * label joins the operator name with its value, and the term's value is used when the operator has
 * none.
 */
package com.cylenor.qualitypdv.qrcodepaymentmanager

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.model.Prazo
import android.view.View
import java.util.ArrayList
import java.math.RoundingMode

class QrCodeAdapter(
    private val operadoras: ArrayList<OperadoraQrCode>,
    private val prazo : Prazo,
    val callback: (value: OperadoraQrCode) -> Unit
    ) : RecyclerView.Adapter<QrCodeAdapter.Holder>() {
    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView){
        val btnOperadora : Button = itemView.findViewById(R.id.button_forma_pagamento_id)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.card_forma_pagamento, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // setScale rounds the value to two decimals; a
        // null value falls back to the term's value.
        holder.btnOperadora.text = "${operadoras[position].nome} ${operadoras[position].valor?.setScale(2, RoundingMode.HALF_UP) ?: prazo.valor}"
        // The listener reads the entry at the position given when the row was bound.
        holder.btnOperadora.setOnClickListener {
            callback(operadoras[position])
        }
    }


    /**
     * One button per operator in the list.
     */
    override fun getItemCount() = operadoras.size



}
