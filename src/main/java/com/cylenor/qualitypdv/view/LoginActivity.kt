/*
 * Runs the login screen of the point-of-sale app: it reads an employee code and password, sends
 * them with the terminal number and app details to the server, and moves on to the main screen
 * once the card-payment handler starts. onResume decides whether login is possible by checking
 * that a server address and a terminal number are stored in shared preferences. A QR code scan or
 * a settings screen, protected by a password that changes every hour, fills in those preferences.
 * After a successful login the user chooses between an update and concluirLogin, which loads
 * wallet tokens and then starts the payment handler. Network callbacks reach the UI only through
 * runOnUiThread helpers.
 */
package com.cylenor.qualitypdv.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.atualizador.Atualizador
import com.cylenor.qualitypdv.databinding.ActivityLoginBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.datasource.PdvConfigDataSource
import com.cylenor.qualitypdv.model.PDV
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.Logger.writeLog
import com.cylenor.qualitypdv.utils.SharedUtil
import com.cylenor.qualitypdv.utils.UtilsDevice
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        writeLog("LogInActivity - onCreate")

        setContentView(binding.root)
        UtilsDevice(this).configRodape(binding.root.findViewById(R.id.footer_textView), false)

        // The keyboard's Done key disables the button and clicks it, so typing Enter submits the
        // form once without a second tap.
        binding.logEdtSenha.transformationMethod = PasswordTransformationMethod()
        binding.logEdtSenha.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.logEdtSenha.imeOptions = EditorInfo.IME_NULL
                binding.logBtnEntrar.isEnabled = false
                binding.logBtnEntrar.performClick()
            }
            false
        }
        binding.logTxtConfig.setOnClickListener { txtConfigOnClick() }
        binding.logTxtLerQr.setOnClickListener { txtLerQrOnClick() }
        binding.logBtnEntrar.setOnClickListener { btnEntrarOnClick() }

        binding.logEdtFuncionario.addTextChangedListener(
            DecimalTextWatcher(binding.logEdtFuncionario, DecimalTextWatcher.Formatador.COD_FUNCIONARIO, BigDecimal("99999"))
        )

        // Fills in the saved employee code (default "00000") only on first creation, so a restored
        // instance keeps what the user had typed.
        if(savedInstanceState == null){
            binding.logEdtFuncionario.setText(sharedUtil.getString("pref_funcionario", "00000"))
        }

    }

    override fun onStart(){
        super.onStart()
        writeLog("LogInActivity - onStart")
    }

    override fun onResume() {
        super.onResume()
        writeLog("LogInActivity - onResume")

        UtilsDevice(this).configRodape(binding.root.findViewById(R.id.footer_textView), false)
        // The stored terminal number is -1 when none has been saved, and the check below treats
        // any negative value as not configured.
        PDVApplication.pdv = sharedUtil.getLong("pref_pdv", -1)
        val ipServer = sharedUtil.getString("ip_kotlin_server")
        // Login is enabled only when both a server address and a terminal number are present;
        // otherwise the button asks for configuration and stays disabled.
        if (!ipServer.isNullOrEmpty() && PDVApplication.pdv >= 0) {
            binding.logBtnEntrar.setText(R.string.enter)
            binding.logBtnEntrar.isEnabled = true
            Repository.ip = ipServer
        } else {
            binding.logBtnEntrar.setText(R.string.label_configure_pdv)
            binding.logBtnEntrar.isEnabled = false
        }
    }

    override fun onPause() {
        writeLog("LogInActivity - onPause")
        super.onPause()
    }

    override fun onStop(){
        writeLog("LogInActivity - onStop")
        super.onStop()
    }

    override fun onDestroy() {
        // Hides the progress indicator and re-enables the button, in case a request was still
        // running.
        habilitarBarraProgresso(false)
        writeLog("LogInActivity - onDestroy")
        super.onDestroy()
    }

    private fun btnEntrarOnClick() {
        habilitarBarraProgresso(true)

        val funcionario = binding.logEdtFuncionario.text.toString()
        val senha = binding.logEdtSenha.text.toString()

        // The employee code is saved before the request is sent, so it is remembered even if the
        // login fails.
        sharedUtil.setPreferences("pref_funcionario", funcionario)

        val pacote = JSONObject().apply{
            put("FUN_DS_REFERENCIA", funcionario)
            put("FUN_DS_SENHA", senha)
            put("PDV_CD_PDV", PDVApplication.pdv)
            put("PDV_CD_VERSAO_FRONT", 8)
            put("PAY_DS_VERSAO_APP", UtilsDevice(this@LoginActivity).versionName)
            put("PDV_POS_SERIAL", Build.SERIAL)
        }.toString()

        iniciarLogin(pacote)
    }

    private fun txtConfigOnClick() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val dataHoje = SimpleDateFormat("dd/MM/yyyy hh:mm").format(calendar.time)

        // The dialog title shows the current time; the typed text must parse to an integer equal
        // to getSenhaDia() for ConfigActivity to open, and empty input is rejected with no
        // message.
        DialogConstrutor.criarPasswordDialog(this, "Senha de acesso - $dataHoje")
            { textoDigitado ->
                val senha = textoDigitado.toIntOrNull()
                val senhaConfigAutorizada = getSenhaDia()

                if(senha == null || senha != senhaConfigAutorizada){
                    if(textoDigitado.isNotEmpty())
                        Toast.makeText(this, "Senha incorreta. Tente novamente!", Toast.LENGTH_SHORT).show()
                } else{
                    startActivity(Intent(this, ConfigActivity::class.java))
                }
            }.show()
    }

    private fun txtLerQrOnClick() {
        val intent = Intent(this, BarCodeScannerActivity().javaClass)
        intent.putExtra("QR_CODE", true)
        // Request code 18 is the one onActivityResult checks for before reading the scan result.
        startActivityForResult(intent, 18)
    }

    /**
     * Builds the settings password from the current UTC time as year minus month number (1 to 12)
     * minus day of month minus hour (0 to 23), so the value changes every hour.
     */
    private fun getSenhaDia(): Int{
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            time = Date()
        }
        return (calendar.get(Calendar.YEAR) - (calendar.get(Calendar.MONTH) + 1) - calendar.get(
            Calendar.DAY_OF_MONTH
        ) - calendar.get(Calendar.HOUR_OF_DAY))
    }

    private fun iniciarLogin(pacoteDados: String){
        // The whole JSON text, values included, is lowercased before it is parsed into the Gson
        // object sent to the server.
        val pacote = JsonParser.parseString(pacoteDados.lowercase(Locale.ROOT)) as JsonObject

        Repository.requestLogIn(
            dadosLogin = pacote,
            onResponse = { body ->
                PDVApplication.configurarSpring(JSONObject(body?.string())){
                    habilitarBarraProgresso(false)
                    runOnUiThread {
                        DialogConstrutor
                            .criarYesNoQuestionDialog(
                                context = this,
                                titulo = "Atualização Disponível",
                                mensagem = "O serviço versão ${PDVApplication.versaoAtualizacao} está disponível. Deseja atualizar agora?"
                            ){
                                if(it) atualizador.fluxoUpdate()
                                else concluirLogin()
                            }.show()
                    }
                }
            },
            onFailure = { error ->
                habilitarBarraProgresso(false)
                showToast(error.message)
            }
        )
    }

    /**
     * Created on first use and given concluirLogin as a function reference, so the update flow can
     * finish the login.
     */
    private val atualizador: Atualizador by lazy { Atualizador(this, ::concluirLogin) }

    /**
     * Finishes login: it records the terminal's name when it is linked to a card machine, asks for
     * wallet tokens without waiting for them, clears the password and starts the payment handler.
     */
    fun concluirLogin() {
        if (PDVApplication.pdvVinculadoMaquininha) {
            sharedUtil.setPreferences("pdv_vinculado_pos_bl", PDVApplication.pdvNome)
        }

        Repository.loadCarteirasDigitais(
            { response: JsonObject? ->
                PDVApplication.ameToken = response?.get("token")?.asString ?: ""
                PDVApplication.qbToken = response?.get("qb_token")?.asString ?: ""
                PDVApplication.qbRefreshToken = response?.get("refresh_token")?.asString ?: ""
            },
            {}
        )

        PDVApplication.utilizaTef

        binding.logEdtSenha.setText("")
        // MainActivity opens only if the payment handler starts; otherwise the user is told to
        // check the configuration.
        PDVApplication.iniciarOperadora(this){ sucess, exception ->
            habilitarBarraProgresso(false)
            if (sucess) startActivity(Intent(this, MainActivity::class.java))
            else showToast("Gerenciador TEF incorreto.\nFavor verifique a configuração.")
        }
    }

    private fun showToast(mensagem: String) {
        // Posted to the UI thread because it is also called from network callbacks.
        runOnUiThread {
            Toast.makeText(
                this,
                mensagem,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Showing the progress indicator also disables the login button, and hiding it enables the
     * button again, so a request in flight blocks new submits.
     */
    private fun habilitarBarraProgresso(status: Boolean) {
        runOnUiThread {
            if (status){
                binding.progressBarLoginTextId.visibility = View.VISIBLE
                binding.progressBarLoginId.visibility = View.VISIBLE
                binding.logBtnEntrar.isEnabled = false
            } else {
                binding.progressBarLoginTextId.visibility = View.GONE
                binding.progressBarLoginId.visibility = View.GONE
                binding.logBtnEntrar.isEnabled = true
            }
        }
    }

    //Retorno QR Code Scanner
    private fun configurarDadosQr(dados: String){
        // Each step is wrapped in runCatching, so malformed JSON or non-string fields give null
        // instead of throwing.
        val objeto = runCatching { JsonParser.parseString(dados).asJsonObject }.getOrNull()
        val ip = runCatching { objeto?.get("ip")?.asString }.getOrNull()
        val idPdv = runCatching { objeto?.get("pdv")?.asString }.getOrNull()

        // The server address is saved on its own, even when the code has no terminal id or the
        // terminal lookup fails.
        if (ip != null){
            //Salva IP
            sharedUtil.setPreferences("ip_kotlin_server", ip)
            Repository.ip = ip
        }

        if (idPdv != null){
            // The saved terminal (-1 if none) preselects the matching option in the choice dialog.
            val pdvAtual = sharedUtil.getLong("pref_pdv", -1).toInt()
            val listaIdentificadores = mutableListOf<DialogConstrutor.ItemRadioGroup>()

            //Inicia loading
            habilitarBarraProgresso(true)
            PdvConfigDataSource.getPDVs(
                pdv = idPdv,
                onSuccess = { pdvs ->
                    habilitarBarraProgresso(false)

                    when {
                        // No match shows a message, several matches let the user pick one, and
                        // exactly one match is applied directly.
                        pdvs == null || pdvs.isEmpty() -> {
                            showToast("PDV Não encontrado")
                        }
                        pdvs.size > 1 -> {
                            pdvs.forEach { pdv ->
                                listaIdentificadores.add(DialogConstrutor.ItemRadioGroup(pdv.nome, pdv.id))
                            }

                            DialogConstrutor
                                .criarRadioGroupDialog(
                                    this, "PDV", listaIdentificadores, pdvAtual
                                ){ idPdvSelecionado ->
                                    val pdvSelecionado = pdvs.first { it.id == idPdvSelecionado }
                                    setarConfigQrCode(pdvSelecionado)
                                }.show()
                        }
                        else -> setarConfigQrCode(pdvs.first()) // PDV encontrado
                    }
                },
                onError = { erro ->
                    showToast(erro.message)
                    habilitarBarraProgresso(false)
                }
            )
        }
    }

    private fun setarConfigQrCode(pdvSelecionado: PDV){
        // The terminal id and card operator are saved, and the in-memory terminal number is
        // updated before the lane configuration is loaded for it.
        sharedUtil.setPreferences("pref_pdv", pdvSelecionado.id.toLong())
        sharedUtil.setPreferences("pref_operadora", pdvSelecionado.operadora)
        PDVApplication.pdv = pdvSelecionado.id.toLong()
        habilitarBarraProgresso(true)
        PdvConfigDataSource.carregarConfigPista(
            onSuccess = {
                showToast("ConfigPista Mobile Atualizado")
                habilitarBarraProgresso(false)
            },
            onError = {
                showToast(it.message)
                habilitarBarraProgresso(false)
            }
        )
    }

//Region Callbacks
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request 18 that carries a SCAN_RESULT string is handled.
        if(resultCode == RESULT_OK && requestCode == 18) {
           data?.getStringExtra("SCAN_RESULT")?.let { configurarDadosQr(it) }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
//EndRegion

    private val sharedUtil by lazy { SharedUtil(this) }

    // DataBinding
    private val binding by lazy { ActivityLoginBinding.inflate(layoutInflater) }
}
