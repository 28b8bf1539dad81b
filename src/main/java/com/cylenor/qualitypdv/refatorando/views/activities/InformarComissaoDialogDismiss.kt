package com.cylenor.qualitypdv.refatorando.views.activities

/**
 * Returns an empty handler; invoking it changes no state.
 */
internal fun InformarComissaoDialogDismiss(): () -> Unit {
    return { }
}
