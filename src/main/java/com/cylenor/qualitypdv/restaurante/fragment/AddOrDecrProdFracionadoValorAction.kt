/*
 * Applies a typed quantity after the stock check. The fragment first recomputes the stock balance
 * from the old and new quantities, then the shared value is replaced and shown rounded HALF_UP to
 * three decimals.
 */
package com.cylenor.qualitypdv.restaurante.fragment

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.internal.Ref

internal class AddOrDecrProdFracionadoValorAction(
    private val fragment: PedidoFragment,
    private val currentValue: Ref.DoubleRef,
    private val valor: Double
) : () -> Unit {
    override fun invoke() {
        // This runs before the assignment below, so the previous quantity can still be read.
        fragment.saldoEstoque =
            fragment.atualizaEstoqueProdFracionado(currentValue.element, valor)

        currentValue.element = valor
        fragment.binding!!.quantidadeValuePedido.setText(
            BigDecimal(currentValue.element.toString()).setScale(3, RoundingMode.HALF_UP).toString()
        )
        fragment.updateValueLabels()
    }
}
