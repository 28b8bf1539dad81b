/*
 * Renders the Pagamento section heading by delegating to SectionTitle on the given activity.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.ScrollableContentPaymentTitle(activity: ComprovanteRefactorActivity) {
    activity.SectionTitle("Pagamento")
}
