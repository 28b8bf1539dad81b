/*
 * Holds action-name strings for PagSeguro operations (activation, shutdown, transaction, merchant
 * and customer reprint, sale refund) plus an activation-code constant.
 */
package com.cylenor.qualitypdv.global

object CPagSeguro {

    /*Método de ação*/
    const val ATIVAR_API = "ATIVAR"
    const val ENCERRAR_API = "ENCERRAR_API"
    const val EXECUTAR_TRANSACAO = "EXECUTAR_TRANSACAO"
    const val EXECUTAR_REIMPRESSAO_LOJISTA = "EXECUTAR_REIMPRESSAO_LOJISTA"
    const val EXECUTAR_REIMPRESSAO_CLIENTE = "EXECUTAR_REIMPRESSAO_CLIENTE"
    const val EXECUTAR_ESTORNO_VENDA ="EXECUTAR_ESTORNO_VENDA"

    const val CODIGO_ATIVACAO_HOMOLOGACAO = "<ACTIVATION_CODE>"
}
