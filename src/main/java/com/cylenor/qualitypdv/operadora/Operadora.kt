/*
 * Declares the contract the payment operator classes fulfil. startService connects and reports
 * success or failure through its callback, and isServiceBound checks the connection. transaciona
 * runs a payment, and the code methods map operator payment codes to debit or credit.
 */
package com.cylenor.qualitypdv.operadora

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import com.cylenor.qualitypdv.model.ProdutoPrimario
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda

interface Operadora {

    /**
     * A mutable, nullable sale attached to the operator, which every shown implementation starts
     * as null.
     */
    var venda: Venda?

    val necessitaParcelas: Boolean

    val context: Context

    fun isServiceBound(): Boolean

    fun transaciona(activity: ComponentActivity, transacao: Transacao)

    @Throws(PackageManager.NameNotFoundException::class)
    fun startService(callback: (Boolean) -> Unit)

    fun unbindService()

    fun formasPagamento(): List<ProdutoPrimario>

    fun isDebito(codigo: String): Boolean

    fun isCredito(codigo: String): Boolean

    fun codigoDebito(): String

    fun codigoCredito(): String

    fun reimpressaoComprovante(transacao: Transacao, tipo: String)

    /**
     * Receives its own Context argument, separate from the context property.
     */
    fun cancelarTransacao(context: Context, venda: Venda)
}
