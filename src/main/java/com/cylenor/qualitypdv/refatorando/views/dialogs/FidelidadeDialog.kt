/*
 * Shows a modal that asks for a loyalty customer's document number and passes the typed digits to
 * the caller. FidelidadeDialog wraps FidelidadeDialogContent in a Dialog that ignores back presses
 * and outside taps, so it closes only when the caller reacts to cancelCallBack or confirmCallBack.
 * The content keeps the typed text in local state and derives a display mask from it through
 * getMascaraCPFCNPJ. A layout listener writes keyboard visibility into
 * viewModel.arrangementDialog, and that flag picks the vertical arrangement. Both the mask and the
 * input filter depend on PDVApplication.tipoFidelidade.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import android.view.ViewTreeObserver
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.refatorando.utils.MaskVisualTransformation
import com.cylenor.qualitypdv.refatorando.viewmodels.ComprovanteViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons

@Composable
fun FidelidadeDialog(
    cancelCallBack: () -> Unit = {},
    confirmCallBack: (cpf: String) -> Unit = {},
    viewModel: ComprovanteViewModel,
) {
    // onDismissRequest does nothing and both dismiss paths are off, so leaving the dialog depends
    // entirely on the callbacks; usePlatformDefaultWidth = false drops the platform's width limit
    // so the content sets its own width.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        FidelidadeDialogContent(
            cancelCallBack = cancelCallBack,
            confirmCallBack = confirmCallBack,
            viewModel = viewModel
        )
    }
}

@Composable
fun FidelidadeDialogContent(
    cancelCallBack: () -> Unit = {},
    confirmCallBack: (cpf: String) -> Unit = {},
    viewModel: ComprovanteViewModel,
) {
    val view = LocalView.current
    // Centers the dialog while the keyboard is visible (or insets are unknown)
    DisposableEffect(view) {
        // Runs on every global layout pass, so the flag follows the keyboard as it opens and
        // closes; when insets are null the elvis falls back to true.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            viewModel.arrangementDialog = insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Removing the listener when the view changes or the content leaves composition stops it
        // from writing into the view model after the dialog is gone.
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }


    // Holds raw digits only, never mask characters, and is exactly what confirmCallBack receives;
    // 12345678901 is passed as those 11 digits whatever the mask displays.
    val text = remember { mutableStateOf("") }
    // derivedStateOf re-runs getMascaraCPFCNPJ only when text.value changes, so the mask switches
    // from the CPF pattern to the CNPJ pattern as the 12th digit arrives.
    val visualTransformationType = remember {
        derivedStateOf { getMascaraCPFCNPJ(text.value) }
    }
    DialogScreen(
        alignment = if (viewModel.arrangementDialog) {
            Arrangement.Center
        } else Arrangement.Bottom
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val color = Color(0xFF9A9A9A)
            Surface(
                modifier = Modifier
                    .padding(10.dp)
                    .width(93.dp)
                    .height(27.dp)
                    .clickable { },
                elevation = 0.dp,
                shape = RoundedCornerShape(20.dp),
                color = color
            ) {
                Text(
                    modifier = Modifier
                        .padding(10.dp),
                    text = "Acesso Rápido",
                    style = MaterialTheme.typography.subtitle2.copy(
                        fontSize = 8.sp, color = Color.White
                    ),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }

            Image(
                painter = painterResource(id = R.drawable.fidelidade_img),
                contentDescription = "Ilustração Fidelidade ",
                modifier = Modifier.fillMaxHeight(0.5f)
            )
            Text(
                text = "Cliente Fidelidade",
                color = Color(0xFF00144E),
                fontSize = 20.sp,
                fontWeight = FontWeight.W500,
                letterSpacing = 0.5.sp
            )

            OutlinedTextField(
                value = text.value,
                onValueChange = {
                    // Keeps digits only; with the CPF/CNPJ mask, input longer than 14 is ignored
                    if (PDVApplication.tipoFidelidade == 1) {
                        // The length test runs on the raw new value before filtering, so a paste
                        // of 15 or more characters is dropped whole even if some of them are not
                        // digits.
                        if (it.length <= 14) text.value = it.filter { it.isDigit() }
                    } else text.value = it.filter { it.isDigit() }
                },
                modifier = Modifier
                    .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 30.dp)
                    .fillMaxWidth()
                    .imePadding(),
                readOnly = false,
                textStyle = TextStyle(color = Color(0xFF00144E), fontSize = 24.sp),
                isError = false,
                visualTransformation = visualTransformationType.value,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                shape = RoundedCornerShape(8.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = Color(0xFFECECEE),
                    unfocusedBorderColor = Color(0xFFECECEE)
                )
            )

            // The first lambda cancels, and the second confirms with the current digit string,
            // which may be empty or short because nothing here checks its length.
            BottomButtons(
                { cancelCallBack() },
                { confirmCallBack(text.value) })

        }
    }
}

/**
 * Picks the display pattern by digit count when tipoFidelidade is 1, and any other value means no
 * mask. For example, 11 digits stay under the 11-slot CPF pattern, 12 to 14 digits switch to the
 * 14-slot CNPJ pattern, and an empty string also gets the CPF pattern.
 */
fun getMascaraCPFCNPJ(input: String): VisualTransformation {
    if (PDVApplication.tipoFidelidade != 1)
        return VisualTransformation.None

    var string = "###.###.###-##"
    if (input.length > 11) string = "##.###.###/####-##"
    return MaskVisualTransformation(string)
}
