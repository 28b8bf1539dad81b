/*
 * Lets the operator choose a card administrator for a transaction received in the "TRANSACAO"
 * extra, then returns that transaction as the activity result. onCreate reads or creates the
 * transaction, builds the list and then loads administrators from Repository, using the TEF source
 * when tipoTef is "SITEF" and utilizaTef is set. The adapter's first callback only records a
 * selection, while its second callback and the done action open a yes/no confirmation. On
 * confirmation, the SITEF path updates the flag through Repository behind a progress fragment, and
 * the other path writes codAdm directly before finishing.
 */
package com.cylenor.qualitypdv.administradora

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.AdministradoraAdapter
import com.cylenor.qualitypdv.adapter.MarginDecoration
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.barraprogresso.ProgressBarFragment
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Administradora
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.utils.removeFragmentToActivity
import com.cylenor.qualitypdv.utils.replaceFragmentInActivity
import com.cylenor.qualitypdv.view.DialogConstrutor

class AdministradorasActivity : AppCompatActivity() {

    /**
     * Starts empty and is handed to the adapter; later loads replace the adapter's list instead of
     * changing this one.
     */
    private var administradorasList: List<Administradora> = mutableListOf()
    private var recyclerViewAdapter: AdministradoraAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var adminEscolhidaTela: Administradora? = null
    /**
     * Assigned in onCreate before any use; a missing extra yields a fresh Transacao.
     */
    lateinit var transacao: Transacao
    private var progressBarFragment: ProgressBarFragment = ProgressBarFragment()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_administradoras)
        title = "Escolha Administradora"
        intent.getParcelableExtra<Transacao>("TRANSACAO")?.let {
            transacao = it
        } ?: run {
            transacao = Transacao()
        }



        // Must follow initRecyclerView: if recyclerViewAdapter were still null, the load
        // callback's ?. calls would skip the update and the list would stay empty.
        initRecyclerView()
        getAdmnistradoras()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_done, menu)
        return true
    }

    /**
     * super is not called, so Back only shows a toast; the activity closes only through
     * finishAcitivity.
     */
    override fun onBackPressed() {

        showToast("Não é Possível Voltar")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId

        // Every item returns true, unknown ids included; nothing is confirmed until a selection
        // exists.
        if (id == R.id.action_menu_done) {

            adminEscolhidaTela?.let {
                confirmaAdminEscolhida(it)
            } ?: run {
                showToast("Favor selecionar uma Operadora")

            }

        }
        return true
    }

    /**
     * Only remembers the choice; confirmation happens later through the done action.
     */
    private fun setAdmnistradoraEscholhida(admin: Administradora) {

        adminEscolhidaTela = admin

    }

    private fun confirmaAdminEscolhida(admin: Administradora) {

        val dialog = DialogConstrutor.criarYesNoQuestionDialog(
            this,
            "Confima Administradora?", admin.nome, { listener ->


                if (PDVApplication.tipoTef == "SITEF" && PDVApplication.utilizaTef) {
                    atualizaTefFinalizaActivity(admin)
                } else {

                    // Only this branch writes codAdm; the SITEF branch sends the code to
                    // Repository and returns the transaction unchanged.
                    transacao.codAdm = admin.codigo
                    finishAcitivity()
                }


            })
        dialog.show()

    }

    private fun atualizaTefFinalizaActivity(admin: Administradora) {

        // Both callbacks hide the progress again; on error the activity stays open so another
        // administrator can be chosen.
        habilitarCarregando()

        Repository.atualizaBandeiraTEF(
            admin.codigo,
            transacao.descricaoBandeira,
            {

                desabilitarCarregando()

                finishAcitivity()

            },
            {
                desabilitarCarregando()
                showToast(it.message)

            })
    }

    private fun finishAcitivity() {
        val result = Intent()
        // Uses the same key as the incoming extra, so the caller reads back the possibly updated
        // transaction.
        result.putExtra("TRANSACAO", transacao)
        setResult(Activity.RESULT_OK, result)
        finish()
    }


    private fun getAdmnistradoras() {

        // Same condition as in confirmaAdminEscolhida; only the non-TEF request also passes
        // descricaoBandeira.
        if (PDVApplication.tipoTef == "SITEF" && PDVApplication.utilizaTef) {

            Repository.getAdministradorasTEF(transacao.prazo.nome,
                { output ->
                    administradorasList = output ?: mutableListOf()

                    recyclerViewAdapter?.apply {

                        // A null output becomes an empty list, and names are sorted, e.g. "Visa",
                        // "Elo" shows as "Elo", "Visa".
                        administradoraList = administradorasList.sortedBy { it.nome }

                    }

                    recyclerView?.adapter?.notifyDataSetChanged()


                }
            ) {
                showToast(it.message)

            }
        } else {

            Repository.getAdministradoras(transacao.prazo.nome,
                transacao.descricaoBandeira,
                { output ->
                    administradorasList = output ?: mutableListOf()

                    recyclerViewAdapter?.apply {

                        administradoraList = administradorasList.sortedBy { it.nome }

                    }

                    recyclerView?.adapter?.notifyDataSetChanged()


                }
            ) {
                showToast(it.message)

            }

        }

    }

    private fun initRecyclerView() {


        recyclerView = findViewById(R.id.admini_recyclerView)
        recyclerViewAdapter =
            AdministradoraAdapter(
                this,
                administradorasList,
                { admin ->

                    setAdmnistradoraEscholhida(admin)

                },
                { admin ->

                    confirmaAdminEscolhida(admin)

                }
            )
        recyclerView?.adapter = recyclerViewAdapter
        // One span makes the grid a single-column list, matching the span count of 1 given to
        // MarginDecoration.
        recyclerView?.layoutManager = GridLayoutManager(this, 1)
        recyclerView?.addItemDecoration(
            MarginDecoration(
                this,
                R.dimen.default_card_margin, 1
            )
        )

    }

    private fun showToast(mensagem: String) {

        Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show()

    }

    private fun habilitarCarregando() {

        runOnUiThread {

            // Reuses a progress fragment already present, otherwise places a new one in
            // cadastro_admin_progessBar; either way it is kept so desabilitarCarregando removes
            // the same instance.
            var fragment =
                supportFragmentManager.findFragmentById(R.id.progress_bar_container_id) as? ProgressBarFragment


            if (fragment == null) {
                fragment = ProgressBarFragment.newInstance()
                replaceFragmentInActivity(fragment, R.id.cadastro_admin_progessBar)
            }

            progressBarFragment = fragment


        }


    }

    private fun desabilitarCarregando() {

        runOnUiThread {
            // Removes whichever fragment habilitarCarregando last stored; runOnUiThread lets this
            // run from repository callbacks on any thread.
            removeFragmentToActivity(progressBarFragment)
        }

    }

}
