// Stand-in for the Cielo LIO order SDK (cielo.sdk.order.payment.PaymentCode), which no registry
// serves.
package cielo.sdk.order.payment

/**
 * Payment method of a checkout. Besides debit and credit, the voucher codes carry the names of the
 * app's CieloPaymentCode, which Cielo.getPaymentCode turns into a PaymentCode with valueOf.
 */
enum class PaymentCode {
    DEBITO_AVISTA,
    CREDITO_AVISTA,
    CREDITO_PARCELADO_LOJA,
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
