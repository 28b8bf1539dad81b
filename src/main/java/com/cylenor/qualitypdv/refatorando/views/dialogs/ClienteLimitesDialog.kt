/*
 * Shows a warning dialog that compares a customer's registered money and litre limits with the
 * current transaction amount and fuel volume. ClienteLimitesDialog works out both balances from
 * the params, then passes them to LimiteReais and LimiteLitros. Each of those draws three
 * label/value rows: limit, this fill, and balance. A limit or balance shows as dashes when no
 * limit is registered. Dismiss requests are ignored, so the only actions are the cancel and
 * confirm callbacks that LimiteLitros hands to BottomButtons.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.ClienteLimitesDialogParams
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

import java.math.BigDecimal
import java.util.Locale

@Composable
fun ClienteLimitesDialog(params: ClienteLimitesDialogParams = ClienteLimitesDialogParams()) {
    // Balance is limit minus transaction and can go negative, which is shown as is. For example, a
    // limit of 100.00 and a transaction of 120.50 give -20.50.
    val saldoValor = params.limiteValido.subtract(params.valorTransacao)
    // Litre balance works the same way. For example, a limit of 50 and a volume of 12.5 give 37.5.
    val saldoLitros = params.limiteLitroValido.subtract(params.volumeAbastecimento)

    // The empty onDismissRequest means a back press or an outside tap does not close the dialog.
    // Turning off the platform default width lets DialogScreen set the size.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ){
        DialogScreen(maxHeight = 0.7f){
            // SpaceBetween spreads the title row, the money block and the litres block over the
            // full dialog height.
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ){

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(text = params.title, color = Color(0xFFD82B2B), fontSize = 18.sp, fontWeight = FontWeight.W500)

                    Image(
                        painter = painterResource(id = R.drawable.ic_warning_simbol),
                        contentDescription = "Atenção",
                        modifier = Modifier.width(30.dp),
                        colorFilter = ColorFilter.tint(Color(0xFFD82B2B))
                    )
                }

                // Only the registered-limit flag is passed, not the whole params. The balance is
                // computed even when there is no limit and is then replaced by dashes.
                LimiteReais(saldoValor, params.limiteValido, params.valorTransacao, params.temLimiteCadastrado)

                Spacer(modifier = Modifier.height(20.dp))

                LimiteLitros(saldoLitros, params)
            }
        }
    }
}


@Composable
fun LimiteReais(
    saldoValor: BigDecimal,
    limiteValido: BigDecimal,
    valorTransacao: BigDecimal,
    temLimiteCadastrado: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = "Limite R$:", fontSize = 14.sp)
        // With no money limit registered, the limit and balance rows show dashes, but the
        // transaction amount row is always filled in.
        val limiteLabel = if (temLimiteCadastrado) {
            mascaraValorMonetarioVirgula(limiteValido, false)
        } else {
            "---------"
        }
        Text(text = limiteLabel, fontSize = 14.sp)
        // This trailing 30dp spacer matches the width of the icon in the balance row. Because the
        // rows use SpaceBetween, it keeps the values lined up in one column.
        Spacer(modifier = Modifier.width(30.dp))
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = "Abast. R$:", fontSize = 14.sp)
        Text(text = mascaraValorMonetarioVirgula(valorTransacao, false), fontSize = 14.sp)
        Spacer(modifier = Modifier.width(30.dp))
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = "Saldo R$:", fontSize = 14.sp)
        // Uses the same flag as the limit row, so limit and balance are always shown or hidden
        // together.
        val saldoLabel = if (temLimiteCadastrado) {
            mascaraValorMonetarioVirgula(saldoValor, false)
        } else {
            "---------"
        }
        Text(text = saldoLabel, fontSize = 14.sp)
        Image(
            painter = painterResource(id = R.drawable.ic_cash_img),
            contentDescription = "saldo em dinheiro",
            modifier = Modifier.width(30.dp),
            colorFilter = ColorFilter.tint(Color.Green)
        )
    }
}

@Composable
fun LimiteLitros(saldoLitros: BigDecimal, params: ClienteLimitesDialogParams) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = "Limite (Lts):", fontSize = 14.sp)
        val litrosLabel = if (params.temLimiteLitroCadastrado) {
            // Litre values use String.format with Locale.US, so they always have a dot separator.
            // Money values use mascaraValorMonetarioVirgula instead. The limit has two decimals,
            // so 50 becomes "50.00".
            String.format(Locale.US, "%.2f", params.limiteLitroValido)
        } else {
            "---------"
        }
        Text(text = litrosLabel, fontSize = 14.sp)
        Spacer(modifier = Modifier.width(30.dp))
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = "Abast. (Lts):", fontSize = 14.sp)
        // The volume is always shown, with three decimals, so 12.5 becomes "12.500". A BigDecimal
        // passed to %f is formatted from its exact value, not through a double.
        val litros = String.format(Locale.US, "%.3f", params.volumeAbastecimento)
        Text(text = litros, fontSize = 14.sp)
        Spacer(modifier = Modifier.width(30.dp))
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = "Saldo (Lts):", fontSize = 14.sp)
        val litrosLabel = if (params.temLimiteLitroCadastrado) {
            // The balance uses three decimals like the volume and unlike the two-decimal limit. A
            // balance of 37.5 becomes "37.500".
            String.format(Locale.US, "%.3f", saldoLitros)
        } else {
            "---------"
        }
        Text(text = litrosLabel, fontSize = 14.sp)
        // This icon has no colorFilter, so it is drawn in its own colours, unlike the tinted
        // warning and cash icons.
        Image(
            painter = painterResource(id = R.drawable.bomba),
            contentDescription = "saldo em litros",
            modifier = Modifier.width(30.dp),
        )
    }
    Spacer(modifier = Modifier.height(20.dp))
    // The buttons are drawn here, so they appear after the litre rows at the bottom of the dialog.
    // Cancel is passed first and confirm second, matching BottomButtons' parameter order.
    BottomButtons(params.cancelCallBack, params.confirmCallBack)
}
