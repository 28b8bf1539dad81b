/*
 * Detail card holder that criaHolder builds for comprovanteType. Its constructor finds the
 * display, NSU and authorizer NSU text views once, and montaCard is the point where a Transacao
 * would fill them.
 */
package com.cylenor.qualitypdv.adapter.holder

import android.view.View
import android.widget.TextView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Transacao

class ComprovanteHolder(itemView: View): DetalheHolder(itemView) {

    private val txtDisplay: TextView = itemView.findViewById(R.id.cdetc_txt_display)
    private val txtNsu: TextView = itemView.findViewById(R.id.cdetc_txt_nsu)
    private val txtNsuAutorizadora: TextView = itemView.findViewById(R.id.cdetc_txt_nsu_autorizadora)

    override fun montaCard(transacao: Transacao) {
    }

}
