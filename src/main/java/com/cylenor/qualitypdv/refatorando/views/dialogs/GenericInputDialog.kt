/*
 * Shows a full-width modal dialog with a label, a single-line-style text field and two buttons,
 * and reports the typed text back through callbacks. The typed text lives in one remembered state
 * that the field writes and the confirm button reads when clicked. The dialog ignores dismiss
 * requests, so it closes only when the caller stops composing it, typically from inside
 * confirmCallBack or cancelCallback. When the dialog opens, a launched effect focuses the field
 * and asks for the soft keyboard.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Neither callback closes the dialog by itself; the caller must remove this composable from
 * composition in response. inputMaxSize caps the accepted text length, and keyBoardType sets which
 * soft keyboard layout is requested.
 */
@Composable
fun GenericInputDialog(
    descricao: String = "Digite o código",
    confirmCallBack: (String) -> Unit = {},
    cancelCallback: () -> Unit = {},
    keyBoardType: KeyboardType = KeyboardType.Text,
    inputMaxSize : Int = 100,
){

    val requestFocus = remember{FocusRequester()}
    val keyboard = LocalSoftwareKeyboardController.current
    // Remembered per composition, so the text starts empty each time the dialog is shown again
    // after leaving composition.
    val input = remember{ mutableStateOf("") }

    // The empty onDismissRequest means back presses and outside taps do nothing. Turning off the
    // platform default width lets the content use the full window width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ){
        // Read inside the Dialog content so it refers to focus in the dialog's own window rather
        // than the screen behind it.
        val fmanager = LocalFocusManager.current
        DialogScreen {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 10.dp, vertical = 0.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ){

                    Divider(
                        modifier = Modifier
                            .width(80.dp)
                            .height(8.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .padding(10.dp)
                            .clickable(onClick = {}),
                        color = Color(0xFF9A9A9A)
                    )

                    // Pushes the label and field downward by a fraction of the column's available
                    // height.
                    Spacer(modifier = Modifier.fillMaxHeight(.4f))

                    Text(text = descricao,
                        color = Color(0xFF00144E),
                        fontSize = 20.sp,
                        fontWeight = FontWeight(500),
                        letterSpacing = 0.5.sp ,
                    )

                    // The focusRequester modifier ties this field to requestFocus, which the
                    // launched effect below uses. imePadding keeps the field above the soft
                    // keyboard.
                    OutlinedTextField(
                        modifier = Modifier
                            .padding(top = 10.dp, bottom = 40.dp)
                            .focusRequester(requestFocus)
                            .fillMaxWidth()
                            .imePadding(),

                        value = input.value,
                        // input longer than inputMaxSize characters is ignored
                        onValueChange = { input.value = if (it.length > inputMaxSize) input.value else it },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = keyBoardType,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {fmanager.clearFocus()}
                        ),
                        textStyle = TextStyle(color = Color(0xFF00144E), fontSize = 24.sp),
                        shape = RoundedCornerShape(8.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.White,
                            focusedBorderColor = Color(0xFFECECEE),
                            unfocusedBorderColor = Color(0xFFECECEE),
                        ),

                        )

                   Row(
                       modifier = Modifier
                           .fillMaxWidth()
                           .background(Color.Transparent),
                       horizontalArrangement = Arrangement.SpaceBetween,
                       verticalAlignment = Alignment.Bottom
                   ) {
                       // Takes half the row width. The confirm button, measured after it, fills
                       // whatever width remains.
                       Button(
                           modifier = Modifier
                               .fillMaxWidth(0.5f)
                               .padding(end = 8.dp, bottom = 10.dp)
                               .height(60.dp),
                           onClick = cancelCallback,
                           elevation = ButtonDefaults.elevation(
                               defaultElevation = 10.dp
                           ),
                           shape = RoundedCornerShape(10.dp),
                           colors = ButtonDefaults.buttonColors(
                               backgroundColor = Color(0xFFECECEE),
                               contentColor = Color(0xFF00144E),
                           )
                       ) {

                       }
                       // input.value is read at click time, so the callback receives the latest
                       // accepted text, possibly empty.
                       BtnConfirmar {
                           confirmCallBack(input.value)
                       }
                   }


                }

        }

        // Keyed on the remembered requester, so the effect runs once per appearance rather than on
        // every recomposition. Effects run after composition is applied, so the field has already
        // attached requestFocus. If the keyboard controller is null, only the focus request
        // happens.
        LaunchedEffect(requestFocus) {
            requestFocus.requestFocus()
            keyboard?.show()
        }

    }
}

/**
 * Fills the width left in the parent Row and is styled with the green confirm colours; clicks go
 * straight to onClick.
 */
@Composable
private fun BtnConfirmar(onClick : () -> Unit = {}){
    Button(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(start = 8.dp, bottom = 10.dp)
            .height(60.dp),
        onClick = onClick,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 10.dp
        ),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFF7EBB4F),
            contentColor = Color(0xFFECECEE),
        )
    ) {

    }

}
