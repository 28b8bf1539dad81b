/*
 * Connects the point of sale to the Cielo payment SDK. startService creates an OrderManager and
 * asks it to bind. transaciona turns the current venda into a draft order, places it and starts
 * checkout. The payment listener then reports the outcome to the cart screen's view model.
 * orderManager, order and isServiceBinded are shared state across these calls, so startService has
 * to run before transaciona, and unbindService releases the binding.
 */
package com.cylenor.qualitypdv.operadora

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast

import androidx.activity.ComponentActivity

import cielo.orders.domain.CheckoutRequest
import cielo.orders.domain.Credentials
import cielo.orders.domain.Order
import cielo.sdk.order.OrderManager
import cielo.sdk.order.ServiceBindListener
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentError
import cielo.sdk.order.payment.PaymentListener

import com.google.gson.Gson
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.model.CieloRetorno
import com.cylenor.qualitypdv.model.ProdutoPrimario
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.utils.Logger

class Cielo(override val context: Context) : Operadora {

    private val credentials = Credentials("YOUR_CLIENT_ID", "YOUR_ACCESS_TOKEN")
    private var orderManager: OrderManager? = null
    private var order: Order? = null
    /**
     * Written only by the bind listener's onServiceBound and onServiceUnbound. isServiceBound
     * returns it.
     */
    private var isServiceBinded = false

    override var venda: Venda? = null
    override val necessitaParcelas = true
    @Throws(PackageManager.NameNotFoundException::class)
    override fun startService(callback: (sucesso: Boolean) -> Unit) {
        orderManager = OrderManager(credentials, context)
        orderManager!!.bind(context, getServiceBindListener())
        // Reports true as soon as bind is requested, before onServiceBound or onServiceBoundError
        // has fired. True means the request was made, not that the service is connected.
        callback(true)
    }

    override fun transaciona(activity: ComponentActivity, transacao: Transacao) {

        createDraftOrder()
        // When startService has not run, orderManager is null and so is order, which ends the
        // transaction here with IllegalStateException.
        val order = this.order ?: throw IllegalStateException("Ordem da Cielo não informada.")

        // Each sale item is added with quantity 1 and its price in cents. A valorItem of 12.345
        // moves to 1234.5, and toLong truncates that to 1234. A null venda or null itens adds no
        // items.
        venda?.itens?.let {
            it.map { item ->
                order.addItem(
                    item.id.toString(),
                    item.nome,
                    item.valorItem.movePointRight(2).toLong(),
                    1,
                    "item"
                )
            }.map {
                orderManager!!::updateOrder
            }
        }

        // Placed before checkout, whose request refers to this order by its id.
        orderManager?.placeOrder(order)

        orderManager?.checkoutOrder(
            buildCheckoutRequest(order, transacao),

            object : PaymentListener {
                override fun onStart() {
                    Log.d("CIELO", "Iniciou transação")
                }

                // Fills the Transacao from the paid Cielo order and stores the whole order as JSON
                // in retornoJson. It then hands that copy to the cart view model. The cast
                // requires activity to be a CarrinhoComprasRefactorActivity; otherwise it throws
                // ClassCastException.
                override fun onPayment(order: Order) {
                    val cieloRetorno = CieloRetorno(order)
                    val transacaoPopulada = transacao.popula(cieloRetorno)

                    val retornoJson = Gson().toJson(order)

                    val transacaoCopia = transacaoPopulada.copy(retornoJson = retornoJson)

                    (activity as CarrinhoComprasRefactorActivity).carrinhoComprasViewModel.onTransacionouOperadora(transacaoCopia)
                }

                // Cancel and error both end in the same falhaTransacao call, and the PaymentError
                // detail is not passed on.
                override fun onCancel() {
                    (activity as CarrinhoComprasRefactorActivity).carrinhoComprasViewModel.transacaoBusiness.falhaTransacao()
                }

                override fun onError(error: PaymentError) {
                    (activity as CarrinhoComprasRefactorActivity).carrinhoComprasViewModel.transacaoBusiness.falhaTransacao()
                }
            })
    }

    override fun cancelarTransacao(context: Context, venda: Venda) {
        TODO("not implemented")
    }

    private fun createDraftOrder() {
        // The venda id becomes the order reference; a null venda yields the text "null". A null
        // orderManager leaves order null.
        order = orderManager?.createDraftOrder(venda?.id.toString())
    }

    override fun unbindService() {
        try {
            // Exceptions from unbind are logged instead of thrown, with an empty log text when the
            // exception has no message.
            orderManager?.unbind()
        } catch (e: Exception) {
            Logger.writeLog(logText = e.message ?: "")
        }
    }

    override fun isCredito(codigo: String): Boolean = codigo == "4"

    override fun isDebito(codigo: String): Boolean = codigo == "8"

    override fun codigoDebito(): String = "8"

    override fun codigoCredito(): String = "4"

    override fun formasPagamento(): List<ProdutoPrimario> {
        return listOf(
            ProdutoPrimario(code = "2", name = "DEBITO"),
            ProdutoPrimario(code = "3", name = "CREDITO")
        )
    }

    override fun isServiceBound(): Boolean {
        return isServiceBinded
    }

    override fun reimpressaoComprovante(transacao: Transacao, tipo: String) {
        TODO("Not yet implemented")
    }

    /**
     * Amount is in cents, like the item prices: a valorTransacao of 50.00 becomes 5000.
     * Installments come straight from qtParcelas.
     */
    private fun buildCheckoutRequest(order: Order, transacao: Transacao): CheckoutRequest =
        CheckoutRequest.Builder()
            .orderId(order.id)
            .amount(transacao.valorTransacao.movePointRight(2).toLong())
            .paymentCode(getPaymentCode(transacao))
            .installments(transacao.qtParcelas)
            .build()

    /**
     * For VOUCHER, the constant is the one named by voucherCielo's text, and valueOf throws
     * IllegalArgumentException if none matches. DEBITO always maps to DEBITO_AVISTA. Any other
     * type uses qtParcelas: 3 picks CREDITO_PARCELADO_LOJA, while 1 or 0 picks CREDITO_AVISTA.
     */
    private fun getPaymentCode(transacao: Transacao): PaymentCode {
        return if (transacao.tipoTransacao == CTransacao.VOUCHER) PaymentCode.valueOf(
            transacao.voucherCielo.toString()
        )
        else if (transacao.tipoTransacao == CTransacao.DEBITO) PaymentCode.DEBITO_AVISTA
        else if (transacao.qtParcelas > 1) PaymentCode.CREDITO_PARCELADO_LOJA
        else PaymentCode.CREDITO_AVISTA
    }

    private fun getServiceBindListener(): ServiceBindListener {
        return object : ServiceBindListener {

            /**
             * A failed bind is shown only as a long Toast with the throwable's message, and
             * isServiceBinded keeps its previous value.
             */
            override fun onServiceBoundError(throwable: Throwable) {
                Toast.makeText(
                    context,
                    "Erro ao conectar com Cielo.\n" + throwable.localizedMessage,
                    Toast.LENGTH_LONG
                ).show()
            }

            override fun onServiceBound() {
                isServiceBinded = true
            }

            override fun onServiceUnbound() {
                isServiceBinded = false
            }
        }
    }
}
