/*
 * Shows a bottom-aligned dialog where the user types the amount to pay for one payment term of the
 * cart, pre-filled with that term's value. The typed text lives in remembered state inside the
 * dialog. It is passed to ValorPagamentoTextField together with an upper limit. On confirm it is
 * turned back into a number by the monetary formatter and handed to onClickConfirm as a string.
 * Tapping outside, the handle bar, cancel and confirm all end with setShowDialog(false), so the
 * caller controls whether the dialog stays shown.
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
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.textfields.ValorPagamentoTextField
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

/**
 * The caller must hide the dialog when setShowDialog receives false, because no path inside the
 * dialog removes it by itself.
 */
@Composable
fun ValorPagamentoCarrinho(
    setShowDialog: (show: Boolean) -> Unit,
    onClickConfirm: (value: String) -> Unit,
    prazo: Prazo
) {
    // Turning off usePlatformDefaultWidth lets DialogScreen lay out wider than the platform's
    // standard dialog width.
    Dialog(
        onDismissRequest = { setShowDialog(false) },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {

        val focusManager = LocalFocusManager.current

        // The initial text is the term's value masked with mascaraValorMonetarioVirgula. remember
        // has no keys, so if prazo changes while the dialog is shown, the text keeps what the user
        // typed instead of resetting.
        var value: String by remember {
            mutableStateOf(
                mascaraValorMonetarioVirgula(
                    prazo.valor,
                    true
                )
            )
        }

        // Only credit or debit terms can go above the term's value, and only when
        // permiteCartaoValorMaior is set. Example: valor 100 and maximoTrocoCartao 20 give a limit
        // of 120, while a term that is neither credit nor debit stays capped at 100. The limit is
        // recomputed on every recomposition from the current application settings.
        val maxValue =
            if (PDVApplication.permiteCartaoValorMaior && (prazo.isCredito || prazo.isDebito)) prazo.valor.add(
                PDVApplication.maximoTrocoCartao
            ) else prazo.valor

        // The formatter is used only on confirm, to parse the masked text back into a numeric
        // value.
        val formatter = DecimalTextWatcher.Formatador.MONETARIO

        DialogScreen(alignment = Arrangement.Bottom) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The thin rounded bar works as a close handle. The clip comes before clickable so
                // the touch ripple follows the rounded shape.
                Divider(
                    modifier = Modifier
                        .width(80.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable(onClick = { setShowDialog(false) }),
                    color = Color(0xFF9A9A9A)
                )
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = "Pagamentos",
                    fontSize = 20.sp,
                    color = Color(0xFF00144E),
                    fontWeight = FontWeight.W600
                )
                Spacer(modifier = Modifier.height(20.dp))
                Image(
                    painter = painterResource(id = R.drawable.valor_pagamento_carrinho),
                    contentDescription = "Clean Confirm",
                    modifier = Modifier.height(100.dp),
                    contentScale = ContentScale.FillHeight
                )
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(text = "Insira o ", color = Color(0xFF646464), fontSize = 18.sp)
                    Text(
                        text = "valor desejado:",
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W600,
                        color = Color(0xFF00144E)
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The Done key only clears focus and does not confirm. How maximo restricts the
                // input is decided inside ValorPagamentoTextField.
                ValorPagamentoTextField(
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                    }),
                    maximo = maxValue,
                    value = value,
                    onChange = { value = it }
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Confirm passes the parsed value's string form rather than the masked text, and
                // calls onClickConfirm before closing the dialog.
                BottomButtons(
                    onClickCancel = { setShowDialog(false) },
                    onClickConfirm = {
                        onClickConfirm(formatter.getValor(value).toString())
                        setShowDialog(false)
                    }
                )
            }
        }
    }
}
