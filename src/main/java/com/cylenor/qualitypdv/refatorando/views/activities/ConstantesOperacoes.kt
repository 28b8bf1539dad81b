/*
 * Integer codes 0 to 4, one per operation screen to start, kept in one object.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal object ConstantesOperacoes {
    const val START_SANGRIA_ACTIVITY = 0
    const val START_SUPRIMENTO_ACTIVITY = 1
    const val START_RELATORIO_VENDAS_ACTIVITY = 2
    const val START_RELATORIO_FECHAMENTO_ACTIVITY = 3
    const val START_CALCULADORA_CLIENTE_ACTIVITY = 4
}
