/*
 * Handles one JSON response for the insumo at position index. Its insumos, complementos and
 * registered items are appended to lists shared by every callback of the batch. Registered items
 * are split by their isInsumo flag. Only the callback whose index equals the last position of
 * insumosSelecionados stops the loading state and opens the sub-complement tab with the gathered
 * lists. For three selected insumos, that is the callback with index 2.
 */
package com.cylenor.qualitypdv.restaurante.fragment

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.model.ItemComplementoMesa
import com.cylenor.qualitypdv.model.RestauranteComplemento
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel

internal class SubComplementosCallback(
    private val index: Int,
    private val insumosSelecionados: List<ProdutoInsumoModel>,
    private val fragment: PedidoFragment,
    private val fInsumos: MutableList<ProdutoInsumoModel>,
    private val fComplementos: MutableList<RestauranteComplemento>,
    private val fComplementosBanco: MutableList<ItemComplementoMesa>,
    private val fInsumosBanco: MutableList<ItemComplementoMesa>
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        // A null response adds nothing, but it still reaches the index check below.
        json?.let {
            fInsumos.addAll(
                Gson().fromJson(
                    it["insumos"]?.asJsonArray,
                    Array<ProdutoInsumoModel>::class.java
                ).asList().toMutableList()
            )
            fComplementos.addAll(
                Gson().fromJson(
                    it["complementos"]?.asJsonArray,
                    Array<RestauranteComplemento>::class.java
                ).asList().toMutableList()
            )
            val itemComplementoMesaList = Gson().fromJson(
                it["itens_complementos_cadastrados"]?.asJsonArray,
                Array<ItemComplementoMesa>::class.java
            ).asList()

            // filterNot and filter use the same flag, so each registered item lands in exactly one
            // of the two lists.
            fComplementosBanco.addAll(itemComplementoMesaList.filterNot { it.isInsumo }
                .toMutableList())
            fInsumosBanco.addAll(itemComplementoMesaList.filter { it.isInsumo }
                .toMutableList())
        }
        // The last response opens the tab with everything gathered so far
        if (index == insumosSelecionados.size - 1) {
            // The loading state is turned off before the tab opens.
            fragment.desabilitarCarregando()
            fragment.iniciarSubComplementoTab(
                fInsumos,
                fComplementos,
                fComplementosBanco,
                fInsumosBanco
            )
        }
    }
}
