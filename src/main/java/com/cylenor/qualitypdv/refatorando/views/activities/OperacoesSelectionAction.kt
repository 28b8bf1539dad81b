/*
 * Maps a selected operation index to the activity it starts, then clears the showOperacoesDialog
 * flag on mainViewModel.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent

class OperacoesSelectionAction(val activity: MainRefactorActivity) : (Int) -> Unit {

    override fun invoke(operacaoIndex : Int) {
        // Only indices 0 to 4 start an activity; any other index, such as 5 or -1, starts nothing.
        when(operacaoIndex) {
            0 -> { activity.startActivity(Intent(activity, SangriaRefactorActivity::class.java)) }
            1 -> { activity.startActivity(Intent(activity, SuprimentoRefactorActivity::class.java)) }
            2 -> { activity.startActivity(Intent(activity, RelatorioVendasRefactorActivity::class.java)) }
            3 -> { activity.startActivity(Intent(activity, RelatorioFechamentoRefactorActivity::class.java)) }
            4 -> { activity.startActivity(Intent(activity, CalculadoraClienteActivity::class.java)) }
        }

        // Runs for every index, whether or not it matched a branch above.
        activity.mainViewModel.showOperacoesDialog = false
    }
}
