/*
 * Text-change callback that stores the typed search input in upper case, so "abc" becomes "ABC".
 */
package com.cylenor.qualitypdv.identificaCliente

internal class SearchInputUppercaseAction(
    private val activity: IdentfClienteActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.viewModel.searchInputValue = it.uppercase()
    }
}
