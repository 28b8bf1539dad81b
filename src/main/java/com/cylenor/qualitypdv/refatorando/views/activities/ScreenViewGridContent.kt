/*
 * Fills a lazy grid with one clickable card for each menu option whose exibeItem is true; each
 * card shows the option's drawable at full width and runs the option's listener when tapped.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class ScreenViewGridContent(val activity: MainRefactorActivity) : (LazyGridScope) -> Unit {

    override fun invoke(lazyGridScope: LazyGridScope) {
        // The filter runs on every invocation, and grid positions index this filtered list: with
        // options A, B, C and B hidden, position 1 shows C.
        val enabledMenuOptions = activity.menuOptions.filter { it.exibeItem }

        // With no key, items are identified by position; with no span, each card takes one cell;
        // contentType always returns null.
        lazyGridScope.items(
            count = enabledMenuOptions.size,
            key = null,
            span = null,
            contentType = { null },
            itemContent = { gridItemIndex ->
                val menuOption = enabledMenuOptions[gridItemIndex]
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp)
                        .clickable {
                            // The listener belongs to the option at this filtered position, not to
                            // the same index in menuOptions.
                            menuOption.listener()
                        },
                    shape = RoundedCornerShape(14.dp),
                    content = {
                        Image(
                            painter = painterResource(id = menuOption.drawableId),
                            contentDescription = "Botoes menu",
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                )
            }
        )
    }
}
