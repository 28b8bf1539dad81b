/*
 * Adds one to a whole-unit item's quantity when the item is editable and takes one unit off the
 * stock balance. The raw Double text goes to the field, for example "3.0".
 */
package com.cylenor.qualitypdv.restaurante.fragment

import java.math.BigDecimal
import kotlin.jvm.internal.Ref

internal class AddNaoFracionadoAction(private val fragment: PedidoFragment, private val currentValue: Ref.DoubleRef) : () -> Unit {
    override fun invoke() {
        if (!fragment.isItemEditable()) return

        currentValue.element += 1
        fragment.saldoEstoque =
            fragment.saldoEstoque.subtract(BigDecimal.ONE)
        fragment.binding!!.quantidadeValuePedido.setText((currentValue.element).toString())
        fragment.updateValueLabels()
    }
}
