package com.cylenor.qualitypdv.global

object CGetNet {
    const val ORIGIN_TERMINAL = "originTerminal"
    const val TRANSACTION_DATE = "transactionDate"
    const val EXTRA_SCREEN = "extraScreens" // Campos extras
    const val EXTRA_SCREEN_RESULT = "extraScreensResult" // Resultado campos extras

    const val RESULT_DETAILS = "resultDetails"
    const val EXTRA_DATA = "extraData"
    const val NSU = "nsu"
    const val CV_NUMBER = "cvNumber"
    const val BRAND = "brand"
    const val AMOUNT = "amount"
    const val AUTHORIZATION_CODE = "authorizationCode"

    const val NOTA_RETORNO = "automationSlip" // Nota retorno
    const val LOGO_GETNET = "getnetLogo" // Logo Getnet
    const val LOGO_PIX = "pixLogo" // Logo PIX
    const val NOTA_RETORNO_PIX = "pixPayloadResponse"  // Nota retorno PIX
    const val DADOS_RETORNO_PIX = "automationPixSlip"
    /**
     * Holds the same string as CV_NUMBER, so either constant gives the identical key text.
     */
    const val CVNUMBER = "cvNumber"

    /**
     * Raw string describing one page with two buttons, a skip action and an append action, and a
     * single edit_text field keyed cpf. That field carries v_cpf and v_required validation
     * entries, each with its own error text. A const val cannot call trimIndent, so the leading
     * spaces and line breaks remain in the value. JSON parsers ignore that whitespace between
     * tokens, but an exact string comparison would not.
     */
    const val JSON_EXTRA_SCREENS = """
                                {
                                    "pages": [
                                                {
                                                    "buttons": [
                                                        {
                                                            "action": "skip",
                                                            "key": "btn1",
                                                            "text": "Não preencher"
                                                        },
                                                        {
                                                            "action": "append",
                                                            "key": "btn2",
                                                            "text": "Preencher"
                                                        }
                                                    ],
                                                    "fields":[
                                                        {
                                                            "hint": "Digite seu cpf.",
                                                            "tag": "1234",
                                                            "key": "cpf",
                                                            "type": "edit_text",
                                                            "v_cpf": {
                                                                "err": "CPF inválido",
                                                                "value": "true"
                                                            },
                                                            "v_required": {
                                                                "err": "Campo obrigatório",
                                                                "value": "true"
                                                            }
                                                        }
                                                    ],
                                                    "subTitle": "Digite o seu cpf.",
                                                    "title": "CPF"
                                                }
                                        ]
                                }
                                """

    /*URL Getnet*/
    const val LINK_GET_INFOS = "getnet://pagamento/v1/getinfos" // Obter Informacoes
    const val LINK_PAGAMENTO = "getnet://pagamento/v3/payment" // Pagamentos
    const val LINK_PRE_AUTORIZACAO = "getnet://pagamento/v1/pre-authorization" // Pre Autorizacao
    const val LINK_REEMBOLSO = "getnet://pagamento/v1/refund" // Reembolso
    const val LINK_REIMPRIMIR = "getnet://pagamento/v1/reprint" // Reimprimir

    const val LINK_PREMMIA_RESCUE = "premmia://rescue" // Resgate
    const val LINK_PREMMIA_PAYMENT = "premmia://payment" // Pagar
    const val LINK_PREMMIA_REPRINT = "premmia://reprint" // Reimpressao

    /* Parâmetros dos comandos */
    const val PARAMETRO_PIX = "pix"
    const val PARAMETRO_CREDITO = "credit"
    const val PARAMETRO_DEBITO = "debit"
    const val PARAMETRO_VOUCHER = "voucher"

    /**
     * Declared as a String, so it equals only the text "986" and never the number.
     */
    const val PARAMETRO_CODIGO_VALOR = "986"
    /**
     * Two alternative values for where the currency sits relative to the amount.
     */
    const val PARAMETRO_CURRENCY_BEFORE = "CURRENCY_BEFORE_AMOUNT"
    const val PARAMETRO_CURRENCY_AFTER = "CURRENCY_AFTER_AMOUNT"
    /**
     * Installment-type values, one funded by the merchant and one by the card issuer.
     */
    const val PARAMETRO_PARCELAMENTO_LOJA = "creditMerchant"
    const val PARAMETRO_PARCELAMENTO_EMISSOR = "creditIssuer"

    /* Titulos dos comandos */
    const val TITULO_ID_CALLER = "callerId"
    const val TITULO_PAGAMENTO = "paymentType"
    /**
     * Same text as AMOUNT, so both constants resolve to the identical key.
     */
    const val TITULO_VALOR = "amount"
    const val TITULO_CODIGO_VALOR = "currencyCode"
    const val TITULO_CURRENCY_POSITION = "currencyPosition"
    const val TITULO_TIPO_PARCELAMENTO = "creditType"
    const val TITULO_NUMERO_PARCELAS = "installments"
    const val ALLOW_PRINT_CURRENT_TRANSACTION = "allowPrintCurrentTransaction"

    /* Dados obrigatórios */
    const val DADOS_OBRIGATORIOS_GERAL = "mandatory_all_receipts_fields"

    /* Retornos */
    const val SUCESSO = "0"
    /**
     * Result codes are one-character strings, not integers, so they must be compared with string
     * equality rather than numerically.
     */
    const val NEGADA = "1"
    const val CANCELADA = "2"
    const val FALHA = "3"
    const val ERRO_DESCONHECIDO = "4"

    /* Request code */
    const val REQUEST_CODE = 10001

    const val GNET_LARGURA_IMPRESSAO = 382
}
