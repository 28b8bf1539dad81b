/*
 * Shows one card per key of the map, each with a RadioGroup that holds one RadioButton per
 * ProdutoInsumoModel, so that one option can be picked per group. Each group built in a full bind
 * is stored in radioGroups, and its id is the adapter position. Clicking a button calls
 * notifyItemChanged with the payload [group id, button]. The payload overload then finds the group
 * by that id and checks the button, without rebuilding the card. Button ids are the models'
 * hashCodes, and selectedItens uses them to map the checked ids back to models in the map.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.databinding.InsumoVariavelBinding
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel

class InsumoVariavelAdapter(
    val mapListaInsumos: Map<String, List<ProdutoInsumoModel>>, val context: Context
) :
    RecyclerView.Adapter<InsumoVariavelAdapter.Holder>() {

    /**
     * Holds the groups currently shown; bind cleanup keeps at most one entry per position, which
     * the payload bind and selectedItens rely on.
     */
    private val radioGroups: MutableList<RadioGroup> by lazy {
        ArrayList<RadioGroup>()
    }

    inner class Holder(binding: InsumoVariavelBinding) : RecyclerView.ViewHolder(binding.root) {
        val label: TextView = binding.labelInsumo
        val linearContainer: LinearLayout = binding.linearContainer
    }

    override fun onCreateViewHolder(
        viewG: ViewGroup, p1: Int
    ): Holder {
        val binding = InsumoVariavelBinding.inflate(LayoutInflater.from(context), viewG, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(
        holder: Holder, position: Int
    ) {

        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val radioGroup = RadioGroup(context)
        radioGroup.layoutParams = lp
        // The position doubles as the group's id, the key used by the payload bind and by the
        // cleanup below.
        radioGroup.id = position

        // The label is the map key at this index of keys.toList(), so card order follows the map's
        // iteration order.
        holder.label.text = mapListaInsumos.keys.toList()[position]
        mapListaInsumos.get(mapListaInsumos.keys.toList()[position])?.forEach {
            val radioButton = RadioButton(context)
            // The model's hashCode becomes the button id; selectedItens matches on this same
            // value.
            radioButton.id = it.hashCode()
            radioButton.text = it.nompro
            radioButton.layoutParams = lp

            radioButton.setOnClickListener {
                // The position and group are captured at bind time; the payload carries the group
                // id and the clicked button itself.
                notifyItemChanged(position, listOf(radioGroup.id, radioButton))
            }

            // Adiciona o RadioButton ao RadioGroup
            radioGroup.addView(radioButton)
        }
        // A new RadioGroup is added and recorded on every full bind, replacing any group the holder
        // or this position held from an earlier bind.
        holder.linearContainer.children.filterIsInstance<RadioGroup>().toList().forEach { antigo ->
            holder.linearContainer.removeView(antigo)
            radioGroups.remove(antigo)
        }
        radioGroups.removeAll { it.id == position }
        holder.linearContainer.addView(radioGroup)
        radioGroups.add(radioGroup)
    }

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // With no payload the call falls through to the full bind, which rebuilds the group.
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read and must be a List of [Int, RadioButton]; any other
            // shape fails the casts.
            val listaCodigoViewRadioButton = payloads.firstOrNull()as List<Any?>
            if(listaCodigoViewRadioButton.isNotEmpty()) {
                val radioGroup = radioGroups.find { it.id == listaCodigoViewRadioButton[0] as Int }
                val radioButtonSelecionado = listaCodigoViewRadioButton[1]as RadioButton
                // Every button is cleared first so that only the clicked one stays checked in that
                // group.
                radioGroup?.clearCheck()
                radioGroup?.children?.forEach {
                    (it as RadioButton).isChecked = false
                }
                radioGroup?.check(radioButtonSelecionado.id)
                radioButtonSelecionado.isChecked = true
            }


        }
    }

    override fun getItemCount(): Int {
        return mapListaInsumos.size
    }

    /**
     * Recomputed on each access. Each group's checkedRadioButtonId is collected (-1 when nothing
     * is checked), and every model whose hashCode is among those ids is returned. The result
     * follows map and list order, not group order.
     */
    val selectedItens: MutableList<ProdutoInsumoModel> get() {
        val listCodigoSelecionados = ArrayList<Int>()
        val selectedItens = ArrayList< ProdutoInsumoModel>()
        listCodigoSelecionados.addAll(radioGroups.map {
            it.checkedRadioButtonId
        })
        // Os ids dos RadioButtons são os hashCodes dos insumos
        mapListaInsumos.forEach { (_, listaInsumos) ->

            val listaInsumosSelecionados =
                listaInsumos.filter { listCodigoSelecionados.any { selecionado -> selecionado == it.hashCode() } }
            selectedItens.addAll(listaInsumosSelecionados)
        }

        return selectedItens
    }
}
