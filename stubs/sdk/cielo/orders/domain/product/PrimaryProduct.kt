// Stand-in for the Cielo LIO order SDK (cielo.orders.domain.product.PrimaryProduct), which no
// registry serves. Only named as the element type of BaseOrderManager.retrievePaymentType; the
// payment types come from the LIO payment service, which the stand-in does not have.
package cielo.orders.domain.product

import java.io.Serializable

class PrimaryProduct : Serializable
