/*
 * A live search field. Each edit is written to the caller's state and passed straight to
 * getPublisher, so the caller can filter as the user types instead of waiting for a search key.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * Search box that searches as the user types: every change is stored in searchMessage and
 * published at once to getPublisher with the new text. Numeric keyboard, for table numbers.
 */
@Composable
fun SearchFieldByChar(
    searchMessage: MutableState<String>,
    getPublisher: (String) -> Unit
) {
    // The state is updated before getPublisher runs, so the callback sees searchMessage already
    // holding the new text. Deleting all the text publishes an empty string. The keyboard is
    // numeric and shows a search key, but no KeyboardActions are given, so searching happens only
    // through onValueChange.
    TextField(
        value = searchMessage.value,
        onValueChange = {
            searchMessage.value = it
            getPublisher(it)
        },
        modifier = Modifier
            .fillMaxWidth(0.8f)
            .shadow(elevation = 8.dp, shape = RoundedCornerShape(8.dp)),
        placeholder = ComposableSingletonsSearchFieldByCharKt.lambda1,
        leadingIcon = ComposableSingletonsSearchFieldByCharKt.lambda2,
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Search
        ),
        colors = TextFieldDefaults.textFieldColors(
            textColor = Color(0xFF00144E),
            backgroundColor = Color.White,
            cursorColor = Color(0xFF00144E),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        ),
        shape = RoundedCornerShape(8.dp)
    )
}
