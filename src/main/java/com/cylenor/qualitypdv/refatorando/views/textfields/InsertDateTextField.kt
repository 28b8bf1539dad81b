/*
 * Shows a date string in a read-only labeled field, next to a dark rounded button with a calendar
 * icon. Tapping the icon only runs the caller's callback. The caller must change filterDate and
 * recompose for a new date to appear, for example after it opens a picker.
 */
package com.cylenor.qualitypdv.refatorando.views.textfields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.R

/**
 * The height parameter sizes only the button Surface. The text field always gets a fixed 60.dp
 * size, so a non-default height makes the two pieces differ in height.
 */
@Composable
fun InsertDateTextField(
    title: String,
    filterDate: String,
    height: Dp = 60.dp,
    paddingTop: Dp = 15.dp,
    onClickCalendar: () -> Unit
) {

    Row(
        modifier = Modifier.padding(top = paddingTop, bottom = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // enableTextField is false, so the date can only change through filterDate. A fresh
        // TextFieldValue is built from the string on every recomposition.
        TextFieldWithLabel(
            widthFraction = .80f,
            size = 60.dp,
            labelText = title,
            valueText = TextFieldValue(filterDate),
            verticalPadding = 0.dp,
            enableTextField = false
        )
        // In a Row, fillMaxWidth(1f) takes only the width left after the text field has been
        // measured, so the button fills the rest of the line.
        Surface(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(height = height)
                .padding(start = 10.dp),
            shape = RoundedCornerShape(8.dp),
            color = Color(0xFF00144E),
            elevation = 16.dp
        ) {
            // The padding comes before clickable, so only the icon area responds to taps, not the
            // 12.dp margin around it.
            Icon(
                painter = painterResource(R.drawable.ic_calendar_hist_venda_background),
                contentDescription = "",
                modifier = Modifier
                    .padding(12.dp)
                    .clickable {
                        onClickCalendar()
                    }, tint = Color.White,
            )
        }
    }
}
