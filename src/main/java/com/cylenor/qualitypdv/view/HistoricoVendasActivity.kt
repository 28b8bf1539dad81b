/*
 * Acts as the View half of a presenter pair: onCreate builds the list adapter wired to presenter
 * methods and asks for the first load, and the presenter, which owns vendas and the filter fields,
 * answers through the View methods. Filtering goes from the menu item to
 * presenter.startFragmentBuild, then displayFiltroFragment, then updateFilterData from the
 * fragment, which stores the filter and reloads. Each View method posts its work with
 * runOnUiThread, so the presenter may call it from any thread.
 */
package com.cylenor.qualitypdv.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.HistoricoVendaAdapter
import com.cylenor.qualitypdv.databinding.ActivityHistoricoVendasBinding
import com.cylenor.qualitypdv.fragments.FiltroDataFuncioFragment
import com.cylenor.qualitypdv.historicovendas.HistoricoVendasContract
import com.cylenor.qualitypdv.historicovendas.HistoricoVendasPresenter
import com.cylenor.qualitypdv.model.Funcionario
import java.util.Calendar

/**
 * Sales history of the old screens: lists the sales of the filter (employees and dates) and hands
 * the card menu actions (print, reprints, cancel) to HistoricoVendasPresenter.
 */
class HistoricoVendasActivity : BaseActivity(), HistoricoVendasContract.View,
    FiltroDataFuncioFragment.FiltroCallback {

    private val binding by lazy { ActivityHistoricoVendasBinding.inflate(layoutInflater) }

    override val presenter: HistoricoVendasPresenter by lazy { HistoricoVendasPresenter(this) }

    /**
     * Set in onCreate; updateAdapterItens reads it, so a call before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: HistoricoVendaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.hvRecVendas.layoutManager = LinearLayoutManager(this)
        // The two card-receipt reprints take an extra string, so lambdas fix it to LOJISTA or
        // CLIENTE to fit the adapter's one-argument callbacks.
        adapter = HistoricoVendaAdapter(
            binding.hvRecVendas, presenter.vendas,
            presenter::imprimirOnClickListener,
            presenter::reImpPromissoria,
            { venda -> presenter.reImpComprovanteCartaoLojista(venda, "LOJISTA") },
            { venda -> presenter.reImpComprovanteCartaoCliente(venda, "CLIENTE") },
            presenter::cancelarOnClickListener
        )
        binding.hvRecVendas.adapter = adapter

        // The empty callback adds no follow-up work after the load.
        presenter.getVendas {}
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_historico_vendas, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.filtro_historico) {
            presenter.startFragmentBuild()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateFilterData(
        funcionariosSelecionados: List<Funcionario>,
        calendar1: Calendar, calendar2: Calendar
    ) {
        // The filter goes onto the presenter before getVendas is called, so the reload can use the
        // new employees and dates.
        presenter.funcionariosSelecionados = funcionariosSelecionados
        presenter.calendar1 = calendar1
        presenter.calendar2 = calendar2
        presenter.getVendas {}
    }

    override fun displayFiltroFragment(bundle: Bundle) {
        FiltroDataFuncioFragment().apply { arguments = bundle }
            .show(supportFragmentManager, "FiltroDataFuncioFragment")
    }

    override fun updateAdapterItens() {
        runOnUiThread {
            // The adapter is pointed at the presenter's current list and every row is redrawn,
            // since no finer change is reported.
            adapter.vendas = presenter.vendas
            adapter.notifyDataSetChanged()
        }
    }

    override fun habilitarCarregando() {
        runOnUiThread { binding.progressBar.visibility = View.VISIBLE }
    }

    override fun desabilitarCarregando() {
        runOnUiThread { binding.progressBar.visibility = View.GONE }
    }

    override fun showToast(msg: String) {
        runOnUiThread { Toast.makeText(this, msg, Toast.LENGTH_LONG).show() }
    }

    fun showErroDialogI(msg: String) {
        runOnUiThread { DialogConstrutor.criarMensagemDialog(this, "Erro", msg) {}.show() }
    }
}
