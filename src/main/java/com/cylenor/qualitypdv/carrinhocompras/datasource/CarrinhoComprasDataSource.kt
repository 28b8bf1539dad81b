package com.cylenor.qualitypdv.carrinhocompras.datasource

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.produto.model.Produto

/**
 * Cart requests of the shopping cart screens. Builds the request bodies from the cart, the sale and
 * the transaction, and hands the repository results back in the shapes the screens use.
 */
object CarrinhoComprasDataSource {

    /**
     * Failures pass on only the error message, not the ApiError.
     */
    fun iniciarCarrinhoCompras(
        fluxoPreset: Boolean,
        venda: Venda,
        onSucesso: (CarrinhoDeComprasModel) -> Unit,
        onFalha: (String) -> Unit
    ) {
        Repository.iniciarCarrinhoCompras(fluxoPreset, venda, onSucesso, { error -> onFalha(error.message) })
    }

    /**
     * Sends the cart together with the sale, whose items carry the current values. On failure the
     * callback gets the cart that was sent, unchanged, with false and the error message; on
     * success the message is empty.
     */
    fun atualizarCarrinho(
        carrinhoModel: CarrinhoDeComprasModel,
        venda: Venda,
        fluxoPreset: Boolean,
        callback: (carrinhoAtualizado: CarrinhoDeComprasModel, sucesso: Boolean, mensagem: String) -> Unit
    ) {
        val json = JsonObject()
        // The body holds the cart under "carrinho" and the sale under "venda". Both are serialized
        // as they are at this moment.
        json.add("carrinho", Gson().toJsonTree(carrinhoModel))
        json.add("venda", Gson().toJsonTree(venda))

        // On success the callback gets a new cart parsed from the response, not carrinhoModel.
        Repository.atualizarCarrinho(json, fluxoPreset, { retorno ->
            callback(Gson().fromJson(retorno, CarrinhoDeComprasModel::class.java), true, "")
        }, { error ->
            callback(carrinhoModel, false, error.message)
        })
    }

    /**
     * The callback runs once the cancellation returns, whether or not it succeeded.
     */
    fun cancelarVenda(venda: Venda, callback: () -> Unit) {
        // Success and error both call the same callback, so the caller gets no error detail.
        Repository.cancelarVenda(venda.id.toInt(), success = { callback() }, error = { callback() })
    }

    /**
     * Adds the transaction to the sale's cart. funcionarioAutorizou goes as the employee
     * authorization of the request; authorizationDialogErrorFinalizarOSJetOil tells the server the
     * operator chose to go on after the JetOil service order could not be finished.
     */
    fun salvarTransacao(
        carrinhoModel: CarrinhoDeComprasModel,
        transacao: Transacao,
        venda: Venda,
        fluxoPreset: Boolean,
        authorizationDialogErrorFinalizarOSJetOil: Boolean?,
        success: (CarrinhoDeComprasModel) -> Unit,
        error: (ApiError) -> Unit,
        funcionarioAutorizou: Boolean
    ) {
        val json = JsonObject()
        json.add("carrinho", Gson().toJsonTree(carrinhoModel))
        json.add("transacao", Gson().toJsonTree(transacao))
        json.add("venda", Gson().toJsonTree(venda))
        // A null value is sent as JSON null, so the key is always present in the body.
        json.addProperty("authorizationDialogErrorFinalizarOSJetOil", authorizationDialogErrorFinalizarOSJetOil)

        // funcionarioAutorizou is passed beside the body rather than inside it.
        Repository.incluirVendaTransacao(fluxoPreset, funcionarioAutorizou, json, success, error)
    }

    fun finalizarCarrinhoPreset(
        cdCarrinho: Int,
        onSucesso: (CarrinhoDeComprasModel) -> Unit,
        onFalha: (String) -> Unit
    ) {
        // Failures pass on only the error message, not the ApiError.
        Repository.finalizarCarrinhoPreset(cdCarrinho, onSucesso, { error -> onFalha(error.message) })
    }

    /**
     * Scores the sale in Meu Posto for the scanned code. The callback gets false and the error
     * message on failure, true and an empty message on success.
     */
    fun pontuarMeuPosto(
        carrinhoModel: CarrinhoDeComprasModel,
        codigo: String,
        callback: (sucesso: Boolean, mensagem: String) -> Unit
    ) {
        val json = JsonObject()
        // Only the sale id from the cart and the scanned code are sent, not the whole cart.
        json.addProperty("idVenda", carrinhoModel.cdVenda)
        json.addProperty("codigo", codigo)

        Repository.pontuarMeuPosto(json, { callback(true, "") }, { error -> callback(false, error.message) })
    }

    /**
     * Redeems the Meu Posto cashback of the scanned code for the sale; the response carries the
     * purchase with its credits and id.
     */
    fun regatarCashBackMeuPosto(
        carrinhoModel: CarrinhoDeComprasModel,
        codigo: String,
        success: (JsonObject?) -> Unit,
        error: (ApiError) -> Unit
    ) {
        val json = JsonObject()
        // This is the same body shape as pontuarMeuPosto: the sale id from the cart and the
        // scanned code.
        json.addProperty("idVenda", carrinhoModel.cdVenda)
        json.addProperty("codigo", codigo)

        Repository.regatarMeuPosto(json, success, error)
    }

    /**
     * Loads the products of the items launched on the sale's restaurant table. The sale must
     * carry its table. On failure the callback gets false and no products.
     */
    fun getItensMesaRestaurante(venda: Venda, callback: (sucesso: Boolean, produtos: ArrayList<Produto>?) -> Unit) {
        // The !! throws NullPointerException before any request if the sale has no table.
        Repository.getProdutosDosItens(venda.mesaRestaurante!!, { produtos ->
            callback(true, ArrayList(produtos))
        }, {
            callback(false, null)
        })
    }

    /**
     * Asks the server whether the transaction sells below cost; a "message" in the response
     * tells why the payment is refused.
     */
    fun checarCusto(
        carrinhoModel: CarrinhoDeComprasModel,
        transacao: Transacao,
        success: (JsonObject?) -> Unit,
        error: (ApiError) -> Unit
    ) {
        val json = JsonObject()
        // The body carries the cart and the transaction but not the sale.
        json.add("carrinho", Gson().toJsonTree(carrinhoModel))
        json.add("transacao", Gson().toJsonTree(transacao))

        Repository.checarCusto(json, success, error)
    }
}
