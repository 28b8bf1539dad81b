/*
 * Fills the failure card from a Transacao, putting a possibly shortened message in the display
 * view and the transaction NSU in the second view.
 */
package com.cylenor.qualitypdv.adapter.holder

import android.view.View
import android.widget.TextView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Transacao

class FalhaHolder(itemView: View): DetalheHolder(itemView) {

    private val txtDisplay: TextView = itemView.findViewById(R.id.cdete_txt_display)
    private val txtNsu: TextView = itemView.findViewById(R.id.cdete_txt_erro)

    override fun montaCard(transacao: Transacao) {
        var mensagem = transacao.mensagem
        // Messages over 17 chars keep 15 plus "...", so 20 chars become 18.
        if (mensagem.length>17) {
            mensagem = transacao.mensagem.substring(0, 15) + "..."
        }
        txtDisplay.text = mensagem
        txtNsu.text = transacao.nsu
    }

}
