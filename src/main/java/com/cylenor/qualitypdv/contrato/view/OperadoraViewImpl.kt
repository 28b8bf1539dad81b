/*
 * Helper owned by an OperacaoActivity that shows a progress dialog while an operator transaction
 * runs. On the outcome it passes the Transacao back to the activity and closes the dialog.
 * preparaTransacao opens the dialog, and each of sucessoTransacao, falhaTransacao and
 * callRecursoNaoEncontrado closes it.
 */
package com.cylenor.qualitypdv.contrato.view

import android.app.ProgressDialog
import android.widget.Toast

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.view.OperacaoActivity

class OperadoraViewImpl(private val activity: OperacaoActivity) {

    private var dialogCarregando: ProgressDialog? = null

    // operadora Transacao
    fun preparaTransacao() {
        exibeLoadDialog()
    }

    fun sucessoTransacao(transacao : Transacao) {
        activity.onTransacionouOperadora(transacao)
        escondeLoadDialog()
    }

    fun callRecursoNaoEncontrado() {
        escondeLoadDialog()
        Toast.makeText(activity, R.string.erro_recurso_nao_encontrado, Toast.LENGTH_SHORT).show()
    }

    fun falhaTransacao(transacao: Transacao) {
        activity.onFalhaTransacaoOperadora(transacao)
        escondeLoadDialog()
    }

    fun exibeLoadDialog() {
        // Closes any dialog that is already showing before its reference is replaced, so repeated
        // calls leave only one progress dialog on screen.
        escondeLoadDialog()
        dialogCarregando = ProgressDialog.show(activity, "", activity.resources.getString(R.string.load), true)
    }

    fun escondeLoadDialog() {
        // A null reference or an already closed dialog falls through without calling dismiss.
        if (dialogCarregando?.isShowing == true) {
            dialogCarregando?.dismiss()
        }
    }
}
