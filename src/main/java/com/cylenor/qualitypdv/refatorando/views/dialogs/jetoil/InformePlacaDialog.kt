/*
 * Shows a full-width dialog that asks for a vehicle license plate, keeping the typed value in
 * viewModel.textFieldValue and reformatting it with formatLicensePlate on every edit. Both the
 * keyboard search action and the confirm button require at least 8 characters before calling
 * viewModel.getOSPlacaJetOil; shorter input sets viewModel.showToast to an error message instead.
 * Whether the dialog is shown is governed by viewModel.showInformePlacaDialog, which the grab bar,
 * cancel and confirm each flip. The keyboard type switches between letters and digits based on how
 * many characters have been typed.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs.jetoil

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.refatorando.viewmodels.MainViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.dialogs.DialogScreen
import com.cylenor.qualitypdv.utils.formatLicensePlate
import java.util.Locale

/**
 * Holds no local state: the text and the visibility flag both live in the view model, so they
 * survive recomposition and stay visible to its other methods.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun InformePlacaDialog(viewModel: MainViewModel) {
    // Upper limit applied to typed text before formatting; the validity checks below use the same
    // value 8 as a literal.
    val maxChar = 8

    // The empty onDismissRequest means tapping outside or pressing back does not close the dialog;
    // only the grab bar, cancel and confirm change the flag.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Read inside the Dialog content so it is the focus manager of the dialog's own window;
        // clearFocus(true) forces focus off the field.
        val focusManager = LocalFocusManager.current

        DialogScreen {
            Column(
                modifier = Modifier.padding(16.dp).padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Styled as a grab handle. Tapping it flips the flag, which closes the dialog
                // while it is showing, but unlike cancel it leaves the typed text in place.
                Divider(
                    Modifier
                        .width(80.dp)
                        .padding(top = 15.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            viewModel.showInformePlacaDialog = !viewModel.showInformePlacaDialog
                        }, color = Color(0xFF9A9A9A)
                )

                Text(
                    "Informe a placa do veiculo:",
                    color = Color.Black,
                    fontSize = 30.sp,
                    textAlign = TextAlign.Center
                )


                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 25.dp, top = 10.dp, end = 25.dp, bottom = 20.dp)
                        .height(IntrinsicSize.Min)
                        .border(5.dp, Color.Black, RoundedCornerShape(15)),
                    shape = RoundedCornerShape(15),
                    elevation = 10.dp
                ) {
                    Column {
                        Surface(
                            color = MaterialTheme.colors.primary,
                            modifier = Modifier.fillMaxWidth()
                        ) {

                        }
                        TextField(
                            value = viewModel.textFieldValue,
                            onValueChange = {

                                val formatted: String
                                if (it.text.length > maxChar) {
                                    // Input longer than 8 characters is uppercased and cut to its
                                    // first 8 characters before formatting; for example,
                                    // "abc1d234x" becomes "ABC1D234" and is then formatted.
                                    formatted = it.text.uppercase(Locale.ROOT).take(maxChar).formatLicensePlate()

                                } else {
                                    // The cursor is placed at the formatted length of the raw
                                    // text, not of this uppercased value, and the new
                                    // TextFieldValue replaces the old one in the view model.
                                    formatted =
                                        it.text.uppercase(Locale.ROOT).formatLicensePlate()
                                }

                                val cursorPosition = TextRange(it.text.formatLicensePlate().length)
                                viewModel.textFieldValue =
                                    TextFieldValue(formatted, cursorPosition)

                            },
                            modifier = Modifier.fillMaxWidth(),
                            textStyle = MaterialTheme.typography.h5.copy(
                                fontSize = 20.sp,
                                textAlign = TextAlign.Center
                            ),
                            keyboardActions = KeyboardActions(onSearch = {
                                if (viewModel.textFieldValue.text.length < 8) {
                                    // For short input, only the toast state is set and focus is
                                    // dropped; the dialog stays open so the user can correct the
                                    // plate.
                                    viewModel.showToast.value = "Placa inválida"
                                    focusManager.clearFocus(true)
                                } else {

                                    // Focus is cleared before the lookup. The dialog stays open on
                                    // this path, unlike the confirm button.
                                    focusManager.clearFocus(true)
                                    viewModel.getOSPlacaJetOil()
                                }

                            }),
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = when (viewModel.textFieldValue.text.length) {
                                    // Length 0 to 2 and 5 offer the Email keyboard for letters,
                                    // while 3, 4, 6 and 7 offer digits; for example, after "ABC"
                                    // the length is 3, so the next key comes from the numeric pad.
                                    0, 1, 2, 5 -> KeyboardType.Email
                                    3, 4, 6, 7 -> KeyboardType.Number
                                    else -> KeyboardType.Email
                                },
                                imeAction = ImeAction.Search
                            ),
                            colors = TextFieldDefaults.textFieldColors(
                                unfocusedIndicatorColor = Color.White.copy(alpha = 0f),
                                backgroundColor = Color.White.copy(alpha = 0f),
                                focusedIndicatorColor = Color.White.copy(alpha = 0f),
                                disabledIndicatorColor = Color.White.copy(alpha = 0f)
                            )
                        )
                    }
                }

                // Cancel closes the dialog and also empties the text, so the next opening starts
                // blank.
                BottomButtons(onClickCancel = {
                    viewModel.showInformePlacaDialog = !viewModel.showInformePlacaDialog
                    viewModel.textFieldValue = TextFieldValue("")
                }, onClickConfirm = {
                    if (viewModel.textFieldValue.text.length < 8) {
                        // Uses the same length rule and message as the search action, so both
                        // entry points reject the same input.
                        viewModel.showToast.value = "Placa inválida"
                        focusManager.clearFocus(true)
                    } else {
                        // The lookup is requested first and the dialog is then closed; the text is
                        // not reset here, so reopening shows the last plate.
                        viewModel.getOSPlacaJetOil()
                        viewModel.showInformePlacaDialog = !viewModel.showInformePlacaDialog
                    }
                })


            }


        }
    }
}
