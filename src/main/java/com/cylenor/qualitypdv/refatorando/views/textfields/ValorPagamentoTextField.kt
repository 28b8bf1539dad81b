/*
 * Wraps a Material outlined text field for payment amounts. Each edit's raw text is passed with
 * the maximo limit through MascaraMonetaria.formatarValor, and that result becomes both the
 * field's own state and the string handed to onChange.
 */
package com.cylenor.qualitypdv.refatorando.views.textfields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.cylenor.qualitypdv.utils.MascaraMonetaria

import java.math.BigDecimal

@Composable
fun ValorPagamentoTextField(
    modifier: Modifier = Modifier,
    transformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    maximo: BigDecimal,
    value: String,
    onChange: (value: String) -> Unit,
) {
    val shape = RoundedCornerShape(10.dp)
    // Because remember has no key, value seeds this state only on first composition, and later
    // changes to value from the caller are not shown. The selection starts collapsed at the end of
    // the text.
    val previousValue = remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    // After each edit the formatted text replaces what was typed and the cursor moves to its end.
    // The caller's onChange therefore receives the formatted string, never the raw input.
    OutlinedTextField(
        value = previousValue.value,
        onValueChange = {
            val valorMascara = MascaraMonetaria.formatarValor(it.text, maximo)
            previousValue.value = TextFieldValue(valorMascara, TextRange(valorMascara.length))
            onChange.invoke(valorMascara)
        },
        modifier = modifier.fillMaxWidth(),
        enabled = true,
        readOnly = false,
        isError = false,
        visualTransformation = transformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = false,
        maxLines = Int.MAX_VALUE,
        shape = shape,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.White,
            focusedIndicatorColor = Color(0xffececee),
            disabledIndicatorColor = Color(0xffececee),
            unfocusedIndicatorColor = Color(0xffececee)
        ),
    )
}
