/*
 * Connects the point of sale to the GetNet PosDigital service and launches GetNet payments.
 * startService registers with PosDigital and races the bind callback against a timer, and the
 * timedout flag they share keeps a late connection from reporting success after the timer has
 * already reported failure. transaciona hands a transaction to GetNetActivity. getPremmiaIntent
 * builds a separate view intent whose amount is formatted by formatarValorVenda.
 */
package com.cylenor.qualitypdv.operadora

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.getnet.posdigital.PosDigital
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.model.ProdutoPrimario
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.utils.Logger.writeLog
import com.cylenor.qualitypdv.view.operadoras.GetNetActivity
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

class GetNet(override val context: Context) : Operadora {

    /**
     * Shared by the timer and the bind callback. The timer sets it when PosDigital is still not
     * initiated, and onConnected then stays silent so the caller does not get success after it
     * already got failure.
     */
    private var timedout: Boolean = false
    override val necessitaParcelas: Boolean = true
    override var venda: Venda? = null

    override fun startService(callback: (Boolean) -> Unit) {

        // with makes this the Boolean from isServiceBound, so !this means PosDigital is not
        // initiated; an already initiated service is reported ready at once, without registering
        // again.
        with(this.isServiceBound()) {

            if (!this) {

                // Cleared before each registration so a timeout from an earlier attempt cannot
                // silence this attempt's onConnected.
                timedout = false
                val bindCallBack = getBindCallBack(callback)
                // The registration outcome arrives later through the bind callback, and the timer
                // started next limits how long the caller waits for it.
                PosDigital.register(context.applicationContext, bindCallBack)
                aguardaConPosDigital(callback)

            } else {
                callback(true)
            }
        }
    }

    // Reports failure if PosDigital has not initialised within 10 seconds
    private fun aguardaConPosDigital(callback: (Boolean) -> Unit) {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // This runs on the Timer's own thread, so in this case the callback is invoked off
                // the caller's thread.
                if (!PosDigital.getInstance().isInitiated) {
                    timedout = true
                    callback(false)
                }
            }
        }, 10000)
    }

    override fun transaciona(activity: ComponentActivity, transacao: Transacao) {
        // The transaction travels as the extra "TRANSACAO", and the result returns to the calling
        // activity's onActivityResult with request code 10001.
        val intent = Intent(activity, GetNetActivity::class.java)
        intent.putExtra("TRANSACAO", transacao)
        activity.startActivityForResult(intent, 10001)
    }

    override fun unbindService() {

        // An exception from unregister is logged with its message, or an empty text when it has
        // none, and is not rethrown.
        try {
            PosDigital.unregister(context.applicationContext)
        } catch (ex: Exception) {
            writeLog(ex.message ?: "")
        }
    }

    override fun isServiceBound(): Boolean {

        // Any exception while reading the instance counts as not bound, so this check returns
        // false instead of throwing.
        return try {
            PosDigital.getInstance().isInitiated
        } catch (ex: java.lang.Exception) {
            false
        }
    }

    /**
     * Offers exactly two products: debit under code "2" and credit under code "3".
     */
    override fun formasPagamento(): List<ProdutoPrimario> {
        return listOf(
            ProdutoPrimario("2", "DEBITO"),
            ProdutoPrimario("3", "CREDITO")
        )
    }

    /**
     * This is an exact string match on the value codigoCredito returns, so "04" or "4 " is not
     * credit.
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

    //devolução - cancela a transacão
    override fun cancelarTransacao(context: Context,venda: Venda) {
        TODO("not implemented")
    }

    fun getPremmiaIntent(valDinheiro: BigDecimal, cpf: String): Intent {
        val intent = Bundle()
        intent.putString("amount", formatarValorVenda(valDinheiro))
        intent.putString("document", cpf)
        intent.putString("code", PDVApplication.cdPremmia)
        intent.putInt("print", 1)
        val instructionIntent = Intent(Intent.ACTION_VIEW, Uri.parse("premmia://payment"))
        instructionIntent.putExtras(intent)
        return instructionIntent
    }

    /**
     * onConnected reports success only while the timer has not fired its failure. onError reports
     * failure whatever the timer did, and onDisconnected only logs.
     */
    private fun getBindCallBack(callback: (Boolean) -> Unit) =
        object : PosDigital.BindCallback {
            override fun onConnected() {
                writeLog("PosDigital - Conectado")
                if (!timedout) {
                    callback(true)
                }
            }

            override fun onDisconnected() {
                writeLog("PosDigital - Desconectado")
            }

            override fun onError(exception: Exception) {
                writeLog("PosDigital - Error")
                callback(false)
            }
        }

    companion object {

        fun formatarValorVenda(valorVenda: BigDecimal): String {

            // Drops the decimal point and left-pads with zeros to 12 characters, so 12.50 gives
            // "1250" and then "000000001250". The digits follow the BigDecimal's scale: 12.5 gives
            // "000000000125". A string longer than 12 characters is left as it is.
            return valorVenda.toString().replace(".", "").padStart(12, '0')
        }
    }
}
