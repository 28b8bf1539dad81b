package cielo.orders.domain

class CancellationRequest private constructor(

    /**
     * Id do pedido/fatura que será cancelada
     */
    val orderId: String?,

    /**
     * Valor que será cancelado/estornado
     */
    val amount: Long,

    /**
     * EC que está fazendo o Cancelamento
     */
    val ec: String?,

    /**
     * Código Cielo da transação que originou o Cancelamento
     */
    val cieloCode: String?,

    /**
     * Código Autorização da transação que originou o Cancelamento
     */
    val authCode: String?,

    /**
     * Opções customizadas do Cancelamento
     */
    val options: HashMap<String, Any>?

) {

    /**
     * No field is validated, so build() always succeeds; unset strings stay null, amount stays 0
     * and options stays null.
     */
    class Builder {

        private var orderId: String? = null
        private var authCode: String? = null
        private var cieloCode: String? = null
        private var amount: Long = 0L
        private var ec: String? = null
        private var options: HashMap<String, Any>? = null

        /**
         * Id do pedido/fatura que será cancelada
         */
        fun orderId(orderId: String): Builder {
            this.orderId = orderId
            return this
        }

        /**
         * Código Autorização da transação que originou o Cancelamento
         */
        fun authCode(authCode: String): Builder {
            this.authCode = authCode
            return this
        }

        /**
         * Código Cielo da transação que originou o Cancelamento
         */
        fun cieloCode(cieloCode: String): Builder {
            this.cieloCode = cieloCode
            return this
        }

        /**
         * Valor que será cancelado/estornado
         */
        fun value(value: Long): Builder {
            this.amount = value
            return this
        }

        /**
         * EC que está fazendo o Cancelamento
         */
        fun ec(ec: String): Builder {
            this.ec = ec
            return this
        }

        /**
         * Opções customizadas do Cancelamento
         */
        fun options(options: HashMap<String, Any>) : Builder {
            this.options = options
            return this
        }

        /**
         * Passes fields in the constructor's order, where ec comes before cieloCode and authCode.
         */
        fun build(): CancellationRequest {
            return CancellationRequest(orderId, amount, ec, cieloCode, authCode, options)
        }

    }

}
