/*
 * Voucher payment kinds with no attached values, so they can be told apart only by name or
 * ordinal.
 */
package com.cylenor.qualitypdv.refatorando.utils

enum class CieloPaymentCode(){
    VOUCHER_ALIMENTACAO,
    VOUCHER_REFEICAO,
    VOUCHER_AUTOMOTIVO,
    VOUCHER_CULTURA,
    VOUCHER_PEDAGIO,
    VOUCHER_BENEFICIOS,
    VOUCHER_AUTO,
    VOUCHER_CONSULTA_SALDO,
    VOUCHER_VALE_PEDAGIO
}
