/*
 * Passes the received voucher string to voucherPromoflex. The receiver must be a
 * CarrinhoComprasPresenter, or the cast throws.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class VoucherPromoflexCallback(
    private val receiver: Any,
) : (String) -> Unit {
    override fun invoke(voucher: String) {
        (receiver as CarrinhoComprasPresenter).voucherPromoflex(voucher)
    }
}
