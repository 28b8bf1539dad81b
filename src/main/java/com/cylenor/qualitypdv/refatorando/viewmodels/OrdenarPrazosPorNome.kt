package com.cylenor.qualitypdv.refatorando.viewmodels

import com.cylenor.qualitypdv.model.Prazo

/** Chave de ordenação dos prazos pelo nome. */
internal object OrdenarPrazosPorNome : (Prazo) -> String {
   /**
    * The comparison is case-sensitive, using the string's natural order.
    */
   override fun invoke(prazo: Prazo): String = prazo.nome
}
