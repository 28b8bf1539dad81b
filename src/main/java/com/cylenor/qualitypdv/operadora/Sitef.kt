/*
 * Implements the Operadora contract for an operator that declares no installments. It maps payment
 * codes to credit or debit. Unlike SafraPay, isCredito and isDebito repeat literal codes instead
 * of calling codigoCredito and codigoDebito, so each literal appears twice in this class.
 */
package com.cylenor.qualitypdv.operadora

import android.content.Context
import androidx.activity.ComponentActivity
import com.cylenor.qualitypdv.model.ProdutoPrimario
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda

class Sitef(override val context: Context) : Operadora {
    override val necessitaParcelas: Boolean = false
    override var venda: Venda? = null
    override fun startService(callback: (Boolean) -> Unit) {
        throw Exception();
    }

    override fun transaciona(activity: ComponentActivity, transacao: Transacao) {
        TODO()
    }

    override fun formasPagamento(): MutableList<ProdutoPrimario> {
        TODO()
    }

    override fun cancelarTransacao(context: Context,venda: Venda){
        TODO()
    }

    /**
     * Must match codigoCredito: isCredito("4") is true and isCredito("8") is false.
     */
    override fun isCredito(codigo: String): Boolean = codigo == "4"

    /**
     * Must match codigoDebito, so only "8" is true and any other string, including an empty one,
     * is false.
     */
    override fun isDebito(codigo: String): Boolean = codigo == "8"

    /**
     * Returns true every time, with no binding state tracked here.
     */
    override fun isServiceBound(): Boolean {
        return true
    }
    override fun reimpressaoComprovante(transacao: Transacao, tipo: String) {

    }

    override fun codigoDebito(): String = "8"

    override fun codigoCredito(): String = "4"

    override fun unbindService() {

    }
}
