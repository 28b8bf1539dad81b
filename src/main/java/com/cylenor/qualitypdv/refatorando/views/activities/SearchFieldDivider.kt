package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 8.dp gap at the top of the product list, between the search field and the first product.
 */
@Composable
fun SearchFieldDivider() {
    // This is a Spacer, not a Divider, so the gap is empty with no line drawn.
    Spacer(modifier = Modifier.height(8.dp))
}
