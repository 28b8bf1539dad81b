// Stand-in for the Cielo LIO order SDK (cielo.orders.domain.Item), which no registry serves.
package cielo.orders.domain

import java.io.Serializable

/**
 * One order line. Prices are in cents; amount is always unitPrice times the current quantity.
 */
class Item(
    val sku: String,
    val name: String,
    val unitPrice: Long,
    quantity: Int,
    val unitOfMeasure: String
) : Serializable {

    var quantity: Int = quantity
        private set

    val amount: Long
        get() = unitPrice * quantity

    fun increaseQuantity() {
        quantity++
    }

    /**
     * May reach zero; Order removes an item whose quantity falls below 1.
     */
    fun decreaseQuantity() {
        quantity--
    }
}
