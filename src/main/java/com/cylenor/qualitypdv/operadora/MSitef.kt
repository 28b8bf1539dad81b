/*
 * Gives the MSitef operator the shared payment codes: "4" for credit and "8" for debit. isCredito
 * and isDebito match these by exact string equality against literals of their own, and the getters
 * return the same literals.
 */
package com.cylenor.qualitypdv.operadora

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.ComponentActivity
import com.cylenor.qualitypdv.model.ProdutoPrimario
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda

class MSitef(override val context: Context) : Operadora {
    override var venda: Venda? = null
    override val necessitaParcelas: Boolean = true

    override fun startService(callback: (Boolean) -> Unit) {
        throw Exception()
    }

    override fun transaciona(activity: ComponentActivity, transacao: Transacao) {
        TODO("Not yet implemented")
    }

    override fun formasPagamento(): List<ProdutoPrimario> {
        TODO()
    }

    /**
     * This is a case-sensitive exact match, so "04" or " 4" does not count as credit.
     */
    override fun isCredito(codigo: String): Boolean {
        return codigo == "4"
    }

    override fun isDebito(codigo: String): Boolean {
        return codigo == "8"
    }

    /**
     * This must stay equal to the literal in isDebito, because the two are written separately and
     * a caller may compare the result of one with the other.
     */
    override fun codigoDebito(): String {
        return "8"
    }

    override fun codigoCredito(): String {
        return "4"
    }

    override fun reimpressaoComprovante(transacao: Transacao, tipo: String) {
    }

    override fun isServiceBound(): Boolean {
        TODO()
    }

    /**
     * The class keeps no connection or registration of its own, so there is nothing here to
     * release.
     */
    override fun unbindService() {

    }

    //devolução - cancela a transacão
    override fun cancelarTransacao(context: Context,venda: Venda) {
        TODO()
    }

    companion object CREATOR : Parcelable.Creator<StoneOperadora> {
        override fun createFromParcel(parcel: Parcel): StoneOperadora {
            TODO()
        }

        override fun newArray(size: Int): Array<StoneOperadora?> {
            TODO()
        }
    }
}
