// Stand-in for the Cielo LIO order service client (cielo.sdk.order.OrderManager of the LIO SDK,
// which no registry serves). There is no LIO payment service on this device: binding succeeds at
// once, orders are kept in this object's memory, every checkout ends in PaymentListener.onError
// because no card can be read, and cancellations (also card-terminal work) are refused.
package cielo.sdk.order

import android.content.Context
import android.os.RemoteException
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.domain.CancellationRequest
import cielo.orders.domain.CheckoutRequest
import cielo.orders.domain.Credentials
import cielo.orders.domain.Item
import cielo.orders.domain.Order
import cielo.orders.domain.OrderType
import cielo.orders.domain.ResultOrders
import cielo.orders.domain.Status
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentError
import cielo.sdk.order.payment.PaymentListener
import java.util.Date
import java.util.UUID

/**
 * The credentials and context arguments are dropped in this stub; the LIO SDK's OrderManager uses
 * them to reach the Cielo order service.
 */
class OrderManager(credentials: Credentials, context: Context) : BaseOrderManager {

    private val orders = LinkedHashMap<String, Order>()
    private var bindListener: ServiceBindListener? = null
    private var bound = false

    /**
     * Nothing is bound in this stub and onServiceBoundError is never called, whereas the LIO SDK
     * connects to the order service before it reports onServiceBound.
     */
    override fun bind(context: Context, bindListener: ServiceBindListener?) {
        this.bindListener = bindListener
        bound = true
        bindListener?.onServiceBound()
    }

    override fun unbind() {
        val listener = bindListener
        bindListener = null
        if (bound) {
            bound = false
            listener?.onServiceUnbound()
        }
    }

    override fun createDraftOrder(reference: String): Order {
        val now = Date()
        return Order(
            ParcelableOrder(
                id = UUID.randomUUID().toString(),
                reference = reference,
                status = Status.DRAFT,
                type = OrderType.PAYMENT,
                createdAt = now,
                lastModificationDate = now
            )
        )
    }

    /**
     * Moves the order to ENTERED and keeps it; false when its status does not allow that.
     */
    override fun placeOrder(order: Order): Boolean? {
        if (!order.place()) {
            return false
        }
        order.updatedAt = Date()
        orders[order.id] = order
        return true
    }

    /**
     * Replaces a placed order with this copy; false for an order never placed.
     */
    override fun updateOrder(order: Order): Boolean? {
        if (!orders.containsKey(order.id)) {
            return false
        }
        order.updatedAt = Date()
        orders[order.id] = order
        return true
    }

    /** The orders live in this object only, so there is nothing to fetch. */
    @Throws(RemoteException::class)
    override fun refreshOrdersFromServer() {
    }

    /** Pages are counted from 0, in the order the orders were placed. */
    @Throws(RemoteException::class)
    override fun retrieveOrders(pageSize: Int, page: Int): ResultOrders? =
        ResultOrders(orders.values.drop(page * pageSize).take(pageSize).map { parcel(it) })

    @Throws(RemoteException::class)
    override fun retrieveOrderById(orderId: String): ParcelableOrder =
        parcel(orders[orderId] ?: throw RemoteException("Pedido $orderId não encontrado."))

    @Throws(RemoteException::class)
    override fun findOrder(amount: Long, authCode: String, cieloCode: String): ParcelableOrder {
        val order = orders.values.firstOrNull { order ->
            order.payments.any { it.amount == amount && it.authCode == authCode && it.cieloCode == cieloCode }
        } ?: throw RemoteException("Nenhum pedido com o pagamento $cieloCode/$authCode.")
        return parcel(order)
    }

    /** The payment types are listed by the LIO payment service, which is absent. */
    override fun retrievePaymentType(context: Context): List<PrimaryProduct> = emptyList()

    override fun cancelOrder(context: Context, orderId: String, payment: Payment, value: Long, cancellationListener: CancellationListener) =
        refuseCancellation()

    override fun cancelOrder(context: Context, orderId: String, payment: Payment, cancellationListener: CancellationListener) =
        refuseCancellation()

    override fun cancelOrder(context: Context, orderId: String, payment: Payment, value: Long, merchantCode: String, cancellationListener: CancellationListener) =
        refuseCancellation()

    override fun cancelOrder(cancellationRequest: CancellationRequest, cancellationListener: CancellationListener) =
        refuseCancellation()

    override fun checkoutOrder(checkoutRequest: CheckoutRequest, paymentListener: PaymentListener) =
        checkout(checkoutRequest.orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, options: HashMap<String, Any>, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, options: HashMap<String, Any>, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, options: HashMap<String, Any>, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener, ec: String) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, value: Long, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrder(orderId: String, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) =
        checkout(orderId, paymentListener)

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) =
        checkout(orderId, paymentListener)

    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) =
        checkout(orderId, paymentListener)

    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) =
        checkout(orderId, paymentListener)

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) =
        checkout(orderId, paymentListener)

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) =
        checkout(orderId, paymentListener)

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) =
        checkout(orderId, paymentListener)

    /**
     * Every checkout form ends here: with no card reader the payment cannot happen, whatever the
     * amount, method or installments, so the order stays unpaid and the listener gets an error.
     */
    private fun checkout(orderId: String, paymentListener: PaymentListener) {
        paymentListener.onStart()
        val order = orders[orderId]
        val description = if (order == null) {
            "Pedido $orderId não foi registrado (placeOrder)."
        } else {
            "Serviço de pagamento Cielo indisponível neste aparelho."
        }
        paymentListener.onError(PaymentError(description, order))
    }

    /**
     * This stub throws instead of answering through the listener, whereas the LIO SDK's
     * cancelOrder reports its outcome through CancellationListener.
     */
    private fun refuseCancellation(): Unit =
        throw UnsupportedOperationException("Cancelamento Cielo indisponível neste aparelho.")

    private fun parcel(order: Order) = ParcelableOrder(
        id = order.id,
        reference = order.reference,
        status = order.status,
        type = order.type,
        amount = order.price,
        paidAmount = order.paidAmount,
        pendingAmount = order.pendingAmount,
        number = order.number,
        notes = order.notes,
        createdAt = order.createdAt,
        lastModificationDate = order.updatedAt,
        items = order.items.map { Item(it.sku, it.name, it.unitPrice, it.quantity, it.unitOfMeasure) },
        transactions = order.payments.map { Payment(it) }
    )
}
