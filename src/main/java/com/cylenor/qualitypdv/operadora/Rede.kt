/*
 * Implements Operadora for Rede with the shared codes: "4" for credit and "8" for debit. Unlike
 * the other operators here, isCredito and isDebito compare against codigoCredito and codigoDebito,
 * not literals, so changing a getter also changes what its check accepts.
 */
package com.cylenor.qualitypdv.operadora

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import com.cylenor.qualitypdv.model.ProdutoPrimario
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda

class Rede(override val context: Context) : Operadora {

    override var venda: Venda? = null
    override val necessitaParcelas: Boolean = true

    override fun startService(callback: (Boolean) -> Unit) {


        throw Exception()
    }

    override fun transaciona(activity: ComponentActivity, transacao: Transacao) {
    }

    override fun formasPagamento(): List<ProdutoPrimario> {
        TODO()
    }

    /**
     * Delegates to codigoCredito, so "4" matches and "04" does not.
     */
    override fun isCredito(codigo: String): Boolean {
        return codigo == codigoCredito()
    }

    /**
     * Delegates to codigoDebito, so only the exact string "8" counts as debit.
     */
    override fun isDebito(codigo: String): Boolean {
        return codigo == codigoDebito()
    }

    /**
     * isDebito reads this value, so changing it also changes which code counts as debit.
     */
    override fun codigoDebito(): String {
        return "8"
    }

    /**
     * isCredito reads this value, so changing it also changes which code counts as credit.
     */
    override fun codigoCredito(): String {
        return "4"
    }

    override fun reimpressaoComprovante(transacao: Transacao, tipo: String) {
    }

    override fun isServiceBound(): Boolean {
        TODO()
    }

    /**
     * The class keeps no connection of its own, so there is nothing to release here.
     */
    override fun unbindService() {

    }

    //devolução - cancela a transacão
    override fun cancelarTransacao(context: Context,venda: Venda) {
        TODO("not implemented")
    }

    fun getReversalIntent(): Intent {
        TODO()
    }
}
