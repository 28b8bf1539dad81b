package com.cylenor.qualitypdv.refatorando.views.activities

/**
 * Função que define a ação a ser executada ao voltar na tela.
 * Neste caso, executa o comportamento padrão de voltar.
 */
class KmvResgateBackAction(private val activity: KmvResgateActivity) : Function0<Unit> {

    /**
     * Executa a ação de voltar chamando o método `onBackPressed` da instância da `KmvResgateActivity`.
     */
    override fun invoke() {
        // This takes the same path as the system back key, so any back handling the activity
        // registers runs here too, not just a plain finish.
        activity.onBackPressed() // Chama o método padrão de voltar do Android.
    }
}
