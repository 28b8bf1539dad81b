/*
 * Renders one lazy-list entry: it fetches the BrindeModel at index and draws it through the
 * activity's Brinde composable.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cylenor.qualitypdv.model.BrindeModel

class KmvResgateActivityBrindesItem(
    private val items: List<BrindeModel>,
    private val activity: KmvResgateActivity
) {
    @Composable
    operator fun invoke(itemsScope: LazyItemScope, index: Int) {
        // index must be within the bounds of items.
        val item = items[index]
        activity.Brinde(model = item)
        // The 10dp gap follows every entry, including the last one.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
