/*
 * Defines the two-sided contract for the shopping-cart screen: the View lists the UI actions the
 * screen can perform (dialogs, loading state, toasts, navigation to receipt, operator and QR-code
 * payment flows), and the Presenter holds the mutable sale state and the cart and payment
 * operations. Many View methods take lambdas, so the presenter asks for input through the view and
 * gets the answer through the callback.
 */
package com.cylenor.qualitypdv.carrinhocompras

import android.content.Intent
import com.cylenor.qualitypdv.BaseView
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.LimiteFragModel
import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.AbasteceAiDto
import com.cylenor.qualitypdv.produto.model.Produto
import java.math.BigDecimal

interface CarrinhoComprasContract {

    /**
     * Binding BaseView to this contract's Presenter ties each view implementation to this
     * presenter type.
     */
    interface View : BaseView<Presenter>{
        fun exibirTextDialog(titulo: String, callback: (numero: String) -> Unit)
        fun exibirListaPagamentos(pagamentos: List<Transacao>)
        fun showLoginFuncionarioDialog(onSucess: (user: String, password: String) -> Unit)
        fun showInputNumberDialog(onResult: (number: Int)-> Unit)
        fun displayLimiteFragment(fragData: LimiteFragModel)
        fun displayComissaoFragment()
        fun showToast(msg: String)
        fun finalizarActivity()
        fun atualizarActivity(venda: Venda, prazos: List<Prazo>)
        fun habilitarCarregando()
        fun desabilitarCarregando()
        /**
         * Callers that omit pontuar get true; in Kotlin, overriding implementations inherit this
         * default and cannot declare their own.
         */
        fun startActivityComprovante(venda: Venda, pontuar: Boolean = true)
        fun showDialog(deletarVenda: (isDigital: Boolean) -> Unit)
        fun fluxoCashBack(venda: Venda, resgateProdutos: Boolean)
        fun startAdmnistradoraActivity(transacao: Transacao)
        fun transacionaOperadora(venda: Venda, transacaoInfo: Transacao)
        fun fluxoRegasteCashBackMeuPosto()
        fun transacionaQrCode(transacao: Transacao, operadoras: List<OperadoraQrCode>)
    }

    interface Presenter {
        var carrinhoModel: CarrinhoDeComprasModel
        var produtos: ArrayList<Produto>
        var venda : Venda
        var venderSomenteProdutos : Boolean
        var kitsVariaveis : List<Produto>
        var fluxoPreset : Boolean
        fun verficaFuncionarioAutorizado(callback: () -> Unit)
        fun adicionarTransacao(transacao: Transacao, callback: () -> Unit)
        fun aplicarDesconto(valorDesconto: BigDecimal)
        /**
         * calculaTrocoDinheiro defaults to false, so callers that omit it get false.
         */
        fun realizarPagamento(prazo: Prazo, valorTotalRecebido: BigDecimal, calculaTrocoDinheiro: Boolean = false)
        /**
         * The parameters mirror an activity result: a request code, a result code and an Intent
         * that may be null.
         */
        fun tratarResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun checkPermiteCancelar(): Boolean
        fun cancelarVenda(callback: () -> Unit)
        fun loadDataFromIntent(intent: Intent)
        /**
         * abasteceAiDto may be null; activityFinish is passed in so the implementation can close
         * the screen.
         */
        fun tratarRetornoAbasteceAiQrCode(
            successo: Boolean,
            transacao: Transacao,
            abasteceAiDto: AbasteceAiDto?,
            activityFinish: () -> Unit,
        )
    }

}
