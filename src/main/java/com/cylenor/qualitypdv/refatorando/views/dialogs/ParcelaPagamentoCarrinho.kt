/*
 * Shows a full-width dialog that asks for the number of payment installments for the cart and
 * passes the chosen count to the caller on confirm. The typed text is kept in local Compose state.
 * Input is filtered to digits and capped at PDVApplication.numeroMaxDeParcelas. The dialog closes
 * through setShowDialog(false) on a dismiss request, a tap on the top handle bar or the cancel
 * button. Confirm only calls onClickConfirm and leaves closing to the caller.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.textfields.CustomTextField

@Composable
fun ParcelaPagamentoCarrinho(setShowDialog: (Boolean) -> Unit, onClickConfirm: (Int) -> Unit) {

    // Turning off usePlatformDefaultWidth lets the DialogScreen content take the full width
    // instead of the platform's narrower dialog width.
    Dialog(
        onDismissRequest = { setShowDialog(false) },
        properties = DialogProperties(usePlatformDefaultWidth = false)

    ) {

        val focusManager = LocalFocusManager.current
        // Starts at "1", so confirming without typing gives one installment. remember keeps the
        // text across recompositions, but it starts over each time the dialog enters composition
        // again.
        var valor by remember { mutableStateOf("1") }
        // A configured maximum of zero means no installment limit
        val maxValue = if (PDVApplication.numeroMaxDeParcelas == 0) Int.MAX_VALUE else PDVApplication.numeroMaxDeParcelas

        DialogScreen {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The rounded bar is a tap target that closes the dialog. clip comes before
                // clickable so the touch area and ripple follow the rounded shape.
                Divider(
                    Modifier
                        .width(80.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            setShowDialog(false)
                        }, color = Color(0xFF9A9A9A)
                )

                Spacer(Modifier.height(20.dp))

                Text(
                    text = "Pagamentos",
                    color = Color(0xFF00144E),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W600
                )

                Spacer(Modifier.height(20.dp))

                Image(
                    painter = painterResource(id = R.drawable.parcelas_pagamento_carrinho),
                    contentDescription = "Clean Confirm",
                    modifier = Modifier.height(100.dp),
                    contentScale = ContentScale.FillHeight
                )

                Spacer(Modifier.height(20.dp))

                Row(verticalAlignment = Alignment.Top) {

                    Text(text = "Insira o nº de ", color = Color(0xFF646464), fontSize = 18.sp)

                    Text(
                        text = "parcelas:",
                        color = Color(0xFF00144E),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W600
                    )
                }

                Spacer(Modifier.height(20.dp))

                val keyboardOptions =
                    KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)

                // Done on the numeric keyboard only drops focus from the field. It does not
                // confirm; the value is sent only through the confirm button.
                val keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })

                CustomTextField(
                    value = valor,
                    onChange = {
                        if (it.isEmpty()) {
                            // An empty field is accepted so the user can clear it while editing.
                            // Confirm turns empty into 0.
                            valor = ""
                        } else if (it.all { c -> c in '0'..'9' }) {
                            // Input above the maximum is clamped to the maximum rather than
                            // rejected, so typing past the limit leaves the limit in the field.
                            // Non-digit input is ignored and the field keeps its previous text;
                            // a number beyond Int range is clamped to the maximum as well.
                            valor =
                                if ((it.toIntOrNull() ?: Int.MAX_VALUE) >= maxValue) maxValue.toString()
                                else it
                        }
                    },
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions
                )

                Spacer(Modifier.height(20.dp))

                // Confirm can call toInt without a guard because onChange only stores digit
                // strings no larger than maxValue. Leading zeros survive the filter, so "007"
                // confirms as 7 and "0" confirms as 0. With a maximum of 12, typing "15" makes the
                // field show "12", and confirm passes 12.
                BottomButtons(
                    onClickCancel = { setShowDialog(false) },
                    onClickConfirm = { onClickConfirm(if (valor.isEmpty()) 0 else valor.toInt()) },

                )
            }
        }
    }
}
