package com.cylenor.qualitypdv.refatorando.views.textfields

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Custom IP Text Field Composable.
 * Descrição: Um TextField personalizado para entrada de endereços IP (IPv4 + porta).
 * @param oldIp O endereço IP e porta anteriores (formato "xxx.xxx.xxx.xxx:porta"), exibidos como placeholder de cada campo.
 * @param onChange Callback chamado sempre que o endereço IP e porta são alterados, retornando o valor completo da string.
 */
@Composable
fun IpTextField(
    modifier: Modifier = Modifier,
    onChange: (String) -> Unit,
    oldIp: String // O endereço IP antigo para exibir como placeholder
) {
    // Estado para armazenar cada parte do IP (4 octetos) e a porta (5º item).
    // A lista terá 5 elementos: [octeto1, octeto2, octeto3, octeto4, porta].
    // Usamos 'remember' para garantir que o estado seja persistido entre recomposições.
    val ipOctets = remember { mutableStateListOf("", "", "", "", "") }

    // Divide a string 'oldIp' em suas partes (octetos e porta) para usar como placeholders.
    val placeHolders = oldIp.split(".", ":")

    // Obtém o gerenciador de foco para controlar a navegação entre os campos.
    val focusManager = LocalFocusManager.current

    // Layout principal como uma linha, ocupando a largura máxima.
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {

        // --- Campo para o 1º Octeto do IP ---
        OutlinedTextField(
            value = ipOctets[0],
            onValueChange = {
                if (it.trim().length <= 3) { // Limita a entrada a 3 caracteres
                    // Trimming means spaces never reach the stored value or the combined string; a
                    // space alone clears the field without moving focus.
                    ipOctets[0] = it.trim()
                    // The string always has all five parts, even empty ones: with only the first
                    // field set to "192" it is "192...:", so the receiver gets partial input and
                    // no range check is done here.
                    onChange("${ipOctets[0]}.${ipOctets[1]}.${ipOctets[2]}.${ipOctets[3]}:${ipOctets[4]}") // Formata e envia o endereço completo
                }
                // Move o foco para o próximo campo se 3 caracteres forem digitados.
                if (it.trim().length == 3) {
                    // This runs even when the edit was rejected above, so a fourth character typed
                    // into a full field still moves focus right while the field keeps its three
                    // characters.
                    focusManager.moveFocus(FocusDirection.Right)
                }
                // Move o foco para o campo anterior se o campo for apagado (backspace).
                if (it.isEmpty()) {
                    // The check uses the untrimmed text, so a field holding only spaces doesn't
                    // move focus left; emptying the first field asks to move left from the
                    // leftmost field.
                    focusManager.moveFocus(FocusDirection.Left)
                }
            },
            modifier = Modifier.width(58.dp), // Largura fixa
            placeholder = {
                Text(text = placeHolders.getOrElse(0) { "" }.ifBlank { "" }, fontSize = 14.sp) // Exibe o placeholder do IP antigo
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = {
                focusManager.moveFocus(FocusDirection.Right) // Move o foco para o próximo campo
            }),
            singleLine = true,
        )

        // The separators are plain text between the fields, so they never appear in the field
        // values; the dots and colon are added only when the string is built for onChange.
        Text(" . ") // Separador visual entre os octetos

        // --- Campo para o 2º Octeto do IP ---
        OutlinedTextField(
            value = ipOctets[1],
            onValueChange = {
                if (it.trim().length <= 3) {
                    // Each field writes only its own slot and then rebuilds the string from all
                    // five, so the other fields' current values are always included.
                    ipOctets[1] = it.trim()
                    onChange("${ipOctets[0]}.${ipOctets[1]}.${ipOctets[2]}.${ipOctets[3]}:${ipOctets[4]}")
                }
                if (it.trim().length == 3) {
                    focusManager.moveFocus(FocusDirection.Right)
                }
                if (it.isEmpty()) {
                    // Here an empty field returns focus to the first octet's field.
                    focusManager.moveFocus(FocusDirection.Left)
                }
            },
            modifier = Modifier.width(58.dp),
            placeholder = {
                Text(text = placeHolders.getOrElse(1) { "" }.ifBlank { "" }, fontSize = 14.sp)
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = {
                focusManager.moveFocus(FocusDirection.Right)
            }),
            singleLine = true,
        )

        // Every octet field has the same fixed width of 58.dp, enough for three digits at this
        // size.
        Text(" . ")

        // --- Campo para o 3º Octeto do IP ---
        OutlinedTextField(
            value = ipOctets[2],
            onValueChange = {
                if (it.trim().length <= 3) {
                    // The limit counts characters, not value: "999" is accepted here, since the
                    // number keyboard only suggests digits.
                    ipOctets[2] = it.trim()
                    onChange("${ipOctets[0]}.${ipOctets[1]}.${ipOctets[2]}.${ipOctets[3]}:${ipOctets[4]}")
                }
                if (it.trim().length == 3) {
                    focusManager.moveFocus(FocusDirection.Right)
                }
                if (it.isEmpty()) {
                    // Here an empty field returns focus to the second octet's field.
                    focusManager.moveFocus(FocusDirection.Left)
                }
            },
            modifier = Modifier.width(58.dp),
            placeholder = {
                Text(text = placeHolders.getOrElse(2) { "" }.ifBlank { "" }, fontSize = 14.sp)
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = {
                focusManager.moveFocus(FocusDirection.Right)
            }),
            singleLine = true,
        )

        // Leftward and rightward focus moves pass over these Text items, because they are not
        // focusable.
        Text(" . ")

        // --- Campo para o 4º Octeto do IP ---
        OutlinedTextField(
            value = ipOctets[3],
            onValueChange = {
                if (it.trim().length <= 3) {
                    // Three characters in this field move focus right, into the port field.
                    ipOctets[3] = it.trim()
                    onChange("${ipOctets[0]}.${ipOctets[1]}.${ipOctets[2]}.${ipOctets[3]}:${ipOctets[4]}")
                }
                if (it.trim().length == 3) {
                    focusManager.moveFocus(FocusDirection.Right)
                }
                if (it.isEmpty()) {
                    // Here an empty field returns focus to the third octet's field.
                    focusManager.moveFocus(FocusDirection.Left)
                }
            },
            modifier = Modifier.width(58.dp),
            placeholder = {
                Text(text = placeHolders.getOrElse(3) { "" }.ifBlank { "" }, fontSize = 14.sp)
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = {
                focusManager.moveFocus(FocusDirection.Right)
            }),
            singleLine = true,
        )

        // The port's separator is a colon, matching the format built in every onChange call.
        Text(" : ") // Separador entre IP e Porta

        // --- Campo para a Porta ---
        OutlinedTextField(
            value = ipOctets[4],
            onValueChange = {
                if (it.trim().length <= 5) { // Limita a porta a 5 caracteres
                    // Ports of up to five digits, such as 65535, can be entered; a sixth
                    // character is rejected before it is stored.
                    ipOctets[4] = it.trim()
                    onChange("${ipOctets[0]}.${ipOctets[1]}.${ipOctets[2]}.${ipOctets[3]}:${ipOctets[4]}")
                }
                if (it.trim().length == 5) {
                    // Unlike the octets, a full port clears focus instead of moving on, since no
                    // field follows.
                    focusManager.clearFocus() // Limpa o foco se 5 caracteres forem digitados
                }
                if (it.isEmpty()) {
                    // Emptying the port field sends focus back to the fourth octet.
                    focusManager.moveFocus(FocusDirection.Left)
                }
            },
            modifier = Modifier.width(65.dp), // Largura ligeiramente maior para a porta
            placeholder = {
                Text(text = placeHolders.getOrElse(4) { "" }.ifBlank { "" }, fontSize = 14.sp)
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done // Ação "Concluído" para o último campo
            ),
            keyboardActions = KeyboardActions(onDone = {
                onChange("${ipOctets[0]}.${ipOctets[1]}.${ipOctets[2]}.${ipOctets[3]}:${ipOctets[4]}")
                focusManager.clearFocus() // Remove o foco ao completar a edição
            }),
            singleLine = true
        )
    }
}
