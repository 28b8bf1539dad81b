package com.cylenor.qualitypdv.refatorando.viewmodels

/** Referência ao `initCarrinho` usada pelo `carregarVenda`. */
internal class CarregarVendaInitCarrinho(private val receiver: CarrinhoComprasViewModel) :
   () -> Unit {
   override fun invoke() {
      // Looks up initCarrinho on the receiver each time it runs.
      receiver.initCarrinho()
   }
}
