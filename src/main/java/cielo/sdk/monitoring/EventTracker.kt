/*
 * Declares one method for reporting a categorized action with optional details.
 */
package cielo.sdk.monitoring

interface EventTracker {
    fun trackEvent(category: Category, action: String, details: String? = null)
}
