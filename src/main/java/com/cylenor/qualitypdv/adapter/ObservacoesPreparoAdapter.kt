/*
 * Shows every preparation note of observacoesPreparos as a checkbox row and keeps
 * observacoesPreparosBanco as the chosen subset, matched by id. When isItemEditable allows it,
 * each tap adds or removes the note in that list in place. After each change the whole list is
 * passed to syncListaPreparos. The checkbox isSelected flag mirrors membership and decides whether
 * a tap adds or removes.
 */
package com.cylenor.qualitypdv.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.databinding.CardObservacaoPreparoBinding
import com.cylenor.qualitypdv.model.RestaurantePreparo

class ObservacoesPreparoAdapter(
    private val codigoMesa: Int,
    private var observacoesPreparos: List<RestaurantePreparo>,
    private  var observacoesPreparosBanco: MutableList<RestaurantePreparo>,
    val syncListaPreparos: (observacoesPreparosBanco: MutableList<RestaurantePreparo>) -> Unit,
    val isItemEditable: () -> Boolean
) : RecyclerView.Adapter<ObservacoesPreparoAdapter.ViewHolder>()  {

    inner class ViewHolder(binding: CardObservacaoPreparoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var nomeItem: TextView = binding.observacaoPreparoLabelText
        var checkButton: CheckBox = binding.checkboxPreparos
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CardObservacaoPreparoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.nomeItem.text = observacoesPreparos[position].descricaoObservacao
        // The checked state comes from whether the row's id is in the selected list. When that
        // list is empty, this block is skipped.
        if(observacoesPreparosBanco.isNotEmpty()) {
            viewHolder.checkButton.isSelected = getComplementoItemMesaById(observacoesPreparos[position].id) != null
            viewHolder.checkButton.isChecked = getComplementoItemMesaById(observacoesPreparos[position].id) != null
        }


        viewHolder.checkButton.setOnClickListener {
            // isSelected, not isChecked, drives the toggle: true means the note is in the list and
            // the tap removes it, false means the tap adds it. Example: with id 4 in the list,
            // tapping row 4 removes it, and syncListaPreparos receives the list without it.
            if(isItemEditable.invoke() && viewHolder.checkButton.isSelected) {
                viewHolder.checkButton.isSelected = false
                removeObservacaoPreparo(observacoesPreparos[position], viewHolder)
                syncListaPreparos(observacoesPreparosBanco)
            } else if(isItemEditable.invoke() && !viewHolder.checkButton.isSelected){
                viewHolder.checkButton.isSelected = true
                addObservacaoPreparo(observacoesPreparos[position], viewHolder)
                syncListaPreparos(observacoesPreparosBanco)
            }

        }
    }

    override fun getItemCount(): Int {
        return observacoesPreparos.size
    }

    /**
     * Skips the add when an entry with the same id is already present, so this path keeps at most
     * one note per id.
     */
    private fun addObservacaoPreparo(preparo: RestaurantePreparo, viewHolder: ViewHolder) {
        if(getComplementoItemMesaById(preparo.id) == null) {
            observacoesPreparosBanco.add(preparo)
        }
    }

    /**
     * Removes the stored entry found by id, not the catalog object. This lets removal work even
     * when the two are distinct instances with the same id.
     */
    private fun removeObservacaoPreparo(restauranteComplemento: RestaurantePreparo, viewHolder: ViewHolder) {
        val itemBanco = getComplementoItemMesaById(restauranteComplemento.id)
        if(itemBanco != null) {
            observacoesPreparosBanco.remove(itemBanco)
        }
    }

    /**
     * Linear search over the selected list that returns the first entry with a matching id, or
     * null.
     */
    private fun getComplementoItemMesaById(id: Int): RestaurantePreparo? {
        return observacoesPreparosBanco.firstOrNull { it.id == id}
    }
}
