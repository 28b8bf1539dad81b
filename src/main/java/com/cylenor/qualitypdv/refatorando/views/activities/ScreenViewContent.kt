/*
 * Maps each CalculadoraClienteState to what the calculator screen shows: a loading overlay, the
 * client list, the price table, the calculator dialog, an error dialog, or closing the activity.
 * Some views are drawn through the activity's own composable members, and it calls the activity's
 * finish and showToast.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.Composable

import com.cylenor.qualitypdv.model.dto.CalculadoraClienteDto
import com.cylenor.qualitypdv.refatorando.uistate.CalculadoraClienteState
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.CalculadoraDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.SimpleInfoDialog

@Composable
fun ScreenViewContent(uiState: CalculadoraClienteState, activity: CalculadoraClienteActivity) {
    when (uiState) {
        is CalculadoraClienteState.Loading -> {
            TransparentLoadScreen()
        }
        is CalculadoraClienteState.ClientesView<*> -> {
            // The state's data is generic, so it is cast unchecked to the list shape that the
            // client view expects.
            activity.ListaClientesView(uiState.data as List<Pair<String, List<String>>>)
        }
        is CalculadoraClienteState.TabelaPrecos<*> -> {
            activity.ListaPrecosView(uiState.data as List<CalculadoraClienteDto.PrecosClientesView>)
        }
        is CalculadoraClienteState.CalculadoraDialog<*> -> {
            CalculadoraDialog(uiState.data as CalculadoraClienteDto.DialogView) {
                activity.showToast(it)
            }
        }
        is CalculadoraClienteState.Finish -> {
            activity.finish()
        }
        is CalculadoraClienteState.Error -> {
            SimpleInfoDialog(
                title = "Atenção!",
                content = uiState.error.message ?: "Falha na comunicação, tente novamente."
            ) {
                // The trailing lambda given to SimpleInfoDialog runs the callback carried by the
                // error itself.
                uiState.error.callback()
            }
        }
        else -> {}
    }
}
