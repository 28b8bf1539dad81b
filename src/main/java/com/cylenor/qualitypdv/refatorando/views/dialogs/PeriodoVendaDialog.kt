/*
 * Shows a full-width dialog for choosing a sales period, with a drop-down of options, a start date
 * field, an end date field and a search button. The dialog keeps no state of its own. It only
 * displays filterDate1 and filterDate2 and passes every selection and click to the lambdas it
 * receives. Each date field calls CalendarDialog with both calendars and an isDateTwo flag, and
 * sends the result to filterCallBack. The caller must therefore recompose with new date strings
 * before the fields change.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.refatorando.views.components.DropDownMenuItem
import com.cylenor.qualitypdv.refatorando.views.components.GenericDropDownMenu
import com.cylenor.qualitypdv.refatorando.views.textfields.InsertDateTextField
import java.util.Calendar

@Composable
fun PeriodoVendaDialog(
    context: Activity,
    closeDialog: () -> Unit,
    filterDate1: String,
    filterDate2: String,
    calendar1: Calendar,
    calendar2: Calendar,
    filterCallBack: (String, Boolean) -> Unit,
    getObjectList: () -> Unit,
    nameOptionsSelecteds: () -> String,
    dropDownMenuItens: List<DropDownMenuItem>,
    objectsSelecteds: (Int) -> Unit,
    onClickButton: () -> Unit
) {
    // onDismissRequest does nothing, so a back press or a tap outside leaves the dialog open;
    // closing depends on closeDialog or on the caller reacting to its callbacks.
    // usePlatformDefaultWidth = false lets the content grow past the platform's default dialog
    // width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        DialogScreen {
            // fillMaxSize combined with SpaceBetween spreads the children over the whole dialog
            // height instead of stacking them at the top.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The divider acts as a handle, and tapping it is the only control here that calls
                // closeDialog. clip comes before clickable in the chain, so the tap ripple follows
                // the rounded shape.
                Divider(
                    color = Color(0xFF9A9A9A),
                    modifier = Modifier
                        .width(80.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable { closeDialog() }
                )
                Text(
                    text = "Período de Vendas",
                    fontWeight = FontWeight.W700,
                    color = Color(0xFF00144E),
                    fontSize = 20.sp,
                    modifier = Modifier.padding(top = 10.dp, bottom = 5.dp)
                )
                GenericDropDownMenu(
                    getObjectList = getObjectList,
                    nameOptionsSelecteds = nameOptionsSelecteds,
                    dropDownMenuItens = dropDownMenuItens,
                    objectsSelecteds = objectsSelecteds
                )
                InsertDateTextField(
                    title = "DE",
                    filterDate = filterDate1
                ) {
                    // isDateTwo = false marks this as the start date. The wrapper lambda forwards
                    // the text and the flag to filterCallBack unchanged.
                    CalendarDialog(
                        context = context,
                        calendar1 = calendar1,
                        calendar2 = calendar2,
                        isDateTwo = false,
                        cb = { text, bool ->
                            filterCallBack(text, bool)
                        }
                    )
                }
                InsertDateTextField(
                    title = "ATE",
                    filterDate = filterDate2
                ) {
                    // This is the same call as the start field but with isDateTwo = true, so
                    // filterCallBack receives the flag it needs to tell which bound was picked.
                    CalendarDialog(
                        context = context,
                        calendar1 = calendar1,
                        calendar2 = calendar2,
                        isDateTwo = true,
                        cb = { text, bool ->
                            filterCallBack(text, bool)
                        }
                    )
                }

                // The click only calls onClickButton; the dialog does not check the dates or close
                // itself here.
                Button(
                    modifier = Modifier
                        .height(60.dp)
                        .fillMaxWidth(),
                    onClick = { onClickButton() },
                    shape = RoundedCornerShape(20),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFF00144E)
                    )
                ) {
                    Text(text = "BUSCAR", fontSize = 16.sp, color = Color.White)
                }

            }
        }
    }
}
