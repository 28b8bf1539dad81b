/*
 * Defines the contract between the sales-history screen and its presenter: the view only reacts
 * (toasts, loading indicator on and off, adapter refresh, showing a filter fragment from a
 * Bundle), while the presenter owns the sales list, the selected employees and two
 * calendar/date-string pairs, and handles print, cancel and reprint actions.
 */
package com.cylenor.qualitypdv.historicovendas

import android.os.Bundle
import com.cylenor.qualitypdv.BaseView
import com.cylenor.qualitypdv.model.Funcionario
import com.cylenor.qualitypdv.model.Venda
import java.util.Calendar

interface HistoricoVendasContract {

    interface View : BaseView<Presenter>{

        fun showToast(msg: String)

        fun habilitarCarregando()

        fun desabilitarCarregando()

        fun updateAdapterItens()

        fun displayFiltroFragment(bundle: Bundle)
    }

    interface Presenter {

        /**
         * The list held in memory; getVendas(callback) at the bottom fetches it again.
         */
        var vendas: List<Venda>

        var funcionariosSelecionados: List<Funcionario>

        var calendar1: Calendar

        var calendar2: Calendar

        var dataFiltro1: String

        var dataFiltro2: String

        fun startFragmentBuild()

        fun imprimirOnClickListener(venda: Venda)

        fun cancelarOnClickListener(venda: Venda)

        fun fluxoImpGetNet(fluxo: String, venda: Venda)

        fun reImpComprovanteCartaoCliente(venda: Venda, tipo: String)

        fun reImpComprovanteCartaoLojista(venda: Venda, tipo: String)

        fun reImpPromissoria(venda: Venda)

        /**
         * The callback receives no data, so callers read the outcome from the presenter's state.
         */
        fun getVendas(callback: () -> Unit)
    }
}
