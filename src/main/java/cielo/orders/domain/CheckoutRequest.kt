package cielo.orders.domain

import cielo.sdk.order.payment.PaymentCode
import java.security.InvalidParameterException

class CheckoutRequest private constructor(

    /**
     * Identificador do pedido/fatura em seu PDV.
     */
    val orderId: String,

    /**
     * Valor total deste pedido/fatura.
     */
    val amount: Long,

    /**
     * EC que está fazendo o checkout.
     */
    val ec: String?,

    /**
     * Email do cliente para operações de contingência.
     */
    val email: String?,

    /**
     * Forma de pagamento que este pedido/fatura foi pago.
     */
    val paymentCode: PaymentCode?,

    /**
     * Quantidade de parcelas caso seja um créido parcelado.
     */
    val installments: Int,

    /**
     * Opções customizadas para o Checkout.
     */
    val options: HashMap<String, Any>?
) {

    /**
     * Defaults are amount 0, installments 1 and null for every other optional field.
     */
    class Builder {

        private var orderId: String? = null
        private var amount: Long = 0
        private var ec: String? = null
        private var paymentCode: PaymentCode? = null
        private var email: String? = null
        private var installments: Int = 1
        private var options: HashMap<String, Any>? = null

        fun orderId(orderId: String) : Builder {

            this.orderId = orderId
            return this
        }

        fun email(email: String): Builder {

            this.email = email
            return this
        }

        fun amount(value: Long): Builder {

            this.amount = value
            return this
        }

        fun installments(installments: Int): Builder {

            this.installments = installments
            return this
        }

        fun paymentCode(paymentCode: PaymentCode): Builder {

            this.paymentCode = paymentCode
            return this
        }

        fun ec(ec: String): Builder {

            this.ec = ec
            return this
        }

        fun options(options: HashMap<String, Any>) : Builder {
            this.options = options
            return this
        }

        /**
         * orderId is the only required field; build() throws InvalidParameterException if it was
         * never set. Amount, installments and the rest are not checked.
         */
        fun build() : CheckoutRequest {

            val orderId = this.orderId ?: throw InvalidParameterException("Order ID não pode ser nulo.")
            return CheckoutRequest(orderId,amount, ec, email, paymentCode, installments, options)
        }

    }

}
