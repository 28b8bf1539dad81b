// Stand-in for the Cielo LIO SDK (cielo.sdk.monitoring.Category), which no registry serves.
// EventTracker sends a category by its name; nothing in the app tracks an event, so no category
// is named anywhere and none is declared here.
package cielo.sdk.monitoring

enum class Category
