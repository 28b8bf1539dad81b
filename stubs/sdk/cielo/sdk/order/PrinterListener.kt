// Stand-in for the Cielo LIO SDK (cielo.sdk.order.PrinterListener), which no registry serves.
package cielo.sdk.order

/**
 * Outcome of one PrinterManager print job: exactly one of the three is called.
 */
interface PrinterListener {
    fun onError(e: Throwable?)
    fun onPrintSuccess()
    fun onWithoutPaper()
}
