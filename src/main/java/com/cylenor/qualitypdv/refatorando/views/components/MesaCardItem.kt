/*
 * Draws one item of a table's order as a card and sends button taps back to the caller.
 * MesaCardItem lays out the row and calls MesaCardButton once for each side with that side's
 * BtnState. MesaCardButton draws either a fixed 35 dp gap or a tappable icon that reports its own
 * state through the shared onClick. Both sides use the same callback, so the caller can tell them
 * apart only by the states it gave them: with equal states on both sides, the two taps look the
 * same.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

/**
 * Card of one table item: a button on each side, the quantity, the name and the item total.
 * Each side shows the button of its BtnState (none for HIDEN), and a tap on it passes that state
 * to onClick.
 */
@Composable
fun MesaCardItem(
    item: ItemRestaurante,
    stateBtnLeft: BtnState,
    stateBtnRight: BtnState,
    onClick: (BtnState) -> Unit
) {
    // The card is 95% of the parent's width and 70 dp tall. An item with isItemCancelado set gets
    // a different background from the white one used for the other items.
    Card(
        modifier = Modifier
            .fillMaxWidth(0.95f)
            .padding(vertical = 5.dp)
            .height(70.dp),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = if (item.isItemCancelado) Color(0xFFC17171) else Color.White,
        elevation = 10.dp
    ) {
        // SpaceBetween pushes the two buttons to the edges, and the weighted name column takes
        // whatever width is left between them.
        Row(
            modifier = Modifier.padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            MesaCardButton(stateBtnLeft, onClick)
            // Quantity badge. It is at least 35 dp wide so it matches its own height, and it grows
            // for longer quantities.
            Surface(
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .height(35.dp)
                    .defaultMinSize(minWidth = 35.dp),
                shape = RoundedCornerShape(5.dp),
                color = Color(0xFF4F4CFA)
            ) {
                Box(
                    modifier = Modifier.padding(horizontal = 2.5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // stripTrailingZeros followed by toPlainString prints the quantity without
                    // trailing zeros and without exponent notation. For example, 2.000 shows as 2
                    // and 1.50 shows as 1.5. 10.00 strips to 1E+1, and toPlainString turns that
                    // back into 10.
                    Text(
                        text = item.quantidade.stripTrailingZeros().toPlainString(),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // weight(1f) is measured after the fixed-size buttons and badge, so this column gets
            // only the remaining width. That is what lets a long name end in an ellipsis instead
            // of pushing the right button off the card.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 6.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null name shows as an empty line, and a long name is cut to one line with an
                // ellipsis.
                Text(
                    text = item.nome ?: "",
                    color = Color(0xFF646464),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Row {
                    // The currency sign is its own smaller Text, so the amount beside it can use a
                    // larger font.
                    Text(
                        text = "R$",
                        color = Color(0xFF00144E),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // This call passes false to mascaraValorMonetarioVirgula, while
                    // ValorTotalMesaCard passes true. What the flag changes is decided inside that
                    // helper.
                    Text(
                        text = item.valorTotal.mascaraValorMonetarioVirgula(false),
                        modifier = Modifier.padding(vertical = 2.dp),
                        color = Color(0xFF00144E),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // The right button uses the same onClick as the left one, and what it reports is
            // stateBtnRight.
            MesaCardButton(stateBtnRight, onClick)
        }
    }
}

/**
 * One side button of MesaCardItem; HIDEN keeps an empty space of the same size so both sides stay
 * aligned.
 */
@Composable
private fun MesaCardButton(state: BtnState, onClick: (BtnState) -> Unit) {
    // For HIDEN, a plain 35 dp Box is drawn and the function returns before the Surface. The space
    // stays the same size but nothing on that side can be tapped.
    if (state == BtnState.HIDEN) {
        Box(modifier = Modifier.size(35.dp))
        return
    }
    // Only visible states get this far. The whole 35 dp surface is the tap target, and it passes
    // its own state back, so the caller reacts to the button's meaning rather than its side.
    Surface(
        modifier = Modifier
            .size(35.dp)
            .clickable { onClick(state) },
        shape = RoundedCornerShape(5.dp),
        color = Color(0xFFECECEE)
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The state picks the icon, its content description and its tint. For example, CANCEL
            // shows a close icon described as Cancelado.
            when (state) {
                BtnState.REMOVE -> Icon(Icons.Filled.Delete, contentDescription = "Remover", tint = Color(0xFFD82B2B))
                BtnState.EDIT -> Icon(Icons.Filled.Edit, contentDescription = "Editar", tint = Color(0xFF00144E))
                BtnState.CANCEL -> Icon(Icons.Filled.Close, contentDescription = "Cancelado", tint = Color(0xFF646464))
                BtnState.HIDEN -> {}
            }
        }
    }
}
