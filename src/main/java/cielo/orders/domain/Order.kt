/*
 * Mutable order model built from a ParcelableOrder by copying its fields, items and transactions.
 * Each status change first asks the current Status whether it is allowed and only then calls
 * changeStatus. Item edits recompute price through updateAmount from the item amounts.
 * paidAmount() sums the payments again and writes the result to its field. pendingAmount() derives
 * its value from price and paidAmount() and does not update the pendingAmount field, which keeps
 * the value set in init.
 */
package cielo.orders.domain

import cielo.orders.aidl.ParcelableOrder
import cielo.sdk.order.payment.Payment
import java.io.Serializable
import java.security.InvalidParameterException
import java.util.Date

/**
 * Java serialization of an Order also serializes every Item and Payment in its lists.
 */
class Order(parcelabelOrder: ParcelableOrder) : Serializable {

    val id: String = parcelabelOrder.id
    var price: Long = 0
        private set
    var paidAmount: Long = 0
        private set // amount paid
    var pendingAmount: Long = 0
        private set // amount not paid
    var reference: String = ""
    var number: String = ""
    var notes: String = ""
    var status: Status
        private set
    val createdAt: Date
    var updatedAt: Date
    val items: MutableList<Item> = ArrayList()
    val releaseDate: Date? = null
    val type: OrderType
    val payments: MutableList<Payment> = ArrayList()

    init {

        price = parcelabelOrder.amount
        reference = parcelabelOrder.reference
        paidAmount = parcelabelOrder.paidAmount
        pendingAmount = parcelabelOrder.pendingAmount
        number = parcelabelOrder.number
        notes = parcelabelOrder.notes
        status = parcelabelOrder.status
        // When the parcel has no dates, the current time is used.
        createdAt = parcelabelOrder.createdAt ?: Date()
        updatedAt = parcelabelOrder.lastModificationDate ?: Date()
        type = parcelabelOrder.type

        // Items are copied as new Item objects, but price is not recomputed here, so it keeps the
        // parcel amount until an item edit calls updateAmount.
        for (item in parcelabelOrder.items) {
            items.add(Item(item.sku, item.name, item.unitPrice, item.quantity, item.unitOfMeasure))
        }

        for (transaction in parcelabelOrder.transactions) {
            payments.add(Payment(transaction))
        }
    }

    /**
     * Mark this order as PAID.
     */
    fun markAsPaid() : Boolean {

        // Because && short-circuits, the status is changed only when allowed, and changeStatus
        // always returns true, so the result equals the allow check.
        return status.allowMarkAsPaid() && changeStatus(Status.PAID)
    }

    /**
     * Mark this order as CANCELED.
     */
    fun cancel() : Boolean {

        return status.allowCancellation() && changeStatus(Status.CANCELED)
    }

    /**
     * Mark this order as REJECTED.
     */
    fun markAsRejected() : Boolean {

        return status.allowRejection() && changeStatus(Status.REJECTED)
    }

    /**
     * Mark this order as APPROVED.
     */
    fun markAsApproved() : Boolean {

        return status.allowApproval() && changeStatus(Status.APPROVED)
    }

    /**
     * Mark this order as CLOSED.
     */
    fun close() : Boolean {

        return status.allowClosing() && changeStatus(Status.CLOSED)
    }

    /**
     * Mark this order as RE_ENTERED.
     */
    fun reenter() : Boolean {

        return status.allowReEntering() && changeStatus(Status.RE_ENTERED)
    }

    /**
     * Mark this order as ENTERED, unless it already is.
     */
    fun place(): Boolean {

        // && binds tighter than ||, so an order that is already ENTERED returns true without
        // calling allowEntering or changing anything.
        return status == Status.ENTERED || status.allowEntering() && changeStatus(Status.ENTERED)
    }


    fun addItem(sku: String, name: String, unitPrice: Long, quantity: Int, unitOfMeasure: String): Item? {

        if (status.allowItemEdition()) {

            // This check runs only after the status check, so in a status that blocks edits an
            // empty SKU returns null instead of throwing.
            if (sku.isEmpty()) {
                throw InvalidParameterException("Parâmetro SKU Não pode estar vazio ou nulo.")
            }

            // A duplicate SKU adds a second item, but findItemById returns the first match, so
            // later removals and quantity changes reach only that one.
            val item = Item(sku, name, unitPrice, quantity, unitOfMeasure)
            items.add(item)
            updateAmount()

            return item
        }

        return null
    }


    /**
     * Unlike addItem, this ignores the status edit rule. Price is recomputed from all items.
     */
    fun removeItem(itemId: String) : Boolean {

        val item = findItemById(itemId)
        if (item != null) {
            items.remove(item)
            updateAmount()
            return true
        }

        return false
    }

    fun increaseQuantity(itemId: String) : Item? {

        if (status.allowItemEdition()) {

            val item = findItemById(itemId)
            item?.increaseQuantity()
            // updateAmount runs even when no item matches, and the caller then gets the same null
            // as when the status blocks the edit.
            updateAmount()
            return item
        }

        return null
    }

    /**
     * Not gated by status. An item whose quantity drops below 1 is removed and null is returned;
     * price is recomputed from all items.
     */
    fun decreaseQuantity(itemId: String) : Item? {

        val item = findItemById(itemId)
        item?.decreaseQuantity()

        // An item whose quantity falls below 1 is removed, so callers get null both for that case
        // and for an unknown SKU.
        if (item != null && item.quantity < 1) {

            items.remove(item)
            updateAmount()
            return null
        }

        updateAmount()
        return item
    }

    /**
     * Return amount not paid yet.
     */
    fun pendingAmount(): Long {

        // Example: price 1000 with payments of 300 and 800 gives -100, so 0 is returned.
        val pending = price - paidAmount()
        if (pending <= 0) {
            return 0
        }

        return pending
    }

    /**
     * Return amount paid so far.
     */
    fun paidAmount(): Long {
        // Calling this overwrites the paidAmount field, including the value copied from the
        // parcel.
        paidAmount = payments.map { it.amount }.sum()
        return paidAmount
    }


    fun removeAllItems() : Boolean {

        if (status.allowItemEdition()) {

            items.clear()
            updateAmount()
            return true
        }

        return false
    }

    fun updateAmount() {

        // An empty item list gives a price of 0.
        price = items.map { it.amount  }.sum()

    }

    private fun changeStatus(status: Status): Boolean {

        this.status = status
        return true
    }

    /**
     * Matching is on sku, so every itemId parameter in this class is a SKU.
     */
    private fun findItemById(sku: String): Item? = items.find { it.sku == sku }
}
