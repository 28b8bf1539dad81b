/*
 * Renders a reusable selector: a full-width card shows caller-supplied summary text and an arrow,
 * and clicking it opens a Compose DropdownMenu listing the given items. Clicking the card calls
 * getObjectList and then sets the local expanded flag. The card's measured size is stored so the
 * menu can match its width. Item clicks pass the item's position to objectsSelecteds and may close
 * the menu. Checkbox marks are read from each item's selected field, not kept here.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import com.cylenor.qualitypdv.R

@Composable
fun GenericDropDownMenu(
    checkbox: Boolean = true,
    footer: Boolean = true,
    closeWithClick: Boolean = true,
    color: Color = Color(0xFF00144E),
    getObjectList: () -> Unit = {},
    nameOptionsSelecteds: () -> String,
    dropDownMenuItens: List<DropDownMenuItem>,
    objectsSelecteds: (index: Int) -> Unit,
    height: Dp = 60.dp,
    elevation: Dp = 16.dp,
    textFontSize: TextUnit = 20.sp,
    iconFontSize: Dp = 25.dp,
) {
    // The card click, menu dismissal, item clicks and footer all read or write this flag. It lives
    // inside this composable, so callers cannot open or close the menu directly.
    var expanded by remember { mutableStateOf(false) }
    // This starts at Size.Zero and is replaced once the card is laid out, so it holds the real
    // size by the time a click opens the menu.
    var cardSize by remember { mutableStateOf(Size.Zero) }

    Box(contentAlignment = Alignment.TopStart) {
        // The shape is derived from expanded on each recomposition, so the card's corners change
        // as the menu opens and closes.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // This runs on every card click, before the menu is shown, so the caller can
                    // refresh dropDownMenuItens first.
                    getObjectList()
                    expanded = true
                }
                .onGloballyPositioned { coordinates -> cardSize = coordinates.size.toSize() }
                .height(height),
            shape = shapeDropDown(expanded),
            elevation = elevation
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This lambda is called again on each recomposition, so the summary follows the
                // caller's current selection.
                Text(
                    text = nameOptionsSelecteds(),
                    color = color,
                    fontSize = textFontSize,
                    fontWeight = FontWeight.W500,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5
                )
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_drop_menu),
                    contentDescription = "ic",
                    tint = color,
                    modifier = Modifier.size(iconFontSize)
                )
            }
        }

        // Dismissal only fires while the menu is open, so the toggle sets expanded to false. The
        // card width is converted from pixels to dp with the current density; for example, 720 px
        // at density 2 gives 360 dp.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = !expanded },
            modifier = Modifier.width(with(LocalDensity.current) { cardSize.width.toDp() })
        ) {
            // The index is the item's position in dropDownMenuItens. The caller must map it back
            // to its own data and update each item's selected field, because the checkboxes only
            // display that field.
            dropDownMenuItens.forEachIndexed { index, drop ->
                DropdownMenuItem(
                    onClick = {
                        objectsSelecteds(index)
                        if(closeWithClick)
                            expanded = !expanded
                    }
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                       Text(
                            text = drop.nome,
                            color = Color(0xFF00144E),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W500
                        )
                        if (checkbox)
                            // onCheckedChange is null, so the box only displays state and the
                            // row's click does the work. Both positional colors, checked and
                            // unchecked, are black.
                            Checkbox(
                                checked = drop.selected,
                                onCheckedChange = null,
                                colors = CheckboxDefaults.colors(
                                    Color.Black,
                                    Color.Black
                                )
                            )
                    }
                }
            }

            // The footer item closes the menu whether or not closeWithClick is set.
            if (footer) {
                MontarDashedLineHorizontal()
                DropdownMenuItem(
                    onClick = {
                        expanded = false
                    }) {
                    // The spacer takes 46% of the row's width, which puts the arrow near the
                    // middle.
                    Spacer(Modifier.fillMaxWidth(0.46f))
                    Icon(painter = painterResource(id = R.drawable.ic_arrow_top),
                        contentDescription = null,
                        tint = Color(0xFF00144E),
                        modifier = Modifier.size(iconFontSize))
                }
            }
        }
    }
}

/**
 * When open, only the top corners are rounded, so the card's square bottom can meet the menu below
 * it. When closed, all four corners are rounded by 12 dp.
 */
private fun shapeDropDown(expanded: Boolean)
: RoundedCornerShape =
    if (expanded) RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
    else RoundedCornerShape(12.dp)
