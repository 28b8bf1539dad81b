/*
 * Callback that finishes the cart activity when passed true and does nothing on false.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class PerguntarPagamentoParcialCallback(private val activity: CarrinhoComprasRefactorActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        with(activity) {
            if (it) {
                finish()
            }
        }
    }
}
