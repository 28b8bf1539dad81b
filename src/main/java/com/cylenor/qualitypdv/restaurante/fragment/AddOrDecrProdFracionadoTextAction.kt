/*
 * Turns typed quantity text into a Double, with empty text counting as zero. The new and current
 * quantities go to the fragment's stock check along with an action that applies the typed value.
 */
package com.cylenor.qualitypdv.restaurante.fragment

import java.math.BigDecimal
import kotlin.jvm.internal.Ref

internal class AddOrDecrProdFracionadoTextAction(
    private val fragment: PedidoFragment,
    private val currentValue: Ref.DoubleRef
) : (String) -> Unit {
    override fun invoke(texto: String) {
        val valorQuatidade = (if (texto.isEmpty()) "0" else texto).toDouble()
        fragment.verificaEstoque(
            BigDecimal(valorQuatidade.toString()),
            BigDecimal(currentValue.element.toString()),
            AddOrDecrProdFracionadoValorAction(fragment, currentValue, valorQuatidade)
        )
    }
}
