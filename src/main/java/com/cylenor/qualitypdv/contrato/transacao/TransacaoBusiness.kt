package com.cylenor.qualitypdv.contrato.transacao

import android.widget.Toast
import androidx.activity.ComponentActivity
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.model.Transacao

/**
 * Runs a card transaction through the application's payment operator for the screen that started
 * it. The operator reports back on its own threads, so the outcomes are passed on on the screen's
 * UI thread.
 */
class TransacaoBusiness(private val activity: ComponentActivity) {

    /**
     * Hands the transaction to the current operator, which takes over the screen to charge it.
     */
    fun preparaTransacao(transacao: Transacao) {
        // The !! throws NullPointerException if no operator has been set on the application.
        PDVApplication.operadora!!.transaciona(activity, transacao)
    }

    /**
     * Passes the transaction the operator approved on to the callback.
     */
    fun sucessoTransacao(transacao: Transacao, callback: (Transacao) -> Unit) {
        // runOnUiThread runs the callback at once on the UI thread, and otherwise posts it there.
        activity.runOnUiThread { callback(transacao) }
    }

    /**
     * The operator cancelled or refused the transaction; nothing is recorded for it.
     */
    fun falhaTransacao() {
        activity.runOnUiThread {
            // A Toast has to be shown from the UI thread, because the operator may call back from
            // another thread.
            Toast.makeText(activity, "Transação cancelada", Toast.LENGTH_SHORT).show()
        }
    }
}
