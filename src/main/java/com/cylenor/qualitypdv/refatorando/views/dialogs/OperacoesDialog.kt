/*
 * Shows a full-width modal dialog that lists menu operations in a two-column grid and reports the
 * tapped item's index back to the caller. The outer column writes its own measured size into state
 * on each layout pass, and that size sets the grid's height, so the grid follows the rendered
 * dialog size one recomposition later. Enabled items are clickable and get a text-dependent icon
 * tint, while disabled items are drawn light grey and ignore taps. Two private helpers map an
 * item's text to its icon colour and to its outer padding.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import com.cylenor.qualitypdv.model.MenuButtonData

/**
 * The dialog never hides itself: a back press, an outside tap and a tap on the top bar all call
 * onCloseDialog, so the caller must stop composing this function. The index passed to
 * onClickConfirmar is the item's position in itens.
 */
@Composable
fun OperacoesDialog(
    maxHeight: Float = 0.8f,
    onCloseDialog: () -> Unit,
    onClickConfirmar: (position: Int) -> Unit,
    itens: MutableList<MenuButtonData>,
) {
    // This holds the whole measured size in pixels, not just a height. It starts at Size.Zero, so
    // on the first frame the grid is 0.dp tall until onGloballyPositioned stores a real size and
    // triggers recomposition.
    var height by remember { mutableStateOf(Size.Zero) }

    // Turning off usePlatformDefaultWidth lets the content span past the platform's default dialog
    // width.
    Dialog(
        onDismissRequest = { onCloseDialog() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
    ) {

        DialogScreen(maxHeight = maxHeight) {


            // A LazyVerticalGrid inside a vertically scrolling parent needs a bounded height,
            // otherwise Compose throws at measure time. The explicit height on the grid below
            // provides that bound.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .onGloballyPositioned {
                        // onGloballyPositioned comes before padding in the chain, so the stored
                        // size includes the 10.dp padding. For example, with a column 1000 px tall
                        // and a density of 2.0, the grid gets 700 px, which is 350.dp.
                        height = it.size.toSize()
                    }
                    .padding(10.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The bar also works as a close control, because tapping it calls onCloseDialog
                // just like dismissing the dialog.
                Divider(
                    modifier = Modifier
                        .width(80.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable { onCloseDialog.invoke() },
                    color = Color(0xFF9A9A9A)
                )

                Text(
                    text = "Operações",
                    modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
                    color = Color(0xFF00144E),
                    fontSize = 25.sp,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center
                )


                // zIndex(-1f) draws the grid beneath the handle and title that share this column.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        // grid takes 70% of the measured column height (pixels converted to dp)
                        .height(with(LocalDensity.current) { (height.height * 0.7f).toDp() })
                        .zIndex(-1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // The index comes from the list exactly as passed in, so reordering itens
                    // changes which position each tap reports.
                    itemsIndexed(itens) { index, iten ->

                        if (iten.enabled) {
                            // This branch and the disabled one below build the same layout and
                            // differ only in the click handler and the colours, so a layout change
                            // has to be made in both.
                            Surface(
                                modifier = Modifier
                                    .paddingValues(iten)
                                    .height(150.dp)
                                    .fillMaxWidth()
                                    .clickable {
                                        onClickConfirmar(index)
                                    },
                                shape = RoundedCornerShape(6.dp),
                                color = Color.White,
                                elevation = 16.dp,
                            ) {
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {

                                    // The icon tint depends on the item's text through getColor,
                                    // not on any colour field of the item.
                                    Icon(
                                        painter = painterResource(id = iten.drawableId),
                                        tint = getColor(iten),
                                        contentDescription = "Botoes menu",
                                    )

                                    Text(
                                        text = iten.menuText,
                                        modifier = Modifier.padding(top = 8.dp),
                                        color = Color(0xFF464646),
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight(500),
                                    )
                                }
                            }
                        } else {
                            // There is no clickable modifier here, so a tap on a disabled item
                            // does nothing.
                            Surface(
                                modifier = Modifier
                                    .paddingValues(iten)
                                    .height(150.dp)
                                    .fillMaxWidth(),
                                shape = RoundedCornerShape(6.dp),
                                color = Color.White,
                                elevation = 16.dp,
                            ) {
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {

                                    Icon(
                                        painter = painterResource(id = iten.drawableId),
                                        tint = Color.LightGray,
                                        contentDescription = "Botoes menu",
                                    )

                                    Text(
                                        text = iten.menuText,
                                        modifier = Modifier.padding(top = 8.dp),
                                        color = Color.LightGray,
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight(500),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The match is on the exact label text, including the embedded newline. Any other text, such as a
 * reworded or translated label, falls through to the blue default.
 */
private fun getColor(data: MenuButtonData): Color {
    return when (data.menuText) {
        "Relatório de\nFechamento" -> Color(0xFFE5AA17)
        "Sangria" -> Color(0xFF7FA611)
        "Suprimento" -> Color(0xFFDF6066)
        else -> Color(0xFF4F4CFA)
    }
}


/**
 * Each label gets its own padding around the card, applied outside the Surface. The fixed 150.dp
 * height therefore applies to the card itself, and the padding adds space around it. Labels that
 * don't match fall back to end and bottom padding only.
 */
private fun Modifier.paddingValues(data: MenuButtonData): Modifier {

    // then() appends the chosen padding to the incoming chain, so it sits before the height,
    // fillMaxWidth and clickable modifiers that the caller chains after it.
    return this.then(
        when (data.menuText) {
            "Relatório de\nFechamento" -> Modifier.padding(start = 5.dp, bottom = 10.dp)
            "Sangria" -> Modifier.padding(top = 10.dp, end = 5.dp, bottom = 10.dp)
            "Suprimento" -> Modifier.padding(start = 5.dp, top = 10.dp, bottom = 10.dp)
            else -> Modifier.padding(end = 5.dp, bottom = 10.dp)
        }
    )
}
