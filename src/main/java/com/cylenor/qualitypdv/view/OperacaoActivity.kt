package com.cylenor.qualitypdv.view

import androidx.appcompat.app.AppCompatActivity
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.contrato.transacao.TransacaoBusiness
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.operadora.Operadora

/**
 * Base of the screens that charge a transaction through the payment operator started at login.
 * The operator's outcome comes back through the two callbacks.
 */
abstract class OperacaoActivity : AppCompatActivity() {

    /**
     * Read again on every access. The !! throws NullPointerException while
     * PDVApplication.operadora is null.
     */
    val operadora: Operadora
        get() = PDVApplication.operadora!!

    /**
     * Built with this activity the first time it is used.
     */
    val transacaoBusiness: TransacaoBusiness by lazy { TransacaoBusiness(this) }

    /**
     * Called when the operator completes the transaction.
     */
    abstract fun onTransacionouOperadora(transacao: Transacao)

    /**
     * Called when the operator fails the transaction.
     */
    abstract fun onFalhaTransacaoOperadora(transacao: Transacao)
}
