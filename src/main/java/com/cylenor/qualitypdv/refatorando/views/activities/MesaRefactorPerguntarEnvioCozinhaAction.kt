/*
 * Action that simply triggers the activity's back-press handling when invoked.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class MesaRefactorPerguntarEnvioCozinhaAction(private val activity: MesaRefactorActivity,): DefaultAction() {
    override fun invoke() {
        activity.onBackPressed()
    }
}
