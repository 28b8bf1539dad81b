/*
 * No-argument callback that forwards to the activity view model's tbtnOrdenar method.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class KmvResgateActivityMainContainerOrdenarAction(private val activity: KmvResgateActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.tbtnOrdenar()
    }
}
