/*
 * A single-choice radio group with a title, fully controlled by the caller. It keeps no state of
 * its own, so the marked option changes only after the caller stores the value from
 * onOptionSelected and passes it back as selectedOption.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A title followed by one radio button per option, all in one row. The option equal to
 * selectedOption is marked; tapping an option or its text hands it to onOptionSelected, and the
 * caller stores it.
 */
@Composable
fun RadioButttonComponent(
    textTitle: String,
    optionsList: List<String>,
    selectedOption: String,
    onOptionSelected: (String) -> Unit
) {
    // The title and every option share one row. Nothing here wraps or scrolls them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = textTitle,
            color = Color(0xFF464646),
            fontSize = 16.sp,
            fontWeight = FontWeight.W500
        )
        // Selection is decided by string equality. Two options with the same text are marked
        // together, and if selectedOption matches no option, nothing is marked.
        optionsList.forEach { option ->
            Row(
                modifier = Modifier
                    .selectable(
                        selected = option == selectedOption,
                        onClick = { onOptionSelected(option) }
                    )
                    .padding(end = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The RadioButton has the same onClick as the row's selectable, so tapping the
                // circle or the label gives the same result.
                RadioButton(
                    selected = option == selectedOption,
                    onClick = { onOptionSelected(option) },
                    colors = RadioButtonDefaults.colors(selectedColor = Color(0xFF00144E))
                )
                Text(
                    text = option,
                    color = Color(0xFF464646),
                    fontSize = 16.sp
                )
            }
        }
    }
}
