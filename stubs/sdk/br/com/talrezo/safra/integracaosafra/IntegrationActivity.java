// Stand-in for the SafraPay integration library's screen
// (br.com.talrezo.safra.integracaosafra.IntegrationActivity), which no registry serves. The SafraPay
// terminal app it hands requests to is not here: the request is logged and the screen closes.
package br.com.talrezo.safra.integracaosafra;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Started by ServiceImpl with the request under the "Bundle" extra ("Data", "CodigoEvento" and, for
 * some events, "grayLevel" or "isActive").
 */
public class IntegrationActivity extends Activity {

    private static final String TAG = "IntegrationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle request = getIntent().getBundleExtra("Bundle");
        if (request != null) {
            Log.d(TAG, "evento " + request.getInt("CodigoEvento") + " sem terminal SafraPay: " + request.getString("Data"));
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
