/*
 * Shows the Bico items from Repository in a grid, grouped by "BICO" or by employee, and reloads
 * them every 10 seconds while the screen is resumed. onResume starts a single-thread scheduler
 * whose task posts consultaGruposAbastecimento to the UI thread, and onPause shuts it down. Each
 * successful fetch replaces the RecyclerView adapter and puts the fetch time in the status text. A
 * failed fetch puts back the time of the last success. Taps open AbastecimentoActivity or
 * PresetActivity with the current cliente, which is replaced when the client identification screen
 * returns.
 */
package com.cylenor.qualitypdv.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.BicoAdapter
import com.cylenor.qualitypdv.adapter.MarginDecoration
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.ActivityListaBicosBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.identificaCliente.IdentfClienteActivity
import com.cylenor.qualitypdv.model.Bico
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.preset.PresetActivity
import com.cylenor.qualitypdv.utils.UtilsDevice
import com.cylenor.qualitypdv.utils.UtilsTime
import java.io.Serializable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class ListaBicosActivity : AppCompatActivity(), BicoAdapter.Consumer {


    private lateinit var recBicos: RecyclerView
    private lateinit var txtStatus: TextView
    private lateinit var buttonFiltro: FloatingActionButton

    /**
     * Time of the last successful fetch. It stays empty until one succeeds, so a failure before
     * that leaves the status text blank.
     */
    private var ultimaAtualizacao: String = ""
    var cliente: Cliente = Cliente()

    private val consultaGrupoAbstService: ConsultaGrupoAbstService = ConsultaGrupoAbstService()
    /**
     * Decides both the Repository query and the extras sent on a tap. The toggle below only
     * produces "BICO" or "FUNCIONARIO".
     */
    private var tipoAgrupamento: String = PDVApplication.tipoFiltroDefaultAbst

    private val binding by lazy {
        ActivityListaBicosBinding.inflate(layoutInflater)
    }

    private val includedView by lazy {
        binding.contentListaBicosInclude
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val utilsDevice = UtilsDevice(this)
        val rodape = binding.root.findViewById<TextView>(R.id.footer_textView)
        utilsDevice.configRodape(rodape)

        recBicos = includedView.mainRecBicos
        txtStatus = includedView.mainTxtStatus
        buttonFiltro = includedView.abastecimentoFiltroButton

        buttonFiltro.setOnClickListener {
            // The mode changes at once, but the button icon is refreshed only in the success
            // callback of the new fetch.
            tipoAgrupamento = if (tipoAgrupamento == "BICO") "FUNCIONARIO" else "BICO"

            consultaGruposAbastecimento {
                updateFiltroButtonDrawable()
            }
        }

        updateFiltroButtonDrawable()
        configuraReciclerView()
        // No fetch starts here. The first load comes from the scheduler started in onResume, whose
        // initial delay is zero.
        txtStatus.setText(R.string.load)
    }

    private fun updateFiltroButtonDrawable() {
        val drawableId = if (tipoAgrupamento == "BICO")
            R.drawable.ic_frentista_filtro else R.drawable.ic_bomba
        val newDrawable = ContextCompat.getDrawable(this, drawableId)
        buttonFiltro.setImageDrawable(newDrawable)
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        consultaGrupoAbstService.iniciaServico()
    }

    override fun onPause() {

        // Stopping before super.onPause means no refresh is posted after pause. shutdownNow also
        // drops any pending run. onResume builds a fresh executor each time.
        consultaGrupoAbstService.stopService()

        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The client identification result is recognised by the REQUEST_CLIENTE_ID extra in the
        // returned intent, not by requestCode. A missing or wrong-typed CLIENTE extra resets
        // cliente to an empty one.
        if (intent != null && intent.getIntExtra("REQUEST_CLIENTE_ID", 0) == Constantes.REQUEST_CLIENTE_ID) {
            cliente = intent.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
        } else if (resultCode == RESULT_OK && requestCode != 1) {
            setResult(RESULT_OK)
            finish()
        }
    }



    private fun configuraReciclerView() {
        // The same column count feeds the layout manager and MarginDecoration, so the margins
        // match the grid. This runs once from onCreate, so the decoration is added only once.
        val int = resources.getInteger(R.integer.num_colunas_card_bico)

        recBicos.layoutManager = GridLayoutManager(this, int)
        val mainRecViewDecorator = MarginDecoration(this, R.dimen.default_card_margin, int)
        recBicos.addItemDecoration(mainRecViewDecorator)
    }

    override fun onClick(bico: Bico, produto: String) {
        val intent = Intent(this, AbastecimentoActivity::class.java)

        intent.putExtra("CLIENTE", cliente as Serializable?)
        intent.putExtra("TIPO_FILTRO", tipoAgrupamento)
        intent.putExtra("BICO_MODEL", bico as Parcelable?)

        // The key follows the grouping mode: the nozzle code in "BICO" mode, otherwise the
        // employee registration from the same Bico.
        if (tipoAgrupamento == "BICO") {

            intent.putExtra("CD_BICO", bico.codigoBico)
        } else {
            intent.putExtra("MATR_FUN", bico.matriculaFuncionario)
        }
        intent.putExtra("DS_PRODUTO", produto)
        // Request code 2 means an OK result from this screen also closes this activity in
        // onActivityResult.
        startActivityForResult(intent, 2)
    }

    override fun onClickPreset(cdBico: String?, produto: String?) {
        try {
            val intent = Intent(this, PresetActivity::class.java)
            intent.putExtra("CLIENTE", cliente as Serializable?)
            // Only cliente is forwarded. An OK result under request 24 finishes this activity.
            startActivityForResult(intent, 24)
        } catch (e: Exception) {
            System.out.print(e.message)
        }
    }

    /**
     * Inner so the scheduled task can reach the activity's runOnUiThread and
     * consultaGruposAbastecimento.
     */
    private inner class ConsultaGrupoAbstService {
        private var scheduler: ScheduledExecutorService? = null

        fun iniciaServico() {
            // Inicia Job
            scheduler = Executors.newSingleThreadScheduledExecutor()
            // Fires at once, then every 10 seconds. The scheduler thread only posts to the main
            // thread, where the fetch and the view updates run.
            scheduler!!.scheduleAtFixedRate(
                { runOnUiThread { consultaGruposAbastecimento() } },
                0,  //Initial Delay in sec.
                10, //Period between executions in sec.
                TimeUnit.SECONDS
            )
        }

        fun stopService() {
            scheduler?.shutdownNow()
        }
    }

    /**
     * onSucess runs only after a successful fetch, after the new adapter is set. The periodic
     * refresh passes the empty default.
     */
    private fun consultaGruposAbastecimento(onSucess: () -> Unit = {}) {

        txtStatus.setText(R.string.load)
        includedView.carregaBicosLoader.visibility = View.VISIBLE

        Repository.getBicos(
            tipoAgrupamento,
            { it ->
                ultimaAtualizacao = UtilsTime.dataHoraAtual
                txtStatus.text = ultimaAtualizacao
                // A null result becomes an empty list, which shows an empty grid. A new adapter is
                // built on every refresh.
                carregaBicos(ArrayList(it.orEmpty()))
                onSucess()
                includedView.carregaBicosLoader.visibility = View.INVISIBLE
            },
            {
                onFalhaConsultaBicos()
                // This overrides the time text set just before by onFalhaConsultaBicos, so the
                // failure message is what stays visible.
                txtStatus.setText(R.string.falha_ao_carregar)
                includedView.carregaBicosLoader.visibility = View.INVISIBLE
            }
        )
    }

    private fun carregaBicos(bicos: ArrayList<Bico>) {
        val adapter = BicoAdapter(tipoAgrupamento, this, this, bicos)
        recBicos.adapter = adapter
    }

    private fun onFalhaConsultaBicos() {
        txtStatus.text = ultimaAtualizacao
        txtStatus.visibility = View.VISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_bicos_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menu_todos_bicos) {
            // Opens the fuelling screen with only cliente, without the nozzle, employee or product
            // extras sent by onClick.
            val intent = Intent(this, AbastecimentoActivity::class.java)
            intent.putExtra("CLIENTE", cliente as Serializable?)
            startActivityForResult(intent, 2)
        } else if (id == R.id.menu_identificar_cliente){
            val intentCliente = Intent(this, IdentfClienteActivity::class.java)
            intentCliente.putExtra("CLIENTE", cliente as Serializable?)
            intentCliente.putExtra("REQUEST_CLIENTE_ID", Constantes.REQUEST_CLIENTE_ID)
            // Request code 6. The marker extra is what onActivityResult checks to take the
            // returned cliente.
            startActivityForResult(intentCliente, 6)
        }
        return super.onOptionsItemSelected(item)
    }

}
