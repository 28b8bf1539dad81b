/*
 * Settings screen for the point-of-sale app. onCreate wires each row of the layout to a handler,
 * and each handler either opens a dialog or calls a remote data source. Every network handler
 * opens the shared loading dialog before its call and closes it in its callbacks. Choices are
 * saved through SharedUtil preferences and copied into PDVApplication's static fields or
 * Repository.ip, so other code sees them without rereading preferences. Changing the server IP or
 * clearing settings sets precisaRelogar, which turns the next back press into a RESULT_OK finish.
 */
package com.cylenor.qualitypdv.view

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.atualizador.Atualizador
import com.cylenor.qualitypdv.databinding.ActivityConfigBinding
import com.cylenor.qualitypdv.databinding.DialogAlterarIpBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.datasource.PdvConfigDataSource
import com.cylenor.qualitypdv.model.PDV
import com.cylenor.qualitypdv.utils.SharedUtil
import com.cylenor.qualitypdv.utils.UtilsDevice
import com.cylenor.qualitypdv.utils.UtilsDialog

class ConfigActivity : AppCompatActivity() {

    /**
     * Loading dialog shared by every network action; lazy, so one instance is created with this
     * activity as its context. onDestroy dismisses it if it is still showing.
     */
    private val carregando by lazy { DialogConstrutor.dialogCarregando(this) }
    private val binding by lazy { ActivityConfigBinding.inflate(layoutInflater) }
    /**
     * Set only by a changed IP or a confirmed settings wipe, and read only in onBackPressed.
     */
    private var precisaRelogar = false
    val sharedUtil by lazy { SharedUtil(applicationContext) }
    /**
     * Updater built with an empty callback; it is reached only through the update row shown in
     * onCreate.
     */
    private val atualizador by lazy { Atualizador(context = this@ConfigActivity) {} }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before the layout is set; a non-empty value makes the PDV release row visible
        // below.
        val cdPdvVinculadoPosBl = sharedUtil.getString("pdv_vinculado_pos_bl")

        setContentView(binding.root)

        atualizarRodape()
        UtilsDevice(this).configRodape(binding.root.findViewById(R.id.footer_textView), false)

        binding.confLlIpKotlin.setOnClickListener { btnIpOnClick() }
        binding.confLlPdv.setOnClickListener { btnPdvOnClick() }
        binding.carregarConfigPista.setOnClickListener { btnAtualizaConfigPistaPdvMobile() }
        binding.confLlSobre.setOnClickListener { btnSobreOnClick() }
        binding.confLlLimparConfiguracoes.setOnClickListener { btnLimparConfigOnClick() }
        binding.confLlPoliticaPrivacidade.setOnClickListener { btnPoliticaPrivacidade() }
        binding.confInnerLayoutLiberarPdv.setOnClickListener { acaoLiberarPdv() }

        // Empty counts as absent, which matters because acaoLiberarPdv and btnLimparConfigOnClick
        // write "" instead of removing the key.
        if(!cdPdvVinculadoPosBl.isNullOrEmpty()) {
            binding.txtLiberarPdv.text = "Liberar PDV: $cdPdvVinculadoPosBl"
            binding.confOuterLayoutLiberarPdv.visibility = View.VISIBLE
        }

        // The flag is checked once at creation, so if it becomes true later the row stays hidden
        // until the activity is recreated.
        if(PDVApplication.atualizacaoDisponivel) {
            binding.confLlAtualizar.visibility = View.VISIBLE
            binding.confLlAtualizar.setOnClickListener { atualizador.fluxoUpdate() }
        }
    }

    private fun btnPoliticaPrivacidade() {
        UtilsDialog.criarInfoDialog(
            context = this,
            titulo = "Política de Privacidade",
            mensagem =
            "\nTodas as suas informações pessoais recolhidas, serão usadas para tornar a sua experiência no nosso app o mais produtiva e agradável possível.\n\n" +
                "A garantia da confidencialidade dos dados pessoais dos utilizadores do nosso app é importante para a Exemplo Sistemas.\n\n" +
                "Todas as informações pessoais relativas a clientes diretos e indiretos que usem o WebPostoPDV serão tratadas em concordância com a Lei da Proteção de Dados Pessoais de 26 de outubro de 1998 (Lei n.º 67/98).\n\n" +
                "A informação pessoal recolhida pode incluir o seu nome, e-mail, número de telefone e/ou celular, morada, data de nascimento e/ou outros.\n\n" +
                "O uso do WebPostoPDV pressupõe a aceitação deste Acordo de privacidade.\n\n" +
                "A equipe do WebPostoPDV reserva-se ao direito de alterar este acordo sem aviso prévio.\n\n" +
                "Deste modo, recomendamos que consulte a nossa política de privacidade com regularidade de forma a estar sempre atualizado.\n        "
        ) {}.show()
    }

    /**
     * Asks the server to release the device identified by Build.SERIAL. A null or false answer
     * counts as not released. Only a true answer clears the stored link and hides the row.
     */
    private fun acaoLiberarPdv() {
        comecaCarregamento()

        Repository.liberarPdv(
            serial = Build.SERIAL,
            onResponse = { isLiberado ->
                terminaCarregamento()
                if (isLiberado != null && isLiberado) {
                    showToast("PDV liberado")
                    // Stores "" rather than removing the key, which matches the isNullOrEmpty
                    // check in onCreate.
                    sharedUtil.setPreferences("pdv_vinculado_pos_bl", "")
                    binding.confOuterLayoutLiberarPdv.visibility = View.GONE
                } else {
                    showToast("Não foi possivel liberar o PDV")
                }
            },
            onFailure = {
                terminaCarregamento()
                showToast("Ocorreu um erro ao liberar PDV")
            }
        )
    }

    override fun onDestroy() {
        if (carregando.isShowing) {
            carregando.dismiss()
        }
        super.onDestroy()
    }

    /**
     * With precisaRelogar set, the caller receives RESULT_OK. Otherwise the default back behaviour
     * runs and no result is set here.
     */
    override fun onBackPressed() {
        if (precisaRelogar) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun btnIpOnClick() {
        val dialog = Dialog(this)
        val layoutBinding = DialogAlterarIpBinding.inflate(layoutInflater)
        val layout = layoutBinding.root

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)

        //region widgets
        val daltipEdtIp = layoutBinding.daltipEdtIp
        val daltipBtnCancelar = layoutBinding.daltipBtnCancelar
        val daltipBtnSalvar = layoutBinding.daltipBtnSalvar
        //endregion

        val ipAtual = checkNotNull(sharedUtil.getString("ip_kotlin_server"))

        daltipEdtIp.setTextIp(ipAtual)

        daltipBtnCancelar.setOnClickListener { dialog.dismiss() }
        daltipBtnSalvar.setOnClickListener {
            val ip = daltipEdtIp.getTextIp()

            dialog.dismiss()

            // The comparison ignores case, so an unchanged IP leaves precisaRelogar untouched. A
            // new IP is saved and also assigned to Repository.ip, so later requests use it without
            // a restart.
            if (!ip.equals(ipAtual, ignoreCase = true)) {
                precisaRelogar = true
                sharedUtil.setPreferences("ip_kotlin_server", ip)
                Repository.ip = ip
            }
        }

        dialog.show()
    }

    private fun btnPdvOnClick() {
        // Returns silently after isIpConfigurado has shown its toast. A successful, non-null list
        // goes to consultarPdvCallback, which closes the loading dialog.
        if (!isIpConfigurado())
            return
        comecaCarregamento()
        PdvConfigDataSource.getPDVs(
                onSuccess = { it?.let { consultarPdvCallback(it) } },
                onError = {
                    terminaCarregamento()
                    showToast("Erro ao conectar")
                }
        )
    }

    private fun consultarPdvCallback(listaPdv: List<PDV>) {
        // Stored as a Long with -1 when unset, then narrowed to Int so it compares with the item
        // ids offered in the dialog.
        val pdvConfigurado = sharedUtil.getLong("pref_pdv", -1).toInt()
        val itensRadio = arrayListOf<DialogConstrutor.ItemRadioGroup>()

        for (i in listaPdv) {
            itensRadio += DialogConstrutor.ItemRadioGroup(i.nome, i.id)
        }

        terminaCarregamento()

        DialogConstrutor.criarRadioGroupDialog(
                this,
                "PDV",
                itensRadio,
                pdvConfigurado
        ) { codigoPdv ->
            if (codigoPdv != pdvConfigurado) {
                val pdv = listaPdv.find { it.id == codigoPdv }

                sharedUtil.setPreferences("pref_pdv", codigoPdv.toLong())
                sharedUtil.setPreferences("pref_operadora", pdv?.operadora ?: "")
                sharedUtil.setPreferences("pref_nome_pdv", pdv?.nome ?: "")
                sharedUtil.setPreferences("pref_referencia_pdv", pdv?.codigoPDV ?: "")
                PDVApplication.pdv = codigoPdv.toLong()
                PDVApplication.pdvNome = pdv!!.nome
                PDVApplication.pdvReferencia = pdv.codigoPDV
                atualizarRodape()
            }
        }.show()
    }

    private fun btnAtualizaConfigPistaPdvMobile() {
        if (!isIpConfigurado())
            return
        comecaCarregamento()
        // The first lambda handles success. The second handles failure and shows the error's
        // message, which showToast accepts even when it is null.
        PdvConfigDataSource.carregarConfigPista(
                {
                    terminaCarregamento()
                    showToast("ConfigPista Mobile Atualizado")
                },
                {
                    terminaCarregamento()
                    showToast(it.message)
                }
        )
    }

    private fun btnLimparConfigOnClick() {
        DialogConstrutor.criarYesNoQuestionDialog(
                context = this,
                titulo = getString(R.string.config_limpar_configs),
                mensagem = "Todas as configurações salvas serão perdidas"
        ) {
            // Only a confirmed answer acts. The POS link code is read before clearPreferences and
            // written back afterwards ("" if it was absent), so the release row keeps working.
            // PDVApplication.pdv and cdFuncionario are reset to -1 in memory.
            if (it) {
                precisaRelogar = true
                PDVApplication.pdv = -1
                PDVApplication.cdFuncionario = -1

                val cdPdvVinculadoPosBl = sharedUtil.getString("pdv_vinculado_pos_bl")
                sharedUtil.clearPreferences()
                sharedUtil.setPreferences("pdv_vinculado_pos_bl", cdPdvVinculadoPosBl ?: "")
            }
        }.show()
    }

    private fun btnSobreOnClick() {
        Toast.makeText(this, "Versão: ${UtilsDevice(this).versionName}", Toast.LENGTH_SHORT).show()
    }

    /**
     * show is called without checking state. terminaCarregamento checks isShowing, so every
     * callback may call it even after onDestroy has already dismissed the dialog.
     */
    private fun comecaCarregamento() {
        carregando.show()
    }

    private fun terminaCarregamento() {
        if (carregando.isShowing) {
            carregando.dismiss()
        }
    }

    private fun showToast(mensagem: String?) {
        Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show()
    }

    /**
     * Both the stored preference and Repository's in-memory IP must be non-empty. Otherwise it
     * shows "Configure IP" and returns false, and callers simply return.
     */
    private fun isIpConfigurado(): Boolean {
        val ip = sharedUtil.getString("ip_kotlin_server")

        if (ip.isNullOrEmpty() || Repository.isIpEmpty()) {
            showToast("Configure IP")

            return false
        }

        return true
    }

    /**
     * Redraws the footer through UtilsDevice.configRodape. It is called at startup and after a new
     * PDV is chosen, so the footer follows the updated PDVApplication fields.
     */
    internal fun atualizarRodape() {
        UtilsDevice(this).configRodape(binding.root.findViewById(R.id.footer_textView), false)
    }

}
