// Stand-in for the Cielo LIO order SDK (cielo.orders.aidl.ParcelableOrder), which no registry
// serves.
package cielo.orders.aidl

import cielo.orders.domain.Item
import cielo.orders.domain.OrderType
import cielo.orders.domain.Status
import cielo.sdk.order.payment.Payment
import java.io.Serializable
import java.util.Date

/**
 * An order as the order service hands it over; Order copies it into its mutable form. Amounts are
 * in cents.
 */
class ParcelableOrder(
    val id: String,
    val reference: String,
    val status: Status,
    val type: OrderType,
    val amount: Long = 0,
    val paidAmount: Long = 0,
    val pendingAmount: Long = 0,
    val number: String = "",
    val notes: String = "",
    val createdAt: Date? = null,
    val lastModificationDate: Date? = null,
    val items: List<Item> = emptyList(),
    val transactions: List<Payment> = emptyList()
) : Serializable
