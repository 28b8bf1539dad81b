/*
 * Subclass of OperacaoActivity that overrides its two Transacao callbacks, onTransacionouOperadora
 * and onFalhaTransacaoOperadora, and otherwise keeps the behaviour it inherits.
 */
package com.cylenor.qualitypdv.view.operadoras

import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.view.OperacaoActivity

class InoveBancoActivity : OperacaoActivity() {
    override fun onTransacionouOperadora(transacao: Transacao) {
        TODO("Not yet implemented")
    }

    override fun onFalhaTransacaoOperadora(transacao: Transacao) {
        TODO("Not yet implemented")
    }
}
