/*
 * Renders the Item section heading through the activity's SectionTitle, inside a lazy list item
 * scope.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.ScrollableContentItemTitle(activity: ComprovanteRefactorActivity) {
    activity.SectionTitle("Item")
}
