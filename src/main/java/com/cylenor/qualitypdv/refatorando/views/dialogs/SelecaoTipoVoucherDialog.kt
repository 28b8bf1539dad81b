/*
 * Shows a full-width modal where the user picks one CieloPaymentCode value from a scrolling list
 * and confirms it. The choice lives in Compose state local to this composable. Tapping a card only
 * updates that state, and nothing is reported until confirm, which hands the current choice to
 * onConfirmar and then closes. Every close path in this code calls onClose with false.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.refatorando.utils.CieloPaymentCode
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.cards.SelectedCard

/**
 * The Boolean passed to onClose is false on every call made here, so callers cannot tell cancel
 * from confirm by that flag alone.
 */
@Composable
fun SelecaoTipoVoucherDialog(
    onClose: (modeSelected: Boolean) -> Unit,
    onConfirmar: (item: CieloPaymentCode?) -> Unit
) {

    // Starts as null, so confirming without tapping any card delivers null to onConfirmar.
    // remember keeps the value across recompositions but not after the dialog leaves composition,
    // so each new opening starts empty.
    var itemSelected by remember { mutableStateOf<CieloPaymentCode?>(null) }

    // Outside taps are ignored so a choice is not lost by accident. Turning off the platform
    // default width lets DialogScreen set its own width.
    Dialog(
        onDismissRequest = { onClose(false) },
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        DialogScreen {
            LazyColumn(
                modifier = Modifier
                    .padding(15.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                item {
                    // Handle bar at the top; tapping it closes the dialog
                    Divider(
                        modifier = Modifier
                            .width(80.dp)
                            .height(8.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .clickable { onClose(false) },
                        color = Color(0xFF9A9A9A)
                    )
                    Text(
                        text = "Selecione o tipo de voucher.",
                        fontWeight = FontWeight(500),
                        fontSize = 20.sp,
                        color = Color(0xFF00144E),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(top = 10.dp, bottom = 20.dp)
                    )
                }

                // Keys are list positions, which stay stable only while the enum's declaration
                // order does. Selection compares enum constants, so at most one card is
                // highlighted, and tapping another card moves the highlight.
                itemsIndexed(
                    items = CieloPaymentCode.values(),
                    key = { index, _ -> index },
                    itemContent = { _, item ->
                        val isSelected = itemSelected == item
                        SelectedCard(
                            title = item.toString(),
                            selected = isSelected,
                            onClick = { itemSelected = item }
                        )
                    }
                )

                item {
                    Spacer(modifier = Modifier.height(20.dp))
                }

                item {
                    // Confirm reports the selection before closing, so the caller has the value
                    // before it reacts to the close.
                    BottomButtons(
                        onClickCancel = { onClose(false) },
                        onClickConfirm = {
                            onConfirmar(itemSelected)
                            onClose(false)
                        }
                    )
                }
            }
        }
    }
}
