package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.cylenor.qualitypdv.model.Cliente

/**
 * Click handler, usable as () -> Unit, that fills the codigo field, calls fetchClientData and
 * closes the client list.
 */
internal class ClienteSelectionClickAction(
    private val activity: IdentificarClienteRefactorActivity,
    private val cliente: Cliente
) : Function0<Unit> {
    override fun invoke() {
        // The cursor goes after the last character, so codigo "123" puts it at 3.
        activity.viewModel.codigo = TextFieldValue(
            cliente.codigo,
            selection = TextRange(cliente.codigo.length)
        )
        activity.viewModel.fetchClientData()
        activity.viewModel.showClientSelectList = false
    }
}
