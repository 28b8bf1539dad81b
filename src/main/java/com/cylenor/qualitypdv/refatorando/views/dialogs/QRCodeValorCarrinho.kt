/*
 * Shows a full-width Compose dialog where the user enters an amount for a QR Code payment, capped
 * at maxValue. The field starts filled with maxValue, formatted by mascaraValorMonetarioVirgula.
 * Edits are kept in remembered state inside the dialog content. On confirm, the text is parsed
 * back through the MONETARIO formatter and passed to onClickConfirm as a Double, and then the
 * dialog closes through setShowDialog(false). Cancel, dismissing the dialog or tapping the top
 * handle only close it.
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
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.textfields.ValorPagamentoTextField
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import java.math.BigDecimal

/**
 * The caller owns visibility: every close path here calls setShowDialog(false), and nothing in
 * this function removes the dialog by itself.
 */
@Composable
fun QRCodeValorCarrinho(
    setShowDialog: (Boolean) -> Unit,
    onClickConfirm: (Double) -> Unit,
    maxValue: BigDecimal,
) {
    // Because usePlatformDefaultWidth is false, the dialog is not held to the platform's default
    // width, so DialogScreen and fillMaxSize decide how wide it is.
    Dialog(
        onDismissRequest = { setShowDialog(false) },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        val focusManager = LocalFocusManager.current
        // remember has no key, so the starting text is taken from maxValue once, when the dialog
        // content enters composition. Later changes to maxValue while the dialog is open do not
        // reset the field.
        var valor by remember { mutableStateOf(mascaraValorMonetarioVirgula(maxValue, true)) }
        // This formatter parses valor on confirm. It has to read the same text format that
        // mascaraValorMonetarioVirgula writes, or an unedited, pre-filled amount would not parse
        // back to maxValue.
        val formatador = DecimalTextWatcher.Formatador.MONETARIO

        DialogScreen {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The Divider works as a grab handle. clip rounds its corners, and clickable makes
                // a tap on it close the dialog, the same as cancel.
                Divider(
                    color = Color(0xFF9A9A9A),
                    modifier = Modifier
                        .width(80.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable { setShowDialog(false) }
                )
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    "QR Code",
                    color = Color(0xFF00144E),
                    fontWeight = FontWeight.W600,
                    fontSize = 20.sp
                )
                Spacer(modifier = Modifier.height(20.dp))
                // FillHeight scales the image to the 100dp height, and its width follows the
                // image's aspect ratio.
                Image(
                    painter = painterResource(id = R.drawable.qrcode_valor_carrinho),
                    contentDescription = "Clean Confirm",
                    modifier = Modifier
                        .height(100.dp),
                    contentScale = ContentScale.FillHeight
                )
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        "Insira o ",
                        color = Color(0xFF646464),
                        fontSize = 18.sp,
                    )
                    Text(
                        "valor desejado:",
                        color = Color(0xFF00144E),
                        fontWeight = FontWeight.W600,
                        fontSize = 18.sp
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The field applies the maximo cap with its own logic. onChange stores whatever
                // text it reports. The Done key only clears focus, which hides the keyboard
                // without confirming the amount.
                ValorPagamentoTextField(
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                    }),
                    maximo = maxValue,
                    value = valor,
                    onChange = {
                        valor = it
                    }
                )
                Spacer(modifier = Modifier.height(20.dp))
                BottomButtons(
                    onClickCancel = { setShowDialog(false) },
                    onClickConfirm = {
                        onClickConfirm(formatador.getValor(valor).toDouble())
                        setShowDialog(false)
                    }
                )
            }
        }
    }
}
