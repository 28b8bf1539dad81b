// Stand-in for the Cielo LIO order SDK (cielo.orders.domain.ResultOrders), which no registry serves.
package cielo.orders.domain

import cielo.orders.aidl.ParcelableOrder

/**
 * One page of orders, as returned by BaseOrderManager.retrieveOrders.
 */
class ResultOrders(val results: List<ParcelableOrder>)
