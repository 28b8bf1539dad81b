/*
 * Keeps the amount being typed as masked text in local state, reformatting it on every keystroke
 * with MascaraMonetaria. The amount is checked only when Calcular is pressed, by removing the mask
 * and parsing the rest as a BigDecimal. The read-only rows come straight from data and are drawn
 * by LinhaCalculadora. The result rows show data.litros and data.valorCalculado as given, so a new
 * result appears only when the caller supplies a new data.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.model.dto.CalculadoraClienteDto
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.utils.MascaraMonetaria
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import com.cylenor.qualitypdv.utils.removeMaskMonetario

/**
 * Price calculator for one client's product and term: shows the unit price and the last result
 * (litres and calculated value), and takes a new amount, typed with the monetary mask. Calcular
 * hands the masked amount to data.actions.onConfirm, or tells showToast when it is not above zero;
 * Voltar and dismissing run data.actions.onCancel.
 */
@Composable
fun CalculadoraDialog(
    data: CalculadoraClienteDto.DialogView,
    showToast: (String) -> Unit
) {
    // Keyed on data: a different DialogView resets the field to that data's valor, formatted with
    // the mask. A recomposition with an equal data keeps what the user typed.
    var valor by remember(data) { mutableStateOf(data.valor.mascaraValorMonetarioVirgula(true)) }
    // actions and its callbacks are nullable. If either is null, dismissing and Voltar do nothing,
    // and a valid Calcular does nothing either.
    Dialog(
        onDismissRequest = { data.actions?.onCancel?.invoke() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        DialogScreen(maxHeight = 0.8f) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = data.nomeCliente,
                    color = Color(0xFF00144E),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W600
                )
                Column(modifier = Modifier.fillMaxWidth()) {
                    LinhaCalculadora("Produto", data.nomeProduto)
                    LinhaCalculadora("Prazo", data.prazo)
                    LinhaCalculadora("Preço unitário", data.vlUnit.mascaraValorMonetarioVirgula(true))
                }
                // The whole text goes through MascaraMonetaria.formatarValor on each change, and
                // only the result is stored. The field therefore always shows the mask's output
                // rather than the raw keys.
                TextField(
                    value = valor,
                    onValueChange = { valor = MascaraMonetaria.formatarValor(it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Valor") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = Color.Gray,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    ),
                    shape = RoundedCornerShape(8.dp)
                )
                Column(modifier = Modifier.fillMaxWidth()) {
                    // toPlainString avoids exponent notation, so a BigDecimal stored as 1.5E+3
                    // shows as 1500.
                    LinhaCalculadora("Litros", data.litros.toPlainString())
                    LinhaCalculadora("Valor calculado", data.valorCalculado.mascaraValorMonetarioVirgula(true))
                }
                // removeMaskMonetario and then toBigDecimalOrNull: text that does not parse gives
                // null and is handled like zero or a negative amount, with the "Informe o valor."
                // toast. A valid amount is sent still masked, so onConfirm has to remove the mask
                // itself.
                BottomButtons(
                    onClickCancel = { data.actions?.onCancel?.invoke() },
                    onClickConfirm = {
                        val quantia = valor.removeMaskMonetario().toBigDecimalOrNull()
                        if (quantia == null || quantia.signum() <= 0) showToast("Informe o valor.")
                        else data.actions?.onConfirm?.invoke(valor)
                    },
                    onCancelarText = "Voltar",
                    onConfirmarText = "Calcular"
                )
            }
        }
    }
}

/**
 * A single label and value line, with the label at the left edge and the value at the right. It is
 * private to this file and used for both the data rows and the result rows.
 */
@Composable
private fun LinhaCalculadora(titulo: String, valor: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = titulo, color = Color(0xFF646464), fontSize = 16.sp, fontWeight = FontWeight.W500)
        Text(text = valor, color = Color(0xFF00144E), fontSize = 18.sp, fontWeight = FontWeight.W700)
    }
}
