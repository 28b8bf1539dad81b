/*
 * Sends each tracked event to Google Analytics as an event hit, using the category's enum name and
 * the action as given.
 */
package cielo.sdk.monitoring

import android.content.Context

import com.google.android.gms.analytics.HitBuilders

class GoogleAnalyticsEventTracker(context: Context, private val clientId: String) : EventTracker {

    private val tracker = GoogleAnalyticsClient(context, clientId)

    override fun trackEvent(category: Category, action: String, details: String?) {

        // For example, details "x" give "client id: <id>, details: x " with a trailing space; null
        // details leave only the id part.
        val label = "client id: $clientId" + if (details != null) ", details: $details " else ""

        val params = HitBuilders.EventBuilder()
                .setCategory(category.name)
                .setAction(action)
                .setLabel(label)
                .build()

        tracker.trackEvent(params)
    }
}
