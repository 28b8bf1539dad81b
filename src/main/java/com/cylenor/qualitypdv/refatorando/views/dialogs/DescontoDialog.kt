/*
 * Shows a full-width modal where the user enters a discount amount, starting from the remaining
 * amount formatted as masked currency text. The text lives in one remembered state, and
 * ValorPagamentoTextField reads and updates it as the user types. Confirming unmasks and parses
 * that text and passes it to confirmCallBack. Cancelling, through the bottom button or the grey
 * bar at the top, calls cancelCallBack. The dialog never closes itself: it stays up for as long as
 * the caller keeps composing it.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.textfields.ValorPagamentoTextField
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import com.cylenor.qualitypdv.utils.removeMaskMonetario

import java.math.BigDecimal

/**
 * Both callbacks default to no-ops and valorRestante defaults to zero, so a bare call shows a
 * field starting at zero whose buttons do nothing. The caller is expected to drop the dialog from
 * composition inside the callbacks.
 */
@Composable
fun DescontoDialog(
    confirmCallBack: (BigDecimal) -> Unit = {},
    cancelCallBack: () -> Unit = {},
    valorRestante: BigDecimal = BigDecimal.ZERO
){
    // onDismissRequest is empty, so a back press or an outside tap does not dismiss the dialog.
    // Turning off usePlatformDefaultWidth lets DialogScreen set its own width instead of the
    // platform's dialog width.
    Dialog(onDismissRequest = {}, properties = DialogProperties(usePlatformDefaultWidth = false)){
        val focusManager = LocalFocusManager.current
        // remember has no key, so the text is built from valorRestante only once. If the caller
        // passes a new valorRestante while the dialog is showing, the typed text stays as it was,
        // and only maximo follows the new value.
        var valor by remember { mutableStateOf(mascaraValorMonetarioVirgula(valorRestante,true)) }
        DialogScreen {
            Column(modifier = Modifier.fillMaxSize().padding(15.dp),verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.CenterHorizontally){
                // The grey bar at the top works as a second cancel control.
                Divider(
                    modifier = Modifier
                        .width(80.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .padding(bottom = 20.dp)
                        .clickable {
                            // This has the same effect as the cancel button in BottomButtons,
                            // because both call the caller's cancelCallBack.
                            cancelCallBack()
                        },
                    color = Color(0xFF9A9A9A))
                Text(
                    text = "Desconto",
                    modifier = Modifier
                        .padding(bottom = 20.dp),
                    color = Color(0xFF00144E),
                    fontWeight = FontWeight.W600,
                    fontSize = 20.sp)
                // fillMaxHeight(0.4f) gives the image 40% of the column's height once the 15 dp
                // padding is taken off, and ContentScale.Fit scales it into that box without
                // cropping.
                Image(
                    painter = painterResource(id = R.drawable.desconto_svg),
                    modifier = Modifier.fillMaxHeight(0.4f),
                    contentDescription = "Imagem Desconto",
                    contentScale = ContentScale.Fit
                )
                // The prompt is split into two Text calls so that its two halves can use different
                // colors and weights on one line.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.padding(bottom = 20.dp)
                ) {
                    Text(
                        text = "Insira o ",
                        color = Color(0xFF646464),
                        fontSize = 18.sp
                    )
                    Text(
                        text = "desconto desejado:",
                        color = Color(0xFF00144E),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W600
                    )
                }
                // valorRestante goes in as maximo next to the editable text, so the field caps what
                // is typed at the remaining amount.
                ValorPagamentoTextField(
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                    }),
                    maximo = valorRestante,
                    value = valor,
                    onChange = { valor = it },
                )
                // cancelCallBack is passed through to BottomButtons unchanged, and the confirm
                // lambda reads valor at the time of the click, so it uses the latest typed text.
                BottomButtons(cancelCallBack, {
                    // The masked text is unmasked before parsing; if what removeMaskMonetario
                    // returns is not a plain number, parsing yields null, so an empty or partial
                    // entry is ignored here rather than reaching confirmCallBack.
                    valor.removeMaskMonetario().toBigDecimalOrNull()?.let { confirmCallBack.invoke(it) }
                })
            }
        }
    }
}
