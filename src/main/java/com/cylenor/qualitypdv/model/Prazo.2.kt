package com.cylenor.qualitypdv.model

import java.math.BigDecimal

fun montarPrazo( formaEscolhida: String, valor: BigDecimal, valorTotal: BigDecimal, cliente: Cliente): Prazo?{
    when (formaEscolhida) {
        "CASHBACK" -> {
            return montaPrazCashback(valor, valorTotal)
        }
        "DINHEIRO" -> {
            return montaPrazDinheiro(valor, valorTotal)
        }
        "CREDITO" -> {
            // CREDITO, CARTAO and DEBITO all build the same "011" card entry, so the card type is
            // not kept.
            return montaPrazCartao(valor, valorTotal)
        }
        "CARTAO" -> {
            return montaPrazCartao(valor, valorTotal)
        }
        "DEBITO" -> {
            return montaPrazCartao(valor, valorTotal)
        }
        else -> {
            // Any other name is looked up by exact, case-sensitive match in the client's own list,
            // and the result is null when nothing matches.
            val prazo = cliente.listaPrazos.firstOrNull { it.nome == formaEscolhida }
            // A matched entry takes the sale total and, unlike the fixed forms above, the chosen
            // amount is not applied here.
            return prazo?.atualizaValorTotal(valorTotal)
        }
    }
}

private fun montaPrazDinheiro(valor: BigDecimal, valorTotal: BigDecimal): Prazo{
    return Prazo("001", null, "DINHEIRO", valor, false, null,null, null,"DINHEIRO", null,0,0, 0,  valorTotal,null)
}
private fun montaPrazCashback(valor: BigDecimal, valorTotal: BigDecimal): Prazo{
    return Prazo("001", null, "CASHBACK", valor, false, null,null, null, null, null,0,0, 0,  valorTotal,null)
}
private fun montaPrazCartao(valor: BigDecimal, valorTotal: BigDecimal): Prazo{
    return Prazo("011", null, "CARTAO", valor, false,  null, null,null, "CARTAO", null,0,0, 0,  valorTotal, null)
}
