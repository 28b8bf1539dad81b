/*
 * Shows the suspension dialog when the activity's chosen client is suspended and the
 * application-wide liberaClienteSuspenso flag is false.
 */
package com.cylenor.qualitypdv.identificaCliente

import com.cylenor.qualitypdv.application.PDVApplication

class BuildClientListDisplayAction(
    private val activity: IdentfClienteActivity
) : () -> Unit {
    override fun invoke() {
        val cliente = activity.clienteEscolhido
        if (cliente.verificaClienteSuspenso() && PDVApplication.liberaClienteSuspenso == false) {
            activity.showSuspensaoDialog()
        }
    }
}
