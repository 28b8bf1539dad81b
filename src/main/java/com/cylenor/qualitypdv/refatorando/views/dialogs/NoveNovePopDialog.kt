/*
 * Shows a full-screen modal that asks for a voucher code for the sale `idVenda` and reports the
 * outcome through `onClose`. Typed text is stored in `model.discountCodeTextController` and shown
 * in upper case. Confirm checks the length, then calls `model.validarCodigo(idVenda)` and passes
 * its callback value to `onClose`. Cancel passes null, and the view model's `loading` flag adds a
 * loading overlay.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.dto.NoveNovePopDto
import com.cylenor.qualitypdv.refatorando.viewmodels.NoveNovePopIntegrationViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen

/**
 * Closing is left to the caller: `onClose` gets null on cancel, or whatever `validarCodigo` hands
 * to its callback on confirm.
 */
@Composable
fun NoveNovePopDialog(
    model: NoveNovePopIntegrationViewModel = viewModel(),
    showToast: (String) -> Unit,
    idVenda : Int,
    onClose: (NoveNovePopDto?) -> Unit
){
    // Back press and outside taps are switched off, so the buttons are the normal way out. Turning
    // off the platform default width lets `DialogScreen` size the content itself.
    Dialog(
        onDismissRequest = { onClose(null) },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        // The overlay is only added while `model.loading` is true, so it goes away as soon as the
        // model clears the flag.
        if (model.loading){
            TransparentLoadScreen()
        }
        DialogScreen(
            maxHeight = 0.78f
        ) {
            // `LocalFocusManager.current` can only be read during composition, so it is captured
            // here for the keyboard-action lambdas below, which run outside composition.
            val focusManager = LocalFocusManager.current
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A small 80 by 8 dp bar with rounded ends sits at the top, drawn with a `Divider`
                // clipped to a rounded shape.
                Divider(
                    modifier = Modifier
                        .width(80.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(20.dp)),
                    color = Color(0xFF9A9A9A)
                )

                val title = buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(0xFF00144E), fontSize = 25.sp, fontWeight = FontWeight.W700)){
                        append("99 ABASTECE")
                    }
                }
                Text(
                    text = title,
                    textAlign = TextAlign.Center
                )

                Image(
                    painter = painterResource(id = R.drawable.body_dialog_99),
                    contentDescription = "",
                    modifier = Modifier.size(200.dp)
                )

                // The subtitle is built from three spans so that only "código do voucher" gets the
                // darker colour and the 1 sp larger size.
                val subTitle = buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(0xFF969697), fontSize = 21.sp, fontWeight = FontWeight.W600)){
                        append("Insira o ")
                    }
                    withStyle(SpanStyle(color = Color(0xFF00144E), fontSize = 22.sp, fontWeight = FontWeight.W600)){
                        append("código do voucher")
                    }
                    withStyle(SpanStyle(color = Color(0xFF969697), fontSize = 21.sp, fontWeight = FontWeight.W600)){
                        append(":")
                    }
                }
                Text(
                    text = subTitle,
                    textAlign = TextAlign.Center
                )

                // The field shows an upper-cased copy, while the model keeps the text as the field
                // reports it. For example, typing "ab1" shows "AB1", but the stored text can still
                // hold lowercase letters.
                val discountCodeTextField = model.discountCodeTextController.uppercase()
                OutlinedTextField(
                    value = discountCodeTextField,
                    onValueChange = {
                        if (!(it.length>=6)) {
                            model.discountCodeTextController = it
                        }
                    },
                    modifier = Modifier
                        .height(52.dp)
                        .fillMaxWidth()
                        .zIndex(0f)
                        .shadow(elevation = 8.dp, shape = RoundedCornerShape(8.dp)),
                    shape = RoundedCornerShape(8.dp),
                    singleLine = true,
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() },
                        onNext = {focusManager.moveFocus(FocusDirection.Next)
                        }
                    ),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        unfocusedLabelColor = Color.Transparent,
                    )
                )

                Spacer(modifier = Modifier.height(30.dp))
                // Confirm accepts only 4 or 5 characters: under 4 shows a toast, and the input
                // limit above blocks 6 or more. A valid code goes to `validarCodigo` with the sale
                // id, and the dialog stays open until the model invokes the callback.
                BottomButtons(
                    onClickCancel = { onClose(null) },
                    onClickConfirm = {
                        if (model.discountCodeTextController.length < 4) {
                            showToast("Código inválido.")
                        } else {
                            model.validarCodigo(idVenda) {
                                onClose(it)
                            }
                        }
                    }
                )
            }
        }
    }
}
