/*
 * Binds tratarLoopPreset on a CarrinhoComprasPresenter receiver as a function reference taking a
 * Pair of Int and String, and forwards each call to it.
 */
package com.cylenor.qualitypdv.carrinhocompras

import kotlin.jvm.internal.FunctionReferenceImpl

internal class TratarLoopPresetReference(receiver: Any) : FunctionReferenceImpl(1, receiver, CarrinhoComprasPresenter::class.java, "tratarLoopPreset", "tratarLoopPreset(Lkotlin/Pair;)V", 0), (Pair<Int, String>) -> Any? {
    override fun invoke(p1: Pair<Int, String>) {
        (receiver as CarrinhoComprasPresenter).tratarLoopPreset(p1)
    }
}
