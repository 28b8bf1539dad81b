/*
 * Defines shared transaction codes: integers for payment forms, card acquirers and brands, and
 * single-letter strings for credit type and transaction status. It also declares Android IntDef
 * and StringDef annotations that limit annotated parameters to the listed constants. These
 * annotations use SOURCE retention, so only lint and the compiler see them and nothing checks
 * values at runtime.
 */
package com.cylenor.qualitypdv.global

import androidx.annotation.IntDef
import androidx.annotation.StringDef

object CTransacao {

    /**
     * Zero is in none of the typedef lists below, so passing EMPTY where one of them is required
     * draws a lint warning.
     */
    const val EMPTY = 0

    /** Formas de Pagamento */
    const val DEBITO = 1
    const val CREDITO = 2
    const val DINHEIRO = 3
    const val NOTA = 6
    const val TRANSFERENCIA = 7
    const val CASHBACK = 8
    const val VOUCHER = 9
    const val PIX_OPERADORA = 10
    const val PIX_SITEF = 99
    const val PRE_PAGO = 11
    const val PRE_DATADO = 12
    const val CARTEIRA_DIGITAL = 13

    /** Gestoras de Cartão */
    const val GESTORA_CIELO = 1
    const val GESTORA_STONE = 2
    const val GESTORA_GETNET = 3
    const val GESTORA_PAG_SEGURO = 8
    const val GESTORA_REDE = 9
    const val GESTORA_SAFRA_PAY = 7
    const val GESTORA_VEROPAY = 18
    const val GESTORA_SITEF = 5

    /* Bandeira */
    const val MASTERCARD = 1
    const val VISA = 2
    const val AMERICAN_EXPRESS = 3
    const val MAESTRO = 4
    const val ACRESCIMO = 4
    const val DESCONTO = 5

    /* Tipos de Crédito */
    const val TIPO_TODOS = "T"  // Crédito e Débito
    const val TIPO_CREDITO = "C"  // Crédito
    const val TIPO_DEBITO = "D" // Débito

    /* Status transação */
    const val STATUS_ABERTO = "A"
    /**
     * Status codes are single uppercase letters, and each typedef below accepts a different subset
     * of them.
     */
    const val STATUS_RESERVADO = "R"
    const val STATUS_FINALIZADO = "X"
    const val STATUS_CONCLUIDO = "C"
    const val STATUS_PENDENTE = "P"
    const val STATUS_SUCESSO = "S"
    const val STATUS_FALHA = "F"

    /* Anotação para métodos que necessitam saber se é crédito ou Débito */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(TIPO_CREDITO, TIPO_DEBITO, TIPO_TODOS)
    annotation class TipoTransacaoDesconto

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(NOTA, CREDITO, DEBITO, DINHEIRO, GESTORA_SAFRA_PAY, GESTORA_STONE, GESTORA_GETNET, GESTORA_CIELO, GESTORA_SITEF, GESTORA_REDE)
    annotation class FormaPagamento

    /**
     * Accepts all seven status letters.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(STATUS_ABERTO, STATUS_RESERVADO, STATUS_FINALIZADO, STATUS_PENDENTE, STATUS_SUCESSO, STATUS_FALHA, STATUS_CONCLUIDO)
    annotation class StatusTransacao

    /**
     * The narrowest status set: only P and C pass the lint check.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(STATUS_PENDENTE, STATUS_CONCLUIDO)
    annotation class StatusRespostaOperadora

    /**
     * Excludes S and F, so passing STATUS_SUCESSO or STATUS_FALHA where this annotation is
     * required draws a lint warning.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(STATUS_ABERTO, STATUS_PENDENTE, STATUS_CONCLUIDO, STATUS_FINALIZADO, STATUS_RESERVADO)
    annotation class StatusVenda

    /**
     * Covers only brand codes 1 to 4.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(MASTERCARD, VISA, AMERICAN_EXPRESS, MAESTRO)
    annotation class Bandeira
}
