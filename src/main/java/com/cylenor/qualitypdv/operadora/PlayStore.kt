/*
 * Implements an operator that needs no external service. startService reports success at once, and
 * isServiceBound is always true. Transactions, receipts, cancellation and unbinding do nothing,
 * and there are no payment products. It keeps the shared codes: "4" for credit and "8" for debit.
 */
package com.cylenor.qualitypdv.operadora

import android.content.Context
import androidx.activity.ComponentActivity
import com.cylenor.qualitypdv.model.ProdutoPrimario
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda

class PlayStore(override val context: Context) : Operadora {

    private var timedout: Boolean = false
    override var venda: Venda? = null
    override val necessitaParcelas: Boolean = true

    /**
     * The callback runs synchronously on the caller's thread, before startService returns, unlike
     * GetNet's asynchronous bind.
     */
    override fun startService(callback: (Boolean) -> Unit) {

        callback(true)
    }

    override fun transaciona(activity: ComponentActivity, transacao: Transacao) {
    }

    /**
     * The list is empty, so any screen that builds choices from it shows no payment products.
     */
    override fun formasPagamento(): List<ProdutoPrimario> {
        return emptyList()
    }

    /**
     * This is an exact string match; "4" is the only credit code.
     */
    override fun isCredito(codigo: String): Boolean {
        return codigo == "4"
    }

    override fun isDebito(codigo: String): Boolean {
        return codigo == "8"
    }

    override fun codigoDebito(): String {
        return "8"
    }

    override fun codigoCredito(): String {
        return "4"
    }

    override fun reimpressaoComprovante(transacao: Transacao, tipo: String) {
    }

    override fun isServiceBound(): Boolean {
        return true
    }

    override fun unbindService() {

    }

    //devolução - cancela a transacão
    override fun cancelarTransacao(context: Context,venda: Venda) {
    }
}
