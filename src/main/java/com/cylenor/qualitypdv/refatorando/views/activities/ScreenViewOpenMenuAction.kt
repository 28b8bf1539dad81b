/*
 * Opens the menu screen for the view model's table. The block passed to
 * verificaMesaTravadaOuEnviadoCozinha builds an intent to MenuRefactorActivity that carries the
 * table under the "MESA" extra. It then launches the intent through the activity's startForResult
 * launcher.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent

import com.cylenor.qualitypdv.refatorando.viewmodels.MesaViewModel

internal class ScreenViewOpenMenuAction(
    private val activity: MesaRefactorActivity,
    private val model: MesaViewModel
) : Function0<Unit> {
    override fun invoke() {
        model.verificaMesaTravadaOuEnviadoCozinha {
            val intent =
                Intent(activity, MenuRefactorActivity::class.java).apply {
                    putExtra(
                        "MESA",
                        model.mesa
                    )
                }

            activity.startForResult.launch(intent)
        }
    }
}
