/*
 * Shows the fuel nozzles in a grid and reloads them from Repository every ten seconds while the
 * screen is in the foreground. It also lets the user open a preset form for one nozzle. Polling
 * starts in onResume through the inner scheduler; onPause stops it and removes the preset
 * fragment. When the fragment confirms, the fueling becomes a single preset Item, which is sent to
 * the cart screen together with the client read from the launching intent. A RESULT_OK coming back
 * from the cart closes this screen with RESULT_OK as well.
 */
package com.cylenor.qualitypdv.preset

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.MarginDecoration
import com.cylenor.qualitypdv.adapter.PresetAdapter
import com.cylenor.qualitypdv.databinding.ActivityPresetBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.fragments.PresetFragment
import com.cylenor.qualitypdv.model.Abastecimento
import com.cylenor.qualitypdv.model.Bico
import com.cylenor.qualitypdv.model.BicoPreset
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.utils.UtilsDevice
import com.cylenor.qualitypdv.utils.UtilsTime
import java.math.BigDecimal
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class PresetActivity : AppCompatActivity(), PresetAdapter.Consumer, PresetFragment.OnPresetInteractionListener {

    /**
     * Replaced in onStart by the "CLIENTE" extra, or by a new Cliente when the extra is missing or
     * not a Cliente; it is forwarded to the cart on confirm.
     */
    var cliente = Cliente()
    private lateinit var recBicos: RecyclerView
    private lateinit var txtStatus: TextView
    private lateinit var buttonFiltro: FloatingActionButton
    /**
     * Time of the last successful load, which is shown again when a later load fails.
     */
    private var ultimaAtualizacao = ""
    private val consultaGrupoAbstService = ConsultaGrupoAbstService()
    /**
     * Inflated on first access, which is setContentView in onCreate, so every view lookup must
     * come after that call.
     */
    private val binding by lazy { ActivityPresetBinding.inflate(layoutInflater) }
    private val includedView by lazy { binding.presetContentListaBicosInclude }
    private lateinit var presetFragment: PresetFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(binding.root)

        binding.root.findViewById<TextView>(R.id.footer_textView).apply {
            UtilsDevice(this@PresetActivity).configRodape(this)

            // The views from the included layout are captured here, before configReciclerView uses
            // recBicos.
            recBicos = includedView.mainRecBicos
            txtStatus = includedView.mainTxtStatus
            buttonFiltro = includedView.abastecimentoFiltroButton

            // The status text stays hidden until a load fails, because only onFalhaConsultaBicos
            // makes it visible.
            txtStatus.visibility = View.GONE

            buttonFiltro.visibility = View.GONE
        }

        configReciclerView()
    }

    override fun onResume() {
        super.onResume()
        // The initial delay is zero, so the nozzle list is queried at once on every resume, then
        // every ten seconds.
        consultaGrupoAbstService.iniciaServico()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs before onResume, so the client is set before the user can confirm any
        // preset.
        cliente = intent.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
    }

    override fun onPause() {
        consultaGrupoAbstService.stopService()
        encerrarFragment()
        super.onPause()
    }

    override fun onClickPreset(cdBico: String, produto: String, codProd: String, valorVenda: String) {
        try {
            // Each click adds a new fragment into fragment_container and pushes it on the back
            // stack, so Back closes the form.
            presetFragment = PresetFragment.newInstance(cdBico, produto,codProd, valorVenda)
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, presetFragment)
                .addToBackStack(null)
                .commit()
        } catch (e: Exception) {
            e.message
        }
    }

    private fun configReciclerView() {
        // The column count comes from resources, so it can differ by configuration. The same count
        // goes to MarginDecoration so the spacing matches the grid.
        val numCols = resources.getInteger(R.integer.num_colunas_card_bico)
        recBicos.layoutManager = GridLayoutManager(this, numCols)
        recBicos.addItemDecoration(MarginDecoration(this, R.dimen.default_card_margin, numCols))
    }

    override fun onClick(bico: Bico, produto: String) {
        TODO("Not yet implemented")
    }

    override fun onFragmentClickConfirmar(abastecimentoPreset: Abastecimento) {

        val item = getItem(abastecimentoPreset)

        // The cart receives its items as a list under "ITENS", so the single preset item is
        // wrapped in a one-element list.
        val itens: ArrayList<Item?>? = ArrayList(1)
        itens!!.add(item)

        // Request code 24 matches EXTRA_FLUXO. onActivityResult does not check the request code,
        // so any RESULT_OK finishes this screen.
        startActivityForResult(
            Intent(this@PresetActivity, CarrinhoComprasRefactorActivity::class.java).apply {
                putExtra("ITENS", itens)
                putExtra("EXTRA_FLUXO", 24)
                putExtra("CLIENTE", cliente)
            },
            24
        )
    }

    private fun encerrarFragment() {
        try {
            supportFragmentManager
                .beginTransaction()
                .remove(presetFragment)
                .commit()
        } catch (e: Exception) {
            e.message
        }
    }

    private fun getItem(abastecimentoPreset: Abastecimento): Item {
        // Both ids start at zero, and change and discount are zero. The unit price comes from
        // preco and the line total from valor; for example, a preco of 5.00 and a valor of 50.00
        // give an item worth 50.00. isPreset marks the item for the cart.
        return Item(
            0L,
            0L,
            codigo = abastecimentoPreset.codigoProduto,
            precoUnitario = abastecimentoPreset.preco,
            preco = abastecimentoPreset.valor,
            troco = BigDecimal.ZERO,
            desconto = BigDecimal.ZERO,
            completionCode = abastecimentoPreset.cd,
            descricao = abastecimentoPreset.produto,
            modoAbastecimento = 0L,
            cdBicoOriginal = abastecimentoPreset.codigoBico.toString(),
            isPreset = true
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result leaves this screen open, so another preset can be made.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * onSucess defaults to a no-op; the scheduler calls this method without one.
     */
    private fun consultaGruposAbastecimento(onSucess: (() -> Unit) = {}) {
            txtStatus.setText(R.string.load)
            includedView.carregaBicosLoader.visibility = View.VISIBLE

        Repository.getAllBicos({ bicos ->

            ultimaAtualizacao = UtilsTime.dataHoraAtual
            txtStatus.text = ultimaAtualizacao
            // A null list becomes an empty one, so the grid is cleared instead of failing.
            carregaBicos(ArrayList(bicos ?: ArrayList()))

            onSucess()

            includedView.carregaBicosLoader.visibility = View.INVISIBLE

        }, {
            onFalhaConsultaBicos()

            // This replaces the text just set by onFalhaConsultaBicos. What remains of that call
            // is that the status becomes visible, now showing the failure message.
            txtStatus.setText(R.string.falha_ao_carregar)

            includedView.carregaBicosLoader.visibility = View.INVISIBLE
        })

    }

    private fun showToast(message: String) {
        Toast.makeText(this@PresetActivity, message, Toast.LENGTH_SHORT).show()
    }

    private fun carregaBicos(bicos: ArrayList<BicoPreset>) {

        // A new adapter is built on every load and replaces the previous one.
        val adapter = PresetAdapter(this, this, bicos)
        recBicos!!.adapter = adapter
    }

    private fun onFalhaConsultaBicos() {
        txtStatus!!.text = ultimaAtualizacao
        txtStatus!!.visibility = View.VISIBLE
    }

    // Reloads the nozzle list on the UI thread every 10 seconds
    private inner class ConsultaGrupoAbstService {
        private var scheduler: ScheduledExecutorService? = null
        fun iniciaServico() {
            // The task only posts to the UI thread, so consultaGruposAbastecimento and the
            // Repository call it starts run on the main thread, not on the scheduler thread.
            scheduler = Executors.newSingleThreadScheduledExecutor()
            scheduler!!.scheduleAtFixedRate({
                runOnUiThread {
                    consultaGruposAbastecimento()
                }
            }, 0, 10, TimeUnit.SECONDS)
        }

        /**
         * Called from onPause, so polling stops whenever the screen leaves the foreground and
         * restarts from onResume; a new executor is created each start, the old one having been
         * shut down.
         */
        fun stopService() {
            scheduler?.shutdownNow()
        }

    }
}
