/*
 * Implements Operadora for PagSeguro with the shared codes: "4" for credit and "8" for debit.
 * isServiceBound always answers true, and unbinding holds nothing to release. Unlike the other
 * operators here, necessitaParcelas starts false.
 */
package com.cylenor.qualitypdv.operadora

import android.content.Context
import androidx.activity.ComponentActivity
import com.cylenor.qualitypdv.model.ProdutoPrimario
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda

class PagSeguro(
    override val context: Context
) : Operadora {
    override var venda: Venda? = null
    /**
     * Overrides the interface val as a var with a private setter, so outside code still sees it
     * read-only and only this class could change it.
     */
    override var necessitaParcelas: Boolean = false
        private set

    override fun startService(callback: (Boolean) -> Unit) {
        throw Exception()
    }

    override fun transaciona(activity: ComponentActivity, transacao: Transacao) {
        TODO()
    }

    override fun formasPagamento(): List<ProdutoPrimario> {
        TODO()
    }

    /**
     * This is an exact string match against "4", the same literal codigoCredito returns, so the
     * two must be kept in step by hand.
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
        TODO("Not yet implemented")
    }

    /**
     * Always true with no check, so a caller that guards startService with this check would skip
     * it.
     */
    override fun isServiceBound(): Boolean {
        return true
    }

    override fun unbindService() {

    }

    //devolução - cancela a transacão
    override fun cancelarTransacao(context: Context,venda: Venda) {
        TODO()
    }
}
