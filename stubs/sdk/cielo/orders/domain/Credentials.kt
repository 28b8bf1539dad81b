// Stand-in for the Cielo LIO order SDK (cielo.orders.domain.Credentials), which no registry serves.
package cielo.orders.domain

/**
 * The client id and access token an integrator gets for the LIO order service.
 */
data class Credentials(val clientId: String, val accessToken: String)
