package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A title above a text field with a drop-down arrow. The list itself is drawn by the caller:
 * onClick asks for it, and dropDown tells whether it is open (the arrow then points up).
 * The arrow runs onClick when clickable; a read-only field runs onClick when tapped anywhere, if
 * clickable. isDropDownContentVisible shows or hides the arrow. Callers pass enabledDropDownIcon
 * true when they have no list to open (their onClick then opens nothing), so it does not disable
 * the arrow: the identification screens' plate list would never open.
 */
@Composable
fun LabeledDropDownInput(
    title: String,
    content: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    dropDown: Boolean = false,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    clickable: Boolean = true,
    enabledDropDownIcon: Boolean = true,
    isDropDownContentVisible: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // The caller's modifier gets 6 dp of vertical padding added and applies to the whole title and
    // field column.
    Column(modifier = modifier.padding(vertical = 6.dp)) {
        Text(
            text = title,
            modifier = Modifier.padding(start = 4.dp, bottom = 4.dp),
            color = Color(0xFF464646),
            fontSize = 14.sp,
            fontWeight = FontWeight.W500
        )
        Box {
            // With enabled false the field takes no input or taps, but a read-only clickable field
            // still opens the list through the overlay.
            TextField(
                value = content,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(elevation = 8.dp, shape = RoundedCornerShape(8.dp)),
                enabled = enabled,
                readOnly = readOnly,
                keyboardOptions = keyboardOptions,
                singleLine = true,
                trailingIcon = if (isDropDownContentVisible) {
                    {
                        IconButton(
                            onClick = onClick,
                            enabled = clickable
                        ) {
                            Icon(
                                imageVector = Icons.Filled.ArrowDropDown,
                                contentDescription = title,
                                modifier = Modifier.rotate(if (dropDown) 180f else 0f),
                                tint = Color(0xFF00144E)
                            )
                        }
                    }
                } else null,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.White,
                    cursorColor = Color.Gray,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ),
                shape = RoundedCornerShape(8.dp)
            )
            // A read-only field takes no typing, so the whole field opens the list; drawn above
            // the field, it gets the taps first.
            if (readOnly && clickable) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable(onClick = onClick)
                )
            }
        }
    }
}
