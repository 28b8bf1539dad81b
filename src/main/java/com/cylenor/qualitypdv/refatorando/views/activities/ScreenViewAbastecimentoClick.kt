/*
 * Starts AbastecimentoRefactorActivity for a result. It builds an Intent that carries the view
 * model's cliente under the "CLIENTE" extra and launches it with request code 2.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent

internal class ScreenViewAbastecimentoClick(
    private val activity: ListaBicosRefactorActivity,
) : Function0<Unit> {
    override fun invoke() {
        // The new Intent replaces activity.intent, and that same object is what
        // startActivityForResult launches below.
        activity.intent = Intent(activity, AbastecimentoRefactorActivity::class.java)
            .also { intent ->
                intent.putExtra(
                    "CLIENTE",
                    activity.listaBicosViewModel.cliente,
                )
            }
        activity.startActivityForResult(
            activity.intent,
            ABASTECIMENTO_CODE,
        )
    }

    private companion object {
        /**
         * Request code that lets the activity's result handling tell this launch's reply apart
         * from others.
         */
        private const val ABASTECIMENTO_CODE: Int = 2
    }
}
