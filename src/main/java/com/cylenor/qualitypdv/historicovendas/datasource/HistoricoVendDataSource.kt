/*
 * Wraps Repository calls for sales history, sale cancellation and employee lists, turning each
 * repository error into its message string so callers deal only with plain success and failure
 * callbacks.
 */
package com.cylenor.qualitypdv.historicovendas.datasource

import com.google.gson.JsonObject
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Funcionario
import com.cylenor.qualitypdv.model.Venda

object HistoricoVendDataSource {

    fun consultarHistoricoVendas(
            parametros: JsonObject,
            onSucesso: (List<Venda>) -> Unit,
            onFalha: (String) -> Unit
    ) {
        Repository.getHistoricoVendas(parametros,
                { vendas ->
                    val vendasList = vendas?.toMutableList() ?: mutableListOf<Venda>()
                    onSucesso(vendasList)
                },
                { error -> onFalha(error.message) })
    }

    /**
     * Because motivo has a default but comes before required parameters, leaving it out means
     * naming the later arguments.
     */
    fun cancelarVenda(
            idVendaMobile: Int,
            motivo: String? = null,
            matFuncionartioAutorizado: String?,
            onSucesso: () -> Unit,
            onFalha: (String) -> Unit
    ) {
        Repository.cancelarVenda(idVendaMobile, motivo, matFuncionartioAutorizado, { onSucesso() }, { error -> onFalha(error.message) })
    }

    fun getFuncionarios(
            onSucesso: (List<Funcionario>) -> Unit,
            onFalha: (String) -> Unit
    ) {
        Repository.requestFuncionarios({
            it?.let { list ->
                if (!list.isEmpty()) {
                    onSucesso(list.toMutableList())
                }
            }

        }, { error -> onFalha(error.message) })
    }
}
