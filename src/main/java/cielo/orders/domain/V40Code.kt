/*
 * Lists flow codes with their integer values, which skip some numbers such as 12 and 22 to 27, and
 * maps an Int back to its constant.
 */
package cielo.orders.domain

enum class V40Code(val code: Int) {

    UNKNOWN(-1),
    INICIALIZACAO(1),
    TESTE_COMUNICACAO(2),
    FECHAMENTO_LOTE(3),
    CREDITO_VISTA(4),
    CREDITO_PARC_ADM(5),
    CREDITO_PARC_LOJA(6),
    PRE_AUTORIZACAO(7),
    DEBITO_VISTA(8),
    DEBITO_PRE_DATADO(9),
    CREDIARIO_VENDA(10),
    CREDIARIO_SIMULACAO(11),
    ALIMENTACAO_REFEICAO(13),
    VISA_CASH_CONSUMO(14),
    VISA_CASH_SALDO(15),
    VISA_CASH_EXTRATO(16),
    RECARGA_CELULAR_CREDITO(17),
    RECARGA_CELULAR_DEBITO(18),
    PAGAMENTO_CONTA(19),
    CONSULTA_PAGAMENTO_CONTA(20),
    SAQUE(21),
    CANCELAMENTO_VENDA(28),
    INFORMACOES_ADICIONAIS(29),
    RESGATE_PREMIOS(30),
    FROTAS(32),
    CONSULTA_SALDO(33),
    SENHA_SUPERVISOR(34),
    SENHA_OPERADOR(35);

    companion object {

        fun getByCode(codigoFluxo: Int) : V40Code {

            // Scans every constant in order. Any value that is not listed, such as 12, returns
            // UNKNOWN, and passing -1 returns UNKNOWN as well.
            return V40Code.values().filter { codigoFluxo == it.code }.firstOrNull() ?: V40Code.UNKNOWN
        }
    }

}
