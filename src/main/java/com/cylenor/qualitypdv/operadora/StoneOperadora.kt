/*
 * Implements the Operadora contract together with Android's Parcelable. The Parcelable contract
 * pairs writeToParcel with CREATOR.createFromParcel, so any fields must be written and read back
 * in the same order. It uses the same payment codes as Sitef and, like SafraPay, declares that
 * installments are needed. isCredito and isDebito repeat the literals rather than calling the code
 * methods.
 */
package com.cylenor.qualitypdv.operadora

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.ComponentActivity
import com.cylenor.qualitypdv.model.ProdutoPrimario
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda

class StoneOperadora(override val context: Context) : Operadora, Parcelable {
    override var venda: Venda? = null
    override val necessitaParcelas: Boolean = true
    override fun startService(callback: (Boolean) -> Unit) {
        throw Exception();
    }

    override fun transaciona(activity: ComponentActivity, transacao: Transacao){
        TODO()
    }


    override fun isServiceBound(): Boolean {
        TODO()
    }

    override fun formasPagamento(): MutableList<ProdutoPrimario> {
        TODO()
    }

    override fun reimpressaoComprovante(transacao: Transacao, tipo: String) {
        TODO("Not yet implemented")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        TODO()
    }

    override fun cancelarTransacao(context: Context,venda: Venda){
        TODO()
    }

    /**
     * Returning zero tells the Parcelable contract that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun unbindService() {

    }

    /**
     * Uses the same literal as codigoCredito, so both must change together; "4" gives true and "8"
     * gives false.
     */
    override fun isCredito(codigo: String): Boolean = codigo == "4"

    /**
     * Kept in step with codigoDebito's literal by hand.
     */
    override fun isDebito(codigo: String): Boolean = codigo == "8"

    override fun codigoCredito(): String = "4"

    override fun codigoDebito(): String = "8"

    /**
     * Android finds the creator through a static field named CREATOR, and naming the companion
     * CREATOR gives Kotlin that field.
     */
    companion object CREATOR : Parcelable.Creator<StoneOperadora> {
        override fun createFromParcel(parcel: Parcel): StoneOperadora {
            TODO()
        }

        override fun newArray(size: Int): Array<StoneOperadora?> {
            TODO()
        }
    }
}
