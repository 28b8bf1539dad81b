package com.cylenor.qualitypdv.refatorando.viewmodels

import com.cylenor.qualitypdv.model.Prazo

/** Chave de ordenação dos prazos: a posição do nome em [order]; nome fora da lista vai pro fim. */
internal class OrdenarPrazosPorOrdem(private val order: List<String>) : (Prazo) -> Int {
   /**
    * With order ["A","B"]: "B" gives 1 and "C" gives Int.MAX_VALUE. A repeated name uses its first
    * index.
    */
   override fun invoke(prazo: Prazo): Int =
      order.indexOfFirst { it == prazo.nome }.takeIf { it != -1 } ?: Int.MAX_VALUE
}
