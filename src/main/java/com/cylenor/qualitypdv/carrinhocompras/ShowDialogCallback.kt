/*
 * Routes a yes/no dialog answer to one of two actions: true runs onClickYes and false runs
 * onClickNo.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class ShowDialogCallback(
    private val onClickYes: () -> Unit,
    private val onClickNo: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(incluirEmitirNFe: Boolean) {
        if (incluirEmitirNFe) {
            onClickYes.invoke()
        } else {
            onClickNo.invoke()
        }
    }
}
