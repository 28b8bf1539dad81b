/*
 * Implements the Operadora contract with the same shape and payment codes as SafraPay.
 * Installments are required, and the current Venda is held in a nullable property. isCredito and
 * isDebito delegate to codigoCredito and codigoDebito, so each check follows its code.
 */
package com.cylenor.qualitypdv.operadora

import android.content.Context
import androidx.activity.ComponentActivity
import com.cylenor.qualitypdv.model.ProdutoPrimario
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda

class VeroPay(override val context: Context) : Operadora {
    override val necessitaParcelas: Boolean = true
    override var venda: Venda? = null

    override fun startService(callback: (Boolean) -> Unit) {
        throw Exception();
    }

    override fun transaciona(activity: ComponentActivity, transacao: Transacao) {

    }

    /**
     * Returns true every time, with no binding state kept in this class.
     */
    override fun isServiceBound(): Boolean {
        return true
    }

    override fun formasPagamento(): MutableList<ProdutoPrimario> {
        TODO("Not yet implemented")
    }

    override fun reimpressaoComprovante(transacao: Transacao, tipo: String) {

    }

    override fun cancelarTransacao(context: Context,venda: Venda){

    }

    /**
     * Delegates to codigoCredito, so isCredito("3") is true and isCredito("2") is false.
     */
    override fun isCredito(codigo: String): Boolean = codigo == codigoCredito()

    /**
     * Delegates to codigoDebito, so only "2" counts as debit.
     */
    override fun isDebito(codigo: String): Boolean = codigo == codigoDebito()

    override fun codigoDebito(): String = "2"

    override fun codigoCredito(): String = "3"

    override fun unbindService() {

    }
}
