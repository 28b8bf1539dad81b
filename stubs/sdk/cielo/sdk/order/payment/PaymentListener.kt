// Stand-in for the Cielo LIO order SDK (cielo.sdk.order.payment.PaymentListener), which no
// registry serves.
package cielo.sdk.order.payment

import cielo.orders.domain.Order

/**
 * Outcome of a checkout: onStart first, then exactly one of onPayment, onCancel or onError.
 */
interface PaymentListener {
    fun onStart()
    fun onPayment(order: Order)
    fun onCancel()
    fun onError(error: PaymentError)
}
