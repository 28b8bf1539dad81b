// Stand-in for the Cielo LIO order SDK (cielo.sdk.order.payment.Payment), which no registry
// serves.
package cielo.sdk.order.payment

import java.io.Serializable

/**
 * One card payment of an order: amount in cents, masked card number, brand, the acquirer's codes
 * and any further fields by name (e.g. "primaryProductName").
 */
class Payment(
    val amount: Long,
    val installments: Int,
    val mask: String,
    val brand: String,
    val cieloCode: String,
    val authCode: String,
    val paymentFields: Map<String, String>
) : Serializable {

    /**
     * Copies a payment (a transaction of a ParcelableOrder) into an Order.
     */
    constructor(transaction: Payment) : this(
        transaction.amount,
        transaction.installments,
        transaction.mask,
        transaction.brand,
        transaction.cieloCode,
        transaction.authCode,
        HashMap(transaction.paymentFields)
    )
}
