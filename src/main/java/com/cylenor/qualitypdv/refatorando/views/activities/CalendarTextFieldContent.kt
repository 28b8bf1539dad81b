/*
 * Draws a read-only birth-date field row, with a gray caption label on the left, the given date
 * text beneath it, and a calendar icon at the right edge. The caller passes the date already
 * formatted as text. No click, focus or picker handling is attached here, so any interaction must
 * come from the composable that wraps this one.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.R

@Composable
internal fun CalendarTextFieldContent(data: String) {
    // The row fills the width and uses SpaceBetween, so the label column stays at the start and
    // the icon at the end however long the date is. The icon's height is 60% of the height
    // available to it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
                content = {
                    Text(
                        text = "Data de nascimento",
                        color = Color.Gray,
                        style = MaterialTheme.typography.caption.copy(
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal
                        )
                    )
                    if (data.isNotEmpty()) {
                        // This second line is shown only for non-empty text. With an empty string,
                        // the column holds just the gray caption. With any other value, a black
                        // line with the date appears below the caption.
                        Text(
                            text = data,
                            color = Color.Black,
                            style = MaterialTheme.typography.body2.copy(
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
            )
            Image(
                painter = painterResource(id = R.drawable.ic_calendar),
                contentDescription = "Icon",
                modifier = Modifier.fillMaxHeight(0.6f),
                contentScale = ContentScale.FillHeight
            )
        }
    )
}
