// Stand-in for the Cielo LIO order SDK (cielo.sdk.order.ServiceBindListener), which no registry
// serves.
package cielo.sdk.order

/**
 * Connection state of the order service bound by OrderManager.bind.
 */
interface ServiceBindListener {
    fun onServiceBound()
    fun onServiceBoundError(throwable: Throwable)
    fun onServiceUnbound()
}
