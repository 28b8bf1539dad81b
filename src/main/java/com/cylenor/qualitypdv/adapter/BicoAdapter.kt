/*
 * Binds Bico cards in one of two modes chosen by tipoFiltro: "BICO" shows the formatted
 * codigoBico, and any other value shows codigoBico in the employee field plus an accumulated
 * total. When fluxo is not 24, the filter is "BICO" and PDVApplication.permitePreset is set, an
 * extra preset card sits at adapter position 0 and every Bico moves down one place. getItemCount
 * and fluxoBicos must test the same condition, or positions go out of range. Each holder stores
 * its layout defaults so a holder that last showed the preset card can be restored. Clicks are
 * reported through Consumer.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.CardBicoBinding
import com.cylenor.qualitypdv.model.Bico

class BicoAdapter(
    private val tipoFiltro: String,
    val context: Context,
    private val consumer: Consumer,
    private val bicos: ArrayList<Bico>,
    private val fluxo: Int = 6
) : RecyclerView.Adapter<BicoAdapter.Holder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    inner class Holder(binding: CardBicoBinding) : RecyclerView.ViewHolder(binding.root) {
        val txtHeader: TextView = binding.cardBicoTxtUltimoAbastecimento
        val txtBico: TextView = binding.cardBicoTxtBico
        val txtProduto: TextView = binding.cardBicoTxtProduto
        val txtQtAbastencimento: TextView = binding.cardBicoTxtQtAbastecimento
        val txtVlUltAbastecimento: TextView = binding.cardBicoTxtVlAbastecimento
        val txtFuncionario: TextView = binding.cardBicoNomeFuncionario
        val txtTotalAcumulado: TextView = binding.cardBicoTxtTotalAcumulado
        // These defaults are read once from the inflated layout, before any binding changes them;
        // the else branch of fluxoBicos restores them on recycled holders.
        val headerPadrao: CharSequence = txtHeader.text
        // TextView.textSize returns pixels, which is why the restore calls pass
        // TypedValue.COMPLEX_UNIT_PX.
        val tamanhoBicoPadrao: Float = txtBico.textSize
        val tamanhoQtPadrao: Float = txtQtAbastencimento.textSize
        val gravidadeQtPadrao: Int = txtQtAbastencimento.gravity
        val tamanhoVlPadrao: Float = txtVlUltAbastecimento.textSize
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemBinding = CardBicoBinding.inflate(mInflater, parent, false)
        return Holder(itemBinding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        fluxoBicos(holder, position)
    }

    private fun fluxoBicos(holder: Holder, initialPosition: Int) {
        // Runs first so the isVisible checks below reflect the current tipoFiltro and not a
        // recycled holder's old state.
        updateVisibility(holder)

        // The first card is reserved for presets, so the list of bicos is shifted by one
        val position = if (fluxo != 24 && tipoFiltro == "BICO" && PDVApplication.permitePreset) {
            initialPosition - 1
        } else {
            initialPosition
        }

        when {
            fluxo != 24 && tipoFiltro == "BICO" && initialPosition == 0 && PDVApplication.permitePreset -> {
                holder.apply {
                    txtHeader.text = ""
                    txtBico.text = "Presets"
                    // The textSize setter takes sp, unlike the pixel values saved in Holder.
                    txtBico.textSize = 28f
                    txtProduto.text = ""
                    txtQtAbastencimento.text = "Realizar preset dos bicos"
                    txtQtAbastencimento.textSize = 14f
                    txtQtAbastencimento.gravity = Gravity.CENTER
                    txtVlUltAbastecimento.text = "Abastecimentos"
                    txtVlUltAbastecimento.textSize = 18f

                    itemView.setOnClickListener {
                        consumer.onClickPreset("", "")
                    }
                }
            }
            else -> {
                with(holder) {
                    txtHeader.text = headerPadrao
                    txtBico.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanhoBicoPadrao)
                    txtQtAbastencimento.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanhoQtPadrao)
                    txtQtAbastencimento.gravity = gravidadeQtPadrao
                    txtVlUltAbastecimento.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanhoVlPadrao)
                    if (tipoFiltro == "BICO" && txtBico.isVisible) {
                        txtBico.text = try {
                            // If codigoBico is "7", the result is "07". A null code passes the
                            // string "00000" to %02d, which throws, and a non-numeric code fails
                            // in toInt(); both cases end in the catch and show "00".
                            val codigoBico = bicos[position].codigoBico?.toInt() ?: "00000"
                            String.format("%02d", codigoBico)
                        } catch (_: Exception) {
                            String.format("%02d", 0)
                        }
                    } else if (txtFuncionario.isVisible) {
                        txtFuncionario.text = bicos[position].codigoBico
                        txtTotalAcumulado.text = "TOTAL: R$${bicos[position].valorAbastecimentosAcumulado}"
                    }

                    txtProduto.text = bicos[position].descricaoProduto
                    txtQtAbastencimento.text = buildQuantidadeText(bicos[position].quantidadeAbastecimentos)
                    // String.format uses the default locale, so the decimal separator follows the
                    // device settings.
                    txtVlUltAbastecimento.text = "R$ %.2f".format(bicos[position].ultimoValor)

                    val codigoBico = bicos[position].codigoBico
                    val produto = bicos[position].descricaoProduto

                    // The listener captures the shifted position and the product text at bind
                    // time, so it reports the Bico that was bound to this card.
                    itemView.setOnClickListener {
                        consumer.onClick(bicos[position], produto)
                    }
                }
            }
        }
    }

    /**
     * Exactly one of txtBico and the pair txtFuncionario/txtTotalAcumulado is visible, chosen only
     * by tipoFiltro.
     */
    private fun updateVisibility(holder: Holder) {
        if (tipoFiltro == "BICO") {
            holder.txtBico.visibility = TextView.VISIBLE
            holder.txtFuncionario.visibility = TextView.GONE
            holder.txtTotalAcumulado.visibility = TextView.GONE
        } else {
            holder.txtBico.visibility = TextView.GONE
            holder.txtFuncionario.visibility = TextView.VISIBLE
            holder.txtTotalAcumulado.visibility = TextView.VISIBLE
        }
    }

    private fun buildQuantidadeText(quantidadeAbastecimentos: Int): String {
        // Counts of 0 and 1 get the singular word, for example "1 Abastecimento", while 2 gives "2
        // Abastecimentos".
        return "$quantidadeAbastecimentos" + if (quantidadeAbastecimentos > 1) " Abastecimentos" else " Abastecimento"
    }

    override fun getItemCount(): Int {
        // Adds one slot for the preset card under the same condition fluxoBicos uses; 3 bicos give
        // a count of 4.
        return if (fluxo == 24 || tipoFiltro != "BICO" || !PDVApplication.permitePreset)
            bicos.size else bicos.size + 1
    }

    interface Consumer {
        fun onClick(bico: Bico, produto: String)
        /**
         * The preset card always calls this with two empty strings.
         */
        fun onClickPreset(cdBico: String?, produto: String?)
    }

}
