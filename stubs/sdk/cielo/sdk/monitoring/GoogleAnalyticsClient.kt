// Stand-in for the Cielo LIO SDK's analytics client (cielo.sdk.monitoring.GoogleAnalyticsClient),
// which no registry serves. The analytics service is not rebuilt: events go to the log.
package cielo.sdk.monitoring

import android.content.Context
import android.util.Log

class GoogleAnalyticsClient(context: Context, private val clientId: String) {

    fun trackEvent(params: Map<String, String>) {
        Log.d(TAG, "client $clientId: $params")
    }

    private companion object {
        const val TAG = "GoogleAnalyticsClient"
    }
}
