// Stand-in for the GetNet POS Digital device SDK (com.getnet.posdigital.printer.IPrinterCallback),
// which no registry serves.
package com.getnet.posdigital.printer;

/**
 * Outcome of one print job: onSuccess, or onError with the printer status code.
 */
public interface IPrinterCallback {

    void onSuccess();

    void onError(int status);

    /** Base class the app extends to receive the outcome. */
    abstract class Stub implements IPrinterCallback {
    }
}
