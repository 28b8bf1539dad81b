// Stand-in for a class of the CliSiTef Android library (br.com.jaldazo.sitef.android.CliSiTefI),
// which no registry serves: only its logging helpers, which go to the Android log.
package br.com.jaldazo.sitef.android;

import android.util.Log;

public class CliSiTefI {

    private static final String TAG = "CliSiTef";

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logStackTrace(Throwable ex) {
        Log.e(TAG, Log.getStackTraceString(ex));
    }
}
