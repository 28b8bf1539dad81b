/*
 * Implements Operadora with fixed answers and holds no service connection. isServiceBound is
 * always true, both code checks accept any code, and formasPagamento offers no payment products.
 */
package com.cylenor.qualitypdv.operadora

import android.content.Context
import androidx.activity.ComponentActivity
import com.cylenor.qualitypdv.model.ProdutoPrimario
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.utils.Logger

class InoveBanco(override val context: Context) : Operadora {
    override var venda: Venda? = null
    override val necessitaParcelas: Boolean = true

    override fun startService(callback: (Boolean) -> Unit) {
        throw Exception()
    }

    override fun transaciona(activity: ComponentActivity, transacao: Transacao) {

    }

    override fun formasPagamento(): List<ProdutoPrimario> {
        return emptyList()
    }

    /**
     * Returns true for every code, as isDebito does too, so a caller asking both about the same
     * code gets true from each.
     */
    override fun isCredito(codigo: String): Boolean {
        return true
    }

    override fun isDebito(codigo: String): Boolean {
        return true
    }

    override fun codigoDebito(): String {
        return ""
    }

    override fun codigoCredito(): String {
        return ""
    }

    override fun reimpressaoComprovante(transacao: Transacao, tipo: String) {
    }

    /**
     * Reports bound without checking anything, so a caller that guards startService with this
     * check would not call it.
     */
    override fun isServiceBound(): Boolean {
        return true
    }

    override fun unbindService() {

    }

    /**
     * Logs the call, then runs Logger.syncLogsRotine. Neither argument is read.
     */
    override fun cancelarTransacao(context: Context,venda:Venda) {
        Logger.writeLog("chamada - cancelarTransacao\n")
        Logger.syncLogsRotine()
    }
}
