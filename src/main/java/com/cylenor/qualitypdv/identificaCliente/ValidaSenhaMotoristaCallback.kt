/*
 * Wraps a result function and forwards each received string to it unchanged.
 */
package com.cylenor.qualitypdv.identificaCliente

class ValidaSenhaMotoristaCallback(
    private val onSenhaResult: (String)->Unit
) : (String)->Unit {
    override fun invoke(it: String) {
        onSenhaResult(it)
    }
}
