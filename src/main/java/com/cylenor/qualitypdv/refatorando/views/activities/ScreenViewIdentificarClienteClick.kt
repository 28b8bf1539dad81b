/*
 * Starts IdentificarClienteRefactorActivity for a result. It passes the view model's cliente and
 * Constantes.REQUEST_CLIENTE_ID as extras and launches with request code 6.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import com.cylenor.qualitypdv.global.Constantes

internal class ScreenViewIdentificarClienteClick(
    private val activity: ListaBicosRefactorActivity,
) : Function0<Unit> {
    override fun invoke() {
        // The new Intent replaces activity.intent, so later reads of the activity's intent return
        // this one instead of the launch Intent.
        activity.intent =
            Intent(activity, IdentificarClienteRefactorActivity::class.java).also { intent ->
                intent.putExtra("CLIENTE", activity.listaBicosViewModel.cliente)
                intent.putExtra(
                    "REQUEST_CLIENTE_ID",
                    Constantes.REQUEST_CLIENTE_ID,
                )
            }
        activity.startActivityForResult(
            activity.intent,
            IDENTIFICAR_CLIENTE_CODE,
        )
    }

    private companion object {
        /**
         * Request code that lets the activity's result handling recognise the reply from this
         * launch.
         */
        private const val IDENTIFICAR_CLIENTE_CODE: Int = 6
    }
}
