/*
 * Adapts one payment operator to the Operadora contract. It declares that installments are needed
 * and keeps the current Venda in a nullable property. It classifies payment codes, with isCredito
 * and isDebito comparing against codigoCredito and codigoDebito, so each check follows its code.
 */
package com.cylenor.qualitypdv.operadora

import android.content.Context
import androidx.activity.ComponentActivity
import com.cylenor.qualitypdv.model.ProdutoPrimario
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda

class SafraPay(override val context: Context) : Operadora {
    /**
     * Set to true here, while Sitef sets it to false, so the flag differs between operators.
     */
    override val necessitaParcelas: Boolean = true
    /**
     * Starts as null and stays null until a caller assigns a sale.
     */
    override var venda: Venda? = null

    override fun startService(callback: (Boolean) -> Unit) {
        throw Exception();
    }

    override fun transaciona(activity: ComponentActivity, transacao: Transacao){

    }

    /**
     * Returns true every time, without any binding state kept in this class.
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
     * Delegates to codigoCredito: isCredito("3") is true and isCredito("2") is false, so editing
     * the code below also changes this check.
     */
    override fun isCredito(codigo: String): Boolean = codigo == codigoCredito()

    override fun isDebito(codigo: String): Boolean = codigo == codigoDebito()

    override fun codigoDebito(): String = "2"

    override fun codigoCredito(): String = "3"

    override fun unbindService() {

    }
}
