/*
 * Detail card holder that DetalheHolder.criaHolder builds for abastecimentoType. It finds the
 * value, volume, product and employee text views and the employee row once, at construction, so
 * binding never searches the layout again.
 */
package com.cylenor.qualitypdv.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Transacao

class AbastecimentoHolder(itemView: View): DetalheHolder(itemView) {

    private val txtValor: TextView = itemView.findViewById(R.id.cdeta_txt_valor)
    private val txtVolume: TextView = itemView.findViewById(R.id.cdeta_txt_volume)
    private val txtProduto: TextView = itemView.findViewById(R.id.cdeta_txt_produto)
    private val txtFuncionario: TextView = itemView.findViewById(R.id.cdeta_txt_funcionario)
    private val llFuncionario: LinearLayout = itemView.findViewById(R.id.cdeta_ll_funcionario)

    override fun montaCard(transacao: Transacao) {
    }
}
