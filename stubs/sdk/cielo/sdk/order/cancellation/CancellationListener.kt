// Stand-in for the Cielo LIO order SDK (cielo.sdk.order.cancellation.CancellationListener), which
// no registry serves. The app never cancels through Cielo, so no callback of it is called.
package cielo.sdk.order.cancellation

interface CancellationListener
