/*
 * Three flow kinds, each paired with a numeric cod from 0 to 2.
 */
package com.cylenor.qualitypdv.refatorando.utils

enum class FluxoFidelimaxEnum(val cod: Int) {
    CADASTRO_CLIENTE(0),
    RESGATE_PRODUTOS(1),
    RESGATE_CASHBACK(2)
}
