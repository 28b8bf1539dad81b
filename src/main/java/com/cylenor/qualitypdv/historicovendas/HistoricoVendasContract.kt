package com.cylenor.qualitypdv.historicovendas

import android.os.Bundle
import com.cylenor.qualitypdv.BaseView
import com.cylenor.qualitypdv.model.Funcionario
import com.cylenor.qualitypdv.model.Venda
import java.util.Calendar

/**
 * Contract between the sales history screen and its presenter; the view only renders, the
 * presenter holds the filter state and sales list.
 */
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
         * Two overloads: this one returns the list held in memory, the callback overload at the
         * bottom fetches it again.
         */
        fun getVendas(): List<Venda>

        fun setVendas(vendas: List<Venda>)

        fun getFuncionariosSelecionados(): List<Funcionario>?

        fun setFuncionariosSelecionados(funcionarios: List<Funcionario>?)

        /**
         * Calendar1 and Calendar2 bound the date filter, alongside DataFiltro1 and DataFiltro2 as
         * text.
         */
        fun getCalendar1(): Calendar

        fun getCalendar2(): Calendar

        fun setCalendar1(calendar: Calendar)

        fun setCalendar2(calendar: Calendar)

        fun getDataFiltro1(): String

        fun setDataFiltro1(dataFiltro: String)

        fun getDataFiltro2(): String

        fun setDataFiltro2(dataFiltro: String)

        fun startFragmentBuild()

        fun imprimirOnClickListener(venda: Venda)

        fun cancelarOnClickListener(venda: Venda)

        fun fluxoImpGetNet(fluxo: String, venda: Venda)

        fun reImpComprovanteCartaoCliente(venda: Venda, tipo: String)

        fun reImpComprovanteCartaoLojista(venda: Venda, tipo: String)

        fun reImpPromissoria(venda: Venda)

        /**
         * Refreshes the sales list and calls callback once the new list is available.
         */
        fun getVendas(callback: () -> Unit)
    }
}
