/*
 * Binds descontoPostoAki on a CarrinhoComprasPresenter receiver as a function reference with one
 * String parameter; each call casts the receiver and passes the string through.
 */
package com.cylenor.qualitypdv.carrinhocompras

import kotlin.jvm.internal.FunctionReferenceImpl

internal class RealizarPagamentoDescontoPostoAki(receiver: Any) : FunctionReferenceImpl(1, receiver, CarrinhoComprasPresenter::class.java, "descontoPostoAki", "descontoPostoAki(Ljava/lang/String;)V", 0), (String) -> Any? {
    override fun invoke(p1: String) {
        (receiver as CarrinhoComprasPresenter).descontoPostoAki(p1)
    }
}
