/*
 * Defines the view/presenter contract for the receipt screen. The View gives the presenter its UI
 * actions: the receipt text, toasts, yes/no dialogs, the signature screen, progress and loading
 * states, and the loyalty dialog. The Presenter offers setup, result handling, timer and printing
 * entry points, plus the shared sale and status flags.
 */
package com.cylenor.qualitypdv.comprovante

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import com.cylenor.qualitypdv.BaseView
import com.cylenor.qualitypdv.model.Venda

interface ComprovanteContract {

  interface View : BaseView<Presenter>{
    val context: Context?

    fun exibirComprovante(comprovante : String)

    fun exibirToast(mensagem: String)

    fun exibirDialog(titulo: String, texto: String, handleYesNo: (Boolean) -> Unit)

    fun displayAssinaturaFragment()

    fun habilitarBarraProgresso(mostrar: Boolean)

    fun terminaCarregamento()

    fun comecaCarregamento()

    fun showFidelidadeDialog(fidelidadeSistema: () -> Unit)
  }

  interface Presenter {
    fun iniciar(data: Intent)

    fun gerarComprovante(cliente: Boolean): String?

    fun identificarVenda(data: Intent)

    /**
     * The data Intent is nullable, so implementations must handle a result that comes back with no
     * data.
     */
    fun tratarResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun startTimer()

    fun cancelTimer()

    fun finalizar()

    fun vendaCartao(): Boolean

    fun reImpCompCartao()

    /**
     * The signature bitmap defaults to null, so callers can start printing without a captured
     * signature.
     */
    fun executaImpressao(assinaturaBitmap: Bitmap? = null)

    fun salvarPromissoria(assinaturaBitmap: Bitmap? = null)

    fun defFluxoImp()

    var venda: Venda

    fun fluxoImpPromissoria()

    var fidelidadeRegistrada: Boolean

    var vendaImpressa: Boolean
  }

}
