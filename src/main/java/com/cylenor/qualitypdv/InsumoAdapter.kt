/*
 * Shows a product's insumos as rows with a name, a quantity and plus/minus buttons, backed by a
 * list of table-item complement entries matched by codPro. Binding a row finds that insumo's entry
 * or creates one. The click handlers change the entry only while isItemEditable returns true.
 * After each bind and each accepted click, the whole entry list goes to syncInsumoListaItemMesa.
 */
package com.cylenor.qualitypdv

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.CardInsumoProdutoBinding
import com.cylenor.qualitypdv.model.ItemComplementoMesa
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel
import java.math.BigDecimal

/**
 * insumosItemMesa is changed in place: entries are appended and their quantidade fields rewritten.
 */
class InsumoAdapter (
    private val context: Context,
    private val codigoMesa: Int,
    private var insumos: MutableList<ProdutoInsumoModel>,
    private var insumosItemMesa: MutableList<ItemComplementoMesa>,
    val syncInsumoListaItemMesa: (List<ItemComplementoMesa>) -> Unit,
    val isItemEditable: () -> Boolean
): RecyclerView.Adapter<InsumoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val binding = CardInsumoProdutoBinding.inflate(layoutInflater, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.nomeItem.text = insumos[position].nompro

        // codPro is asserted non-null, so binding an insumo without a code throws.
        var complemento = getComplementoItemMesaById(insumos[position].codPro!!)

        if (complemento != null) {
            viewHolder.quantidadeComplemento.text = "${complemento.quantidade}"
        } else {
            // A new entry starts at zero when restauranteCriaInsumosZerados is true; otherwise it
            // takes the base quantity. With a base of 3 it starts at 3, and a null base is stored
            // as zero.
            var quantidade = if (PDVApplication.restauranteCriaInsumosZerados()) BigDecimal.ZERO else insumos[position].quantidade ?: BigDecimal.ZERO

            insumosItemMesa.add(ItemComplementoMesa(codigoMesa = codigoMesa, quantidade = quantidade,
                isInsumo = true, codPro = insumos[position].codPro))

            viewHolder.quantidadeComplemento.text = "${if (PDVApplication.restauranteCriaInsumosZerados()) 0 else insumos[position].quantidade}"
        }

        viewHolder.addButton.setOnClickListener{
            if(isItemEditable()) {
                addComplemento(insumos[position], viewHolder)
                syncInsumoListaItemMesa(insumosItemMesa)
            }
        }

        viewHolder.removeButton.setOnClickListener{
            if(isItemEditable()) {
                removeComplemento(insumos[position], viewHolder)
                syncInsumoListaItemMesa(insumosItemMesa)
            }
        }

        // The callback runs before preencherInsumos appends entries for the insumos not yet bound.
        syncInsumoListaItemMesa(insumosItemMesa)
        preencherInsumos()
    }

    // Adds an entry for every insumo that has no matching item yet
    private fun preencherInsumos() {
        // Matching is by codPro against the list as it was before this call, so two insumos
        // sharing an unmatched code both get entries.
        val listInsumos = insumos.filter { !insumosItemMesa.map { it.codPro }.contains(it.codPro) }.map {
            ItemComplementoMesa(codigoMesa = codigoMesa,
                quantidade = if (PDVApplication.restauranteCriaInsumosZerados()) {
                    BigDecimal.ZERO
                } else {
                    it.quantidade ?: BigDecimal.ZERO
                },
                isInsumo = true, codPro = it.codPro
            )
        }


        insumosItemMesa.addAll(listInsumos)
    }

    private fun addComplemento(restaurante: ProdutoInsumoModel, viewHolder: ViewHolder){
        val complemento = getComplementoItemMesaById(restaurante.codPro!!)

        complemento?.let{
            // An increase happens only while the current quantity is below the base, and it adds
            // the whole base. With base 2 and current 0 the result is 2, and a further tap leaves
            // 2.
            if (it.quantidade.compareTo(restaurante.quantidade) == -1) {
                it.quantidade = it.quantidade + (restaurante?.quantidade ?: BigDecimal.ZERO)
            }
            viewHolder.quantidadeComplemento.text = "${it.quantidade}"
        }
    }

    private fun removeComplemento(restaurante: ProdutoInsumoModel, viewHolder: ViewHolder) {
        val complemento = getComplementoItemMesaById(restaurante.codPro!!)


        complemento?.let {
            // A decrease subtracts the whole base while the quantity is above zero. With base 2
            // and current 2 the result is 0; at 0 the tap only redraws the value.
            if (it.quantidade > BigDecimal.ZERO) {
                it.quantidade = it.quantidade - (restaurante?.quantidade ?: BigDecimal.ZERO)
            }
            viewHolder.quantidadeComplemento.text = "${it.quantidade}"
        }
    }

    private fun getComplementoItemMesaById(codInsumo: String): ItemComplementoMesa? {
        // Returns the first entry with an equal codPro, or null when none matches.
        return insumosItemMesa.find { it.codPro == codInsumo }
    }

    /**
     * Keeps only view references; quantities live in insumosItemMesa.
     */
    inner class ViewHolder(binding: CardInsumoProdutoBinding): RecyclerView.ViewHolder(binding.root) {
        var nomeItem: TextView
        var quantidadeComplemento: TextView
        var addButton: ImageButton
        var removeButton: ImageButton

        init {
            nomeItem = binding.insumoLabelText
            quantidadeComplemento = binding.quantidadeInsumoValue

            addButton = binding.quantidadeMaisInsumo
            removeButton = binding.quantidadeMenosInsumo
        }
    }

    override fun getItemCount(): Int {
        // The row count follows insumos alone; extra entries in insumosItemMesa add no rows.
        return insumos.size
    }
}
