/*
 * Adds one to a fractional item's quantity, but only when the fragment says the item is editable.
 * It also takes one unit off the fragment's stock balance and shows the quantity with three
 * decimals, so 2.0 becomes "2.000".
 */
package com.cylenor.qualitypdv.restaurante.fragment

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.internal.Ref

internal class AddFracionadoAction(
    private val fragment: PedidoFragment,
    private val currentValue: Ref.DoubleRef
) : () -> Unit {
    override fun invoke() {
        if (!fragment.isItemEditable()) return
        currentValue.element += 1.toDouble()
        fragment.saldoEstoque =
            fragment.saldoEstoque.subtract(BigDecimal.ONE)
        fragment.binding!!.quantidadeValuePedido.setText(
            BigDecimal(currentValue.element.toString()).setScale(
                3,
                RoundingMode.HALF_EVEN
            ).toString()
        )
        fragment.updateValueLabels()
    }
}
