/*
 * Callback that writes the received number into the view model's numeroPessoasMesa.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class AdicionarMesaDialog21126(
    private val activity: ListaMesasRefactorActivity
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.viewModel.numeroPessoasMesa = p1
    }
}
