/*
 * Stores each edit of the search text in upper case using Locale.ROOT, so "abc" becomes "ABC"
 * whatever the device locale.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import java.util.Locale

internal class DialogDePesquisaInputChange(
    private val activity: IdentificarClienteRefactorActivity,
) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.viewModel.searchInputValue = text.uppercase(Locale.ROOT)
    }
}
