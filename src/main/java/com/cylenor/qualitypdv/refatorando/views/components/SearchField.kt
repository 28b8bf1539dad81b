/*
 * A search text field whose text lives in a MutableState owned by the caller. Typing writes into
 * that state, and the field always shows what the state holds, so the caller can clear it or fill
 * it in advance. The search runs only from the keyboard's search key, never while the user types.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

/**
 * White search box that fills the given fraction of the width (weight), writing what is typed
 * into searchValue. onSearch runs on the keyboard's search action.
 */
@Composable
fun SearchField(
    weight: Float = 0.8f,
    searchValue: MutableState<String>,
    onSearch: () -> Unit
) {
    // singleLine together with ImeAction.Search gives the keyboard a search key, and that key's
    // action calls onSearch. Both indicator colours are transparent, so the field has no
    // underline. Its outline comes only from the white background, the rounded shape and the
    // shadow.
    TextField(
        value = searchValue.value,
        onValueChange = { searchValue.value = it },
        modifier = Modifier
            .fillMaxWidth(weight)
            .shadow(elevation = 8.dp, shape = RoundedCornerShape(8.dp)),
        placeholder = ComposableSingletonsSearchFieldKt.lambda1,
        leadingIcon = ComposableSingletonsSearchFieldKt.lambda2,
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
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
