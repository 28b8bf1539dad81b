/*
 * Holds the app's shared fixed values in one singleton object: build switches, payment provider
 * names, payment-method labels, Intent extra keys, request codes, flow identifiers, status codes
 * and a privacy-policy text. Nothing here is computed or changes at run time. Every member is a
 * const val, so other code reads each one by name and there is no setup order to follow. A value's
 * type matters as much as its text, because a String "1" and an Int 1 never compare equal.
 */
package com.cylenor.qualitypdv.global

object Constantes {
    /**
     * Build switches are compile-time Booleans. A const value is copied into each place that reads
     * it, so changing one only takes effect after all code that uses it is rebuilt.
     */
    const val BUILD_PLAYSTORE = true
    const val BUILD_DX8_FI = false
    const val BUILD_CIELO = false
    const val BUILD_UNICA = false
    const val BUILD_MSITEF = false
    const val BUILD_SITEF_GETNET = false
    /**
     * A CPF has eleven digits, so this is the length of a CPF given as digits only.
     */
    const val TAMANHO_CPF = 11
    const val TAMANHO_DO_CNPJ = 15
    const val FIDELIDADE_TIPO_CPF_CNPJ = 1
    /**
     * Provider names are upper-case text. A match against them is exact and case-sensitive, so
     * "Rede" would not equal REDE.
     */
    const val REDE = "REDE"
    const val MSITEF = "MSITEF"
    const val STONE = "STONE"
    const val SITEF = "SITEF"
    const val GRANITO = "GRANITO"
    const val CIELO = "CIELO"
    const val PLAYSTORE = "PLAYSTORE"
    const val SAFRAPAY = "SAFRAPAY"
    const val VEROPAY = "VEROPAY"
    const val GETNET = "GETNET"
    const val INOVEBANCO = "INOVEBANCO"
    const val AME = "AME"
    const val OS_JET_OIL = "OS_JET_OIL"
    const val ATENDIMENTO_JET_OIL = "ATENDIMENTO_JET_OIL"
    /**
     * Contract codes are Strings, not Ints, so they compare as text; "22" never equals the number
     * 22.
     */
    const val CODIGO_CONTRATO_POSTO_AKI = "22"
    const val CODIGO_CONTRATO_POSTO_AKI_99_POP = "82"
    const val CODIGO_CONTRATO_JET_OIL = "71"
    const val CODIGO_CONTRATO_FIDELIMAX = "81"
    /**
     * These three keys are only useful if the code that writes an extra and the code that reads it
     * both use the same constant.
     */
    const val EXTRA_FLUXO = "EXTRA_FLUXO"
    const val EXTRA_SUBFLUXO = "EXTRA_SUBFLUXO"
    const val EXTRA_ERRO = "EXTRA_ERRO"
    /**
     * These identifiers are kept as text so leading zeros survive. For example, "04082023".toInt()
     * gives 4082023, and that number's text no longer equals the original.
     */
    const val ID_PRAZO_REGASTE_MEUPOSTO = "21072022"
    const val ID_PRAZO_PROMOFLEX = "16122022"
    const val ID_PRAZO_PROMOFLEX_RESGATE = "20122022"
    const val ID_PRAZO_PROMOCOES_WEBPOSTOABASTECE = "04082023"
    const val ID_PRAZO_POSTO_AKI = "6879872"
    const val ID_PRAZO_CASHBACK = "4657983"
    const val ID_PRAZO_CRM_BONUS = "09092022"
    const val ID_PRAZO_PONTOCASH = "21092023"
    /**
     * Payment-method labels can contain spaces, parentheses and accented letters, such as
     * "PROMOÇÕES ABASTECE". Any comparison must match the exact characters, accents included.
     */
    const val FORMA_PAGAMENTO_APETRUS = "APETRUS"
    const val FORMA_PAGAMENTO_DINHEIRO = "DINHEIRO"
    const val FORMA_PAGAMENTO_CREDITO = "CREDITO"
    const val FORMA_PAGAMENTO_DEBITO = "DEBITO"
    const val FORMA_PAGAMENTO_QR_CODE = "QR CODE"
    const val FORMA_PAGAMENTO_PROMOCOES_WEBPOSTOABASTECE = "PROMOÇÕES ABASTECE"
    const val FORMA_PAGAMENTO_POSTO_AKI = "POSTO AKI"
    const val FORMA_PAGAMENTO_CASHBACK = "CASHBACK"
    const val FORMA_PAGAMENTO_CRM_BONUS = "CRM BONUS"
    const val FORMA_PAGAMENTO_VOUCHER = "VOUCHER"
    const val FORMA_PAGAMENTO_99_POP = "99 ABASTECE"
    const val FORMA_PAGAMENTO_PONTOCASH = "PONTO CASH"
    const val FORMA_PAGAMENTO_GAS_4US = "GAS4US"
    const val FORMA_PAGAMENTO_GAS_4US_QR_CODE = "GAS4US (QR-CODE)"
    const val FORMA_PAGAMENTO_CASHBACK_CIBUS = "CASHBACK CIBUS"
    const val FORMA_PAGAMENTO_IPIRANGA = "IPIRANGA"
    const val FORMA_PAGAMENTO_PIX = "TEF PIX"
    const val FORMA_PAGAMENTO_TEF_CREDITO = "TEF CREDITO"
    const val FORMA_PAGAMENTO_TEF_DEBITO = "TEF DEBITO"
    const val FORMA_PAGAMENTO_TEF_FROTA = "TEF FROTA"
    const val FORMA_PAGAMENTO_CASHBACK_MEUPOSTO = "MEUPOSTO CASHBACK"
    const val FORMA_PAGAMENTO_PROMOFLEX_DESCONTO_CASHBACK = "PROMOFLEX"
    const val FORMA_PAGAMENTO_PRO_FROTAS = "PRO FROTAS"
    const val EXTRA_MESA = "MESA"
    /**
     * Table-related constants mix types: MESA_FECHADA is an Int and MESA_ENCERRADA is a String.
     * Each must be checked against a value of its own type.
     */
    const val MESA_FECHADA = 280
    const val MESA_ENCERRADA = "MESA_ENCERRADA"
    /**
     * Flow identifiers come as Ints here and as Strings from FLUXO_PAGAR_MESA_RESTAURANTE on. Each
     * one is only distinct within the group and type it is compared against.
     */
    const val FLUXO_SITEF = 10
    const val FLUXO_REDE = 20
    const val FLUXO_GET_NET = 10001
    const val FLUXO_INOVE_BANCO = 31
    const val FLUXO_INOVE_BANCO_ESTORNO = 32
    const val FLUXO_PAGAR_MESA_RESTAURANTE = "FLUXO_RESTAURANTE"
    const val FLUXO_MSITEF_PAGAMENTO = "PAGAMENTO_MSITEF"
    const val FLUXO_MSITEF_REIMP = "REIMPRESSAO_MSITEF"
    const val FLUXO_MSITEF_CANCEL = "CANCELAMENTO_MSITEF"
    const val FLUXO_MSITEF_ADMIN = "MENU_ADMIN_MSITEF"
    const val FLUXO_RESTAURAR_VENDA = "FLUXO_RESTAURAR_VENDA"
    const val FLUXO_RESGATAR_PRODUTO_ABASTECE = "FLUXO_RESGATAR_PRODUTO_ABASTECE"
    const val FLUXO_RESGATAR_PRODUTO_POSTO_AKI = "FLUXO_RESGATAR_PRODUTO_POSTO_AKI"
    /**
     * These four operation codes run in order from 0 to 3 with no gaps.
     */
    const val FLUXO_OPERACOES_SANGRIA = 0
    const val FLUXO_OPERACOES_SUPRIMENTO = 1
    const val FLUXO_OPERACOES_RELATORIO_VENDAS = 2
    const val FLUXO_OPERACOES_RELATORIO_FECHAMENTO_DE_CAIXA = 3
    const val IMP_COMPROVANTE_SUPRIMENTO = "IMP_COMPROVANTE_SUPRIMENTO"
    const val IMP_COMPROVANTE_SANGRIA = "IMP_COMPROVANTE_SANGRIA"
    /**
     * This is a literal text using a comma as the decimal separator. It only matches a total whose
     * formatting gives exactly these characters, including the space after "R$".
     */
    const val TOTAL_VAZIO = "Total: R$ 0,00"
    const val VEICULO_CLIENTE_SEM_LIMITE = "LIMITE_VEICULO_INSUFICIENTE"
    const val CLIENTE_SEM_LIMITE = "LIMITE_INSUFICIENTE"
    const val ADMNISTRADORA_NAO_ENCONTRADA_ERROR = "ADMINISTRADORA_NAO_ENCONTRADA"
    /**
     * Scanner result keys. The Int BARCODE is separate from these String keys.
     */
    const val EXTRA_REQUEST_CODE = "REQUEST_CODE"
    const val EXTRA_SCAN_RESULT = "SCAN_RESULT"
    const val EXTRA_SCAN_FORMAT = "SCAN_RESULT_FORMAT"
    const val BARCODE = 1
    const val EXTRA_PRODUTOS = "PRODUTOS"
    const val EXTRA_ITENS = "ITENS"
    const val EXTRA_SHOPPING_CART = "SHOPPING_CART"
    const val EXTRA_TOTAL_PAGAR = "TOTAL_PAGAR"
    const val EXTRA_FORMA_PAGAMENTO = "FORMA_PAGAMENTO"
    const val EXTRA_ATALHO_PAGAMENTO = "ATALHO_PAGAMENTO"
    const val EXTRA_PONTOCASH_CLIENTE_INFO = "EXTRA_PONTOCASH_CLIENTE_INFO"
    const val EXTRA_PONTOCASH_TRANSACAO_INFO = "EXTRA_PONTOCASH_TRANSACAO_INFO"
    const val EXTRA_FORMA_SWIPE = "FORMA_PGTO_SWIPE"
    const val EXTRA_FORMA_PAGAMENTO_ESCOLHIDA = "FORMA_PAGAMENTO_ESCOLHIDA"
    const val EXTRA_IS_SWIPE = "IS_SWIPE"
    const val EXTRA_TRANSACAO = "TRANSACAO"
    const val EXTRA_VENDA = "VENDA"
    const val EXTRA_TRANSACAO_RESULT_CODE = "TRANSACAO_RESULT_CODE"
    const val EXTRA_ITEM_RESTAURANTE = "ITEM_RESTAURANTE"
    const val EXTRA_MATR_FUN = "MATR_FUN"
    const val EXTRA_AUT_FIDELIDADE = "EXTRA_AUT_FIDELIDADE"
    const val EXTRA_NOME_METODO = "NOME_METODO"
    const val EXTRA_TIPO_PAGAMENTO = "TIPO_PAGAMENTO"
    const val EXTRA_TIPO_RESGATE_WEB_ABASTECE = "EXTRA_TIPO_RESGATE_WEB_ABASTECE"
    const val EXTRA_TIPO_CODIGO_POSTO_AKI = "EXTRA_TIPO_CODIGO_POSTO_AKI"
    const val EXTRA_OPERADORA_QR_CODE = "EXTRA_OPERADORA_QR_CODE"
    const val EXTRA_PRODUTOS_GRUPO = "EXTRA_PRODUTOS_GRUPO"
    const val EXTRA_VENDER_PRODUTOS = "vender_produtos"
    const val EXTRA_CD_BICO = "CD_BICO"
    const val EXTRA_DS_PRODUTO = "DS_PRODUTO"
    const val EXTRA_KITS_VARIAVEIS = "PRODUTOS_VARIAVEIS"
    const val EXTRA_CLIENTE = "CLIENTE"
    const val EXTRA_SEARCH_ARG = "EXTRA_SEARCH_ARG"
    /**
     * The stored key text is not the same as the constant's name, here and in
     * EXTRA_PRAZO_RESGATE_WEB_ABASTECE. Other code has to use these constants, or these exact
     * strings, for the lookup to match.
     */
    const val EXTRA_SEARCH_TYPE = "EXTRA_SERACH_TYPE"
    const val EXTRA_PRODUTOS_RESGATE_POSTO_AKI = "RESGATE_PRODUTOS_POSTO_AKI"
    const val EXTRA_PRAZO_RESGATE_WEB_ABASTECE = "PRAZO_WEB_ABSATECE"
    /**
     * Redemption kinds are the text "1" and "0", not numbers, so they must be compared as Strings.
     */
    const val WEB_ABASTECE_RESGATE_PRODUTO = "1"
    const val WEB_ABASTECE_RESGATE_VALOR = "0"
    /**
     * Request codes are plain Ints. A code only needs to be distinct from the others that reach
     * the same result handler; 41, for instance, is used both here and by
     * FLUXO_PROMOCOES_WEBPOSTOABASTECE.
     */
    const val REQUEST_CONFIG_ACTIVITY = 1
    const val REQUEST_FLUXO_PAGAMENTO = 2
    const val REQUEST_FLUXO_PRODUTO = 3
    const val REQUEST_FLUXO_FILTRO = 4
    const val REQUEST_EDITAR_PRODUTOS_CARRINHO_INICIADO = 5
    const val REQUEST_FLUXO_BICOS = 6
    const val REQUEST_FLUXO_SCANNER = 999
    const val REQUEST_CLIENTE_ID = 11
    const val REQUEST_FLUXO_RESGATE_CASHBACK = 12
    const val REQUEST_FLUXO_RESGATE_PRODUTO = 13
    const val REQUEST_FLUXO_RESTAURANTE = 9
    const val REQUEST_FLUXO_RPS = 25
    const val REQUEST_PONTUA_KMV = 25
    const val REQUEST_CRM_BONUS = 28
    const val REQUEST_FLUXO_PREMMIA_GETNET = 1001
    const val REQUEST_FLUXO_EDITAR_CESTA = 41
    const val REQUEST_ADD_ITEM_RESTAURANTE = 17
    const val REQUEST_BARCODE_CANCELLED = 16
    const val REQUEST_FLUXO_BARCODE = 15
    const val REQUEST_FLUXO_QRCODE = 18
    const val REQUEST_PONTOCASH_CONSULTA = 37
    const val REQUEST_PONTOCASH_RESGATE = 38
    const val READ_QRCODE_PROMOFLEX = 39
    const val READ_QRCODE_GAS4US = 45
    const val REQUEST_BUSCAR_MESA_BAR_CODE = 35
    const val REQUEST_INSERIR_MESA_BAR_CODE = 36
    const val CADASTRO_ADMINISTRADORA = 23
    const val REDE_REFUND_REQUEST = 3
    const val REQUEST_FLUXO_IDENTIFICAR = 43
    const val ADICIONAR_EXTRAS = 1
    const val REQUEST_CODE_POSTO_AKI = 30
    const val REQUEST_VINCULA_COMISSAO = 32
    const val REQUEST_CODE_MSITEF = 33
    const val REQUEST_ABASTECEAI_PIX = 51
    const val REQUEST_ABASTECEAI_QRCODE = 52
    const val REQUEST_ABASTECEAI_DIGITADO = 50
    const val REQUEST_FIDELIMAX = 53
    const val REQUEST_RESGATE_KMV = 54
    const val CARRINHO_QUITADO = "C"
    const val PESQUISAR = 0
    const val FLUXO_IMPRIMIR_PROMISSORIA = 1
    const val FLUXO_FINALIZAR_ASSINATURA_OBRIGATORIA = 2
    const val FLUXO_PAG_SEGURO = 22
    const val FLUXO_PAG_SEGURO_REFUND = 28
    const val FLUXO_OS_JET_OIL = 33
    const val FLUXO_PRO_FROTAS = 34
    const val FLUXO_PAG_SEGURO_REIMPRESSAO = 29
    const val FLUXO_PRESET_BOMBA = 24
    /**
     * Preset return values run from 0 to 2, in the order OK, wait, error.
     */
    const val RET_PRESET_OK = 0
    const val RET_PRESET_WAIT = 1
    const val RET_PRESET_ERR = 2
    /**
     * Preset statuses are one-letter Strings. A Char such as 'P' will not equal PRESET_PENDENTE,
     * and PIC_PAY uses the same letter in another group.
     */
    const val PRESET_PENDENTE = "P"
    const val PRESET_EXECUTANDO = "E"
    const val PRESET_FALHA = "F"
    const val PRESET_NAO_LIBERADO = "N"
    const val PRESET_REALIZADO = "R"
    const val FLUXO_PONTUAR_MEUPOSTO = 26
    const val FLUXO_RESGATAR_CASH_BACK_MEUPOSTO = 27
    const val FLUXO_ABASTECIMENTO = 42
    const val IMP_COMPROVANTE = "IMPRIMIR_COMPROVANTE_PAGAMENTO"
    const val RE_IMP_RECIBO_CARTAO = "RE-IMPRIMIR_RECIBO_CARTAO"
    const val IMP_PROMISSORIA = "IMPRIMIR_NOTA_PROMISSORIA"
    /**
     * ULTIMOS_DIGITOS_CARTAO is a count of trailing card digits, and QTD_MAX_VIAS_IMPRESSOES is an
     * upper bound on the number of printed copies.
     */
    const val ULTIMOS_DIGITOS_CARTAO = 4
    const val QTD_MAX_VIAS_IMPRESSOES = 3
    const val BICO_MODEL = "BICO_MODEL"
    const val PAG_PIX = "QB"
    const val TIPO_FILTRO_ABST = "TIPO_FILTRO"
    const val PRAZO_DINHEIRO = 1
    const val PRAZO_CREDITO_SWIPE = 2
    const val PRAZO_DEBITO_SWIPE = 3
    const val PRAZO_VOUCHER_SWIPE = 4
    /**
     * PRAZO_CARTAO_STRING is PRAZO_CARTAO zero-padded to three characters: "11".padStart(3, '0')
     * gives "011". Keep the two in step if either changes.
     */
    const val PRAZO_CARTAO = 11
    const val PRAZO_CARTAO_STRING = "011"
    const val PRAZO_ABASTECE_AI_DIGITADO = "ABASTECE AÍ DIGITADO"
    const val PRAZO_ABASTECE_AI_PIX = "PIX IPIRANGA"
    const val PRAZO_ABASTECE_AI_QRCODE = "ABASTECE AÍ QRCODE"
    const val INSERCAO_MANUAL = "FOI_INSERIDO_MANUAL"
    /**
     * This is a String "0", so a check must compare text, not the number zero.
     */
    const val precoAprovado = "0"
    const val FLUXO_VEROPAY = 40
    const val FLUXO_VEROPAY_PAGAMENTO = "PAGAMENTO"
    const val FLUXO_VEROPAY_ESTORNO = "ESTORNO"
    const val CANCELAR_TRANSACAO = "CANCELAR_TRANSACAO"
    /**
     * This FLUXO value is an Int that sits alongside the VEROPAY String sub-flows above it.
     */
    const val FLUXO_PROMOCOES_WEBPOSTOABASTECE = 41
    const val ACTIVITY_COMPROVANTE_PONTUAR = "ACTIVITY_COMPROVANTE_PONTUAR"
    const val ACTIVITY_COMPROVANTE = "ACTIVITY_COMPROVANTE"
    const val FLUXO_STONE = 7
    const val FLUXO_SAFRA_PAY = 8
    /**
     * Wallet identifiers are short upper-case codes that are compared as text.
     */
    const val MERCADO_PAGO = "MP"
    const val PIC_PAY = "P"
    /**
     * SafraPay print statuses are Ints: 0 means printed, and the other two are separate non-zero
     * codes.
     */
    const val STATUS_SAFRAPAY_SEMPAPEL = 240
    const val STATUS_SAFRAPAY_IMPRESSAO_OK = 0
    const val STATUS_SAFRAPAY_IMPRIMINDO = 247
    const val PAGSEGURO = "PAGSEGURO"
    const val BAD_REQUEST = "BAD_REQUEST"

    //POLITICA DE PRIVACIDADE
    const val POLITICA_DE_PRIVACIDADE = """
Todas as suas informações pessoais recolhidas, serão usadas para tornar a sua experiência no nosso app o mais produtiva e agradável possível.

A garantia da confidencialidade dos dados pessoais dos utilizadores do nosso app é importante para a Empresa Exemplo.

Todas as informações pessoais relativas a clientes diretos e indiretos que usem o WebPostoPDV serão tratadas em concordância com a Lei da Proteção de Dados Pessoais de 26 de outubro de 1998 (Lei n.º 67/98).

A informação pessoal recolhida pode incluir o seu nome, e-mail, número de telefone e/ou celular, morada, data de nascimento e/ou outros.

O uso do WebPostoPDV pressupõe a aceitação deste Acordo de privacidade.

A equipe do WebPostoPDV reserva-se ao direito de alterar este acordo sem aviso prévio.

Deste modo, recomendamos que consulte a nossa política de privacidade com regularidade de forma a estar sempre atualizado.
        """
    /**
     * CASHBACK_DESCONTO_REJEITADO sits one above MESA_FECHADA, and both are Ints compared by
     * value.
     */
    const val CASHBACK_DESCONTO_REJEITADO = 281
    /**
     * Each MARKA key's text is the same as its own name, so the key and its text can be used
     * interchangeably.
     */
    const val MARKA_MENSAGEM = "MARKA_MENSAGEM"
    const val MARKA_RESULTADO = "MARKA_RESULTADO"
    const val MARKA_RESPOSTA = "MARKA_RESPOSTA"
    const val MARKA_PROXIMA_PERGUNTA = "MARKA_PROXIMA_PERGUNTA"
    const val MARKA_OK = "MARKA_OK"
    const val MARKA_ERRO = "MARKA_ERRO"
    const val MARKA_CADASTRAR_CLIENTE = "MARKA_CADASTRAR_CLIENTE"
    const val MARKA_TAGS = "MARKA_TAGS"
    const val MARKA_CPF_CNPJ_NAO_ENCONTRADO = "MARKA_CPF_CNPJ_NAO_ENCONTRADO"
    const val COMPROVANTE_LOJISTA = "LOJISTA"
    /**
     * The text "CLIENTE" is the same as EXTRA_CLIENTE's, so the two cannot be told apart by value
     * if both land in the same map or Bundle.
     */
    const val COMPROVANTE_CLIENTE = "CLIENTE"

    const val EXTRA_VALOR_ABASATECIMENTOS = "VALOR_ABASTECIMENTOS"
    /**
     * Unlike most constants here, this is a full message in Portuguese rather than a key or code.
     */
    const val ESTOQUE_INSUFICIENTE = "Produto com estoque insuficiente."

    /**
     * ABASTECE_AI_DINHEIRO is a key whose text equals its name, like the MARKA keys above.
     */
    const val ABASTECE_AI_DINHEIRO = "ABASTECE_AI_DINHEIRO"
}
