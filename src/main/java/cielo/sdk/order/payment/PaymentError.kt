/*
 * Serializable payment failure with a description, empty by default, and an optional order.
 */
package cielo.sdk.order.payment

import cielo.orders.domain.Order

import java.io.Serializable

data class PaymentError(val description: String = "", val order: Order? = null) : Serializable
