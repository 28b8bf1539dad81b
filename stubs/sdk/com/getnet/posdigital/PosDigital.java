// Stand-in for the GetNet POS Digital device SDK (com.getnet.posdigital.PosDigital), which no
// registry serves. There is no GetNet service on this device: register() connects at once, and the
// printer accepts bitmaps and reports each job as printed.
package com.getnet.posdigital;

import android.content.Context;

import com.getnet.posdigital.printer.Printer;

public final class PosDigital {

    /** Connection events of register()/unregister(). */
    public interface BindCallback {
        void onConnected();

        void onDisconnected();

        void onError(Exception exception);
    }

    private static final PosDigital INSTANCE = new PosDigital();

    private final Printer printer = new Printer();
    private BindCallback bindCallback;
    private boolean initiated;

    private PosDigital() {
    }

    public static PosDigital getInstance() {
        return INSTANCE;
    }

    public static void register(Context context, BindCallback callback) {
        INSTANCE.bindCallback = callback;
        INSTANCE.initiated = true;
        callback.onConnected();
    }

    /** Disconnects and tells the callback given to register(); does nothing when not registered. */
    public static void unregister(Context context) {
        BindCallback callback = INSTANCE.bindCallback;
        INSTANCE.bindCallback = null;
        if (INSTANCE.initiated) {
            INSTANCE.initiated = false;
            if (callback != null) {
                callback.onDisconnected();
            }
        }
    }

    /** True between register() and unregister(). */
    public boolean isInitiated() {
        return initiated;
    }

    public Printer getPrinter() {
        return printer;
    }
}
