// Stand-in for the Cielo LIO order SDK (cielo.orders.domain.OrderType), which no registry serves.
package cielo.orders.domain

/**
 * Kind of order. The app only carries it along; the stand-in OrderManager creates PAYMENT orders.
 */
enum class OrderType {
    PAYMENT
}
