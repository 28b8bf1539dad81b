/*
 * Declares the client side of an order service: binding, creating, placing, updating, listing and
 * finding orders, cancelling payments and checking orders out. Lookups return their result
 * directly, and several declare @Throws(RemoteException::class) so Java callers must handle that
 * checked exception. Cancellations and checkouts return nothing and report through a listener
 * instead. Most members are overloads that differ in which payment details are passed, and their
 * parameter order is not uniform.
 */
package cielo.sdk.order

import android.content.Context
import android.os.RemoteException

import cielo.orders.aidl.ParcelableOrder
import cielo.orders.domain.CancellationRequest
import cielo.orders.domain.CheckoutRequest
import cielo.orders.domain.Order
import cielo.orders.domain.ResultOrders
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentListener

interface BaseOrderManager {
    /**
     * The listener defaults to null, so a caller may bind without one.
     */
    fun bind(context: Context, bindListener: ServiceBindListener? = null)
    fun unbind()
    /**
     * Both placeOrder and updateOrder return a nullable Boolean, so callers must treat null as a
     * third outcome besides true and false.
     */
    fun placeOrder(order: Order): Boolean?
    fun updateOrder(order: Order): Boolean?
    @Throws(RemoteException::class)
    fun refreshOrdersFromServer()
    /**
     * Takes a page size and page number and returns a nullable ResultOrders that must be
     * null-checked.
     */
    @Throws(RemoteException::class)
    fun retrieveOrders(pageSize: Int, page: Int): ResultOrders?

    fun cancelOrder(context: Context, orderId: String, payment: Payment, value: Long, cancellationListener: CancellationListener)

    fun cancelOrder(context: Context, orderId: String, payment: Payment, cancellationListener: CancellationListener)

    fun cancelOrder(context: Context, orderId: String, payment: Payment, value: Long, merchantCode: String, cancellationListener: CancellationListener)

    fun cancelOrder(cancellationRequest: CancellationRequest, cancellationListener: CancellationListener)
    /**
     * Unlike retrieveOrders, this returns a non-null ParcelableOrder, so a missing order cannot
     * come back as null.
     */
    @Throws(RemoteException::class)
    fun retrieveOrderById(orderId: String): ParcelableOrder

    fun retrievePaymentType(context: Context): List<PrimaryProduct>

    /**
     * Every checkoutOrder overload reports through the PaymentListener; this one takes a prebuilt
     * CheckoutRequest, while the rest spell out orderId, value and payment choices.
     */
    fun checkoutOrder(checkoutRequest: CheckoutRequest, paymentListener: PaymentListener)
    /**
     * These overloads take primaryCode and secondaryCode as separate strings; options maps String
     * keys to values of any type and must be a HashMap.
     */
    fun checkoutOrder(orderId: String, value: Long, options: HashMap<String, Any>, paymentListener: PaymentListener)
    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, options: HashMap<String, Any>, paymentListener: PaymentListener)
    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, paymentListener: PaymentListener)
    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, paymentListener: PaymentListener)
    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, paymentListener: PaymentListener)
    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, paymentListener: PaymentListener)
    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener)
    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, options: HashMap<String, Any>, paymentListener: PaymentListener)
    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener)
    /**
     * These overloads take one PaymentCode in place of the two string codes.
     */
    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener)
    /**
     * Here ec comes after the listener, while in the installments overloads it comes before; the
     * two shapes are easy to confuse.
     */
    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener, ec: String)
    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, paymentListener: PaymentListener)
    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener)
    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String)
    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener)
    fun checkoutOrder(orderId: String, value: Long, paymentListener: PaymentListener)
    fun checkoutOrder(orderId: String, paymentListener: PaymentListener)

    /**
     * Each of the three families below has four overloads, with or without options and with or
     * without ec, and ec always follows the listener.
     */
    fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener)
    fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener)
    fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String)
    fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String)

    fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener)
    fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String)
    fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener)
    fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String)

    fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener)
    fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String)
    fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener)
    fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String)

    /**
     * When no reference is given, the new draft order gets "Pedido Externo"; the result is
     * non-null.
     */
    fun createDraftOrder(reference: String = "Pedido Externo"): Order
    /**
     * Looks an order up by amount, authCode and cieloCode together and returns it non-null.
     */
    @Throws(RemoteException::class)
    fun findOrder(amount: Long, authCode: String, cieloCode: String): ParcelableOrder
}
