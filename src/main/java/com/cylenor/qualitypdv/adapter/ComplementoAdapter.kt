/*
 * Lists a restaurant's add-ons (complementos) for one table item, each with plus and minus buttons
 * that change its quantity. Quantities live in complementosItemMesa, matched to an add-on by
 * codigoComplemento and changed in place. After every permitted tap, the whole list is handed to
 * syncListaItemComplementoMesa. Taps only take effect while isItemEditable returns true, and that
 * is checked again at each tap. Quantities are shown with three decimals using HALF_EVEN rounding.
 */
package com.cylenor.qualitypdv.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.databinding.CardComplementoProdutoBinding
import com.cylenor.qualitypdv.model.ItemComplementoMesa
import com.cylenor.qualitypdv.model.RestauranteComplemento
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * complementos sets the rows and their order. complementosItemMesa is the mutable state that the
 * buttons add to, change and remove from. codigoMesa is stored but not read in this class.
 */
class ComplementoAdapter(
    private val codigoMesa: Int,
    private var complementos: List<RestauranteComplemento>,
    private var complementosItemMesa: MutableList<ItemComplementoMesa>,
    val syncListaItemComplementoMesa: (List<ItemComplementoMesa>) -> Unit,
    val isItemEditable: () -> Boolean
) : RecyclerView.Adapter<ComplementoAdapter.ViewHolder>() {

    inner class ViewHolder(binding: CardComplementoProdutoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var nomeItem: TextView
        var quantidadeComplemento: TextView
        var addButton: ImageButton
        var removeButton: ImageButton
        var descricaoComplemento: TextView

        init {
            nomeItem = binding.complementoLabelText
            quantidadeComplemento = binding.quantidadeComplementoValue
            addButton = binding.quantidadeMaisComplemento
            removeButton = binding.quantidadeMenosComplemento
            descricaoComplemento = binding.complementoValueDescricao
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            CardComplementoProdutoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }


    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.nomeItem.text = complementos[position].nome
        // Free add-ons get an empty description. Paid ones show their extra price with two
        // decimals.
        viewHolder.descricaoComplemento.text =
            if (!complementos[position].gratuito) String.format(
                "Acrescenta R$: %.2f ao Pedido",
                complementos[position].valor
            ) else ""
        val complementoItem = getComplementoItemMesaById(complementos[position].id)
        // An add-on with no entry yet shows 0.000.
        viewHolder.quantidadeComplemento.text =
            complementoItem?.quantidade?.toString() ?: BigDecimal.ZERO.setScale(3, RoundingMode.HALF_EVEN).toString()
        viewHolder.addButton.setOnClickListener {
            // The sync callback runs after every editable tap, even when removeComplemento changed
            // nothing.
            if (isItemEditable.invoke()) {
                addComplemento(complementos[position], viewHolder)
                syncListaItemComplementoMesa.invoke(complementosItemMesa)
            }
        }

        viewHolder.removeButton.setOnClickListener {
            if (isItemEditable.invoke()) {
                removeComplemento(complementos[position], viewHolder)
                syncListaItemComplementoMesa.invoke(complementosItemMesa)
            }
        }
    }


    /**
     * The first tap creates an entry holding one quantidadeUnitaria, and later taps add one more
     * unit each. For example, with a unit of 0.5 the display goes 0.500, then 1.000, then 1.500.
     */
    private fun addComplemento(
        restauranteComplemento: RestauranteComplemento,
        viewHolder: ViewHolder
    ) {
        val currentItem = getComplementoItemMesaById(restauranteComplemento.id)
        if (currentItem == null) {
            val newItem = ItemComplementoMesa(
                codigoComplemento = restauranteComplemento.id,
                quantidade = restauranteComplemento.quantidadeUnitaria,
                isGratuito = restauranteComplemento.gratuito
            )
            complementosItemMesa.add(newItem)
            viewHolder.quantidadeComplemento.text =
                newItem.quantidade.setScale(3, RoundingMode.HALF_EVEN).toString()
            return
        }
        currentItem.quantidade =
            currentItem.quantidade.add(restauranteComplemento.quantidadeUnitaria)
        viewHolder.quantidadeComplemento.text =
            currentItem.quantidade.setScale(3, RoundingMode.HALF_EVEN).toString()
    }

    /**
     * Takes one quantidadeUnitaria off the add-on's entry. Nothing happens when there is no entry
     * or its quantity is already zero or below. An entry is removed from the list at zero only
     * when its id is 0; any other entry stays in the list with a zero quantity, so the sync
     * callback still receives it.
     */
    private fun removeComplemento(
        restauranteComplemento: RestauranteComplemento,
        viewHolder: ViewHolder
    ) {
        val complementoItem = getComplementoItemMesaById(restauranteComplemento.id)
        if (complementoItem == null || complementoItem.quantidade <= BigDecimal.ZERO)
            return
        complementoItem.quantidade =
            complementoItem.quantidade.subtract(restauranteComplemento.quantidadeUnitaria)
        viewHolder.quantidadeComplemento.text =
            complementoItem.quantidade.setScale(3, RoundingMode.HALF_EVEN).toString()
        // Compare by value so a zero with any scale (e.g. 0.000) counts as zero
        if (complementoItem.id == 0 && (complementoItem.quantidade.compareTo(BigDecimal.ZERO) == 0))
            complementosItemMesa.remove(complementoItem)
    }

    /**
     * Returns the first entry whose codigoComplemento matches, or null if there is none.
     */
    private fun getComplementoItemMesaById(id: Int): ItemComplementoMesa? =
        complementosItemMesa.find { it.codigoComplemento == id }


    /**
     * The row count follows the add-on catalogue, not the number of entries in
     * complementosItemMesa.
     */
    override fun getItemCount(): Int {
        return complementos.size
    }
}
