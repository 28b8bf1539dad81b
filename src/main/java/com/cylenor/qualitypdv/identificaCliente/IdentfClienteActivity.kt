/*
 * Drives a screen that loads one customer record (Cliente) by code, by name search or by plate,
 * shows and edits its document, address, drivers, cost centers, plates and limits, and hands the
 * edited record back to the caller as the activity result. The presenter does every fetch and
 * answers through the overridden view methods: pushClientInfo, buildClientListDisplay,
 * buildCidadeSpinner and pushCepSearchResult. clienteEscolhido is the shared state that spinner
 * listeners, the Compose dialogs and preencheClienteComDadosTela all change in place. The done
 * menu fetches the typed code again, then checks suspension, driver and agregado passwords and
 * client validity before finishing with RESULT_OK. Compose dialog flags, search text and the
 * chosen vehicle live in IdentificacaoClienteViewModel.
 */
package com.cylenor.qualitypdv.identificaCliente

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.ActivityIdentfClienteBinding
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.model.Cidade
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.ClienteCentroCusto
import com.cylenor.qualitypdv.model.Motorista
import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificacaoClienteViewModel
import com.cylenor.qualitypdv.refatorando.views.dialogs.DialogScreen
import com.cylenor.qualitypdv.utils.BuscaCep
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.PlacaTextWatcher
import com.cylenor.qualitypdv.utils.mascaraCNPJ
import com.cylenor.qualitypdv.utils.mascaraCPF
import com.cylenor.qualitypdv.utils.normalizer
import com.cylenor.qualitypdv.utils.unmask
import com.cylenor.qualitypdv.view.DialogConstrutor
import com.cylenor.qualitypdv.view.DialogConstrutor.ItemRadioGroup
import java.math.BigDecimal

/**
 * The presenter calls back into this class through the IdentfClientContract.View members, so those
 * overrides are the only way fetched data reaches the screen.
 */
class IdentfClienteActivity : AppCompatActivity(), IdentfClientContract.View {

    /**
     * The first access inflates the layout, and onCreate makes that access through setContentView
     * before anything else reads a view.
     */
    internal val binding: ActivityIdentfClienteBinding by lazy {
        //Kotlin Delegation para injetar o VIEW BINDING no elemento 'view'
        ActivityIdentfClienteBinding.inflate(layoutInflater)
    }

    /**
     * Built on first use with this activity as its view, so it is never created unless some path
     * needs it.
     */
    override val presenter: IdentfClientContract.Presenter by lazy {
        //Kotlin Delegation para injetar o IDENTFCLIENTPRESENTER no atributo 'presenter'
        IdentfClientPresenter(view = this)
    }

    /**
     * The first read has side effects: it installs an adapter on estadoSpinner and disables that
     * spinner. Only pushCepSearchResult enables the spinner again.
     */
    private val estados: Array<String> by lazy {
        val res = application.resources
        val mEstados = res.getStringArray(R.array.estados)
        val mAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, mEstados)
        // The state spinner stays read-only until a CEP lookup answers.
        binding.estadoSpinner.isEnabled = false
        binding.estadoSpinner.adapter = mAdapter
        mEstados
    }

    /** Cliente em edicao na tela. As acoes alteram apenas as partes que podem ser editadas,
     * sem sobrescrever os demais atributos nao mapeados na identificacao de clientes */
    internal lateinit var clienteEscolhido: Cliente

    /**
     * Holds the last list given to buildCidadeSpinner. While it is null, atualizaCidadeSpinner
     * does nothing, so a pending city name waits in cidadeGlobal.
     */
    private var cidades: List<Cidade>? = null
    /**
     * Last driver code picked in the spinner, where 0 means the placeholder. It outlives client
     * reloads and is the fallback preselection in buildMotoristaSpinner.
     */
    private var codigoMotorista: Int = 0
    /**
     * Last cost center id picked. Like codigoMotorista, it is the fallback preselection when the
     * next client's spinner is built.
     */
    private var codigoCentroCusto: Int = 0
    /**
     * City name waiting to be selected. It is set from the client or from the CEP result, and it
     * is matched once the city list arrives, whichever of the two comes last.
     */
    private var cidadeGlobal: String = ""

    // Access intent with FLUXO variation
    private var fluxo: Int = 0 // Default

    /**
     * Plates offered by the plate dropdown. buildPlacasHint replaces the whole list each time it
     * runs.
     */
    private var placaHintList: MutableList<String> = mutableListOf()

    // Cache para os cliente padrao 00001 ou 00000
    private class InfoClientCache(var nome: String? = null, var cpf: String? = null) {

        // Empty only when both values are null or blank, so a cache holding just a typed name
        // still counts as filled.
        fun isEmpty() = nome.isNullOrEmpty() && cpf.isNullOrEmpty()
        fun pushInfo(nome: String, cpf: String) {
            this.nome = nome
            this.cpf = cpf
        }

        fun clearInfo() {
            this.nome = null
            this.cpf = null
        }
    }

    /**
     * A single instance for the whole screen. storeInfoCliente fills it before each fetch, and
     * pushClientInfo reads it back when the fetched client is the default one.
     */
    private val infoClientCache: InfoClientCache = InfoClientCache()

    // SpinnerList
    private lateinit var motoristaSpinnerList: MutableList<Motorista>

    // formulario da tela de identificação do cliente
    internal val viewModel: IdentificacaoClienteViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first access to binding, so the layout is inflated here.
        setContentView(binding.root)

        // Intent.FLUXO init
        this.fluxo = intent.getIntExtra("FLUXO", 0)

        // Applies the document mask to whatever text is present and registers the state and CEP
        // listeners before the client is rendered below.
        controlarMascaraCpfCnpj()
        montarEndereco()
        buscarEnderecoCep()

        // disable motorista spinner
        binding.motoristaSpinner.isEnabled = false

        /** Implementa semantica de 'DialogDePesquisa' e  `DialogSenhaAgregado` */
        val composeView = binding.composeView
        // Disposes the composition when the view tree's lifecycle is destroyed, so the dialog
        // composables do not outlive the activity.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // `setViewCompositionStrategy` desocupa o ViewComposition quando o ciclo de vida da View e destruido
        composeView.setContent {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start, // `Start` para Left
            ) {
                // Both dialogs are always composed, and each one draws only while its flag in
                // viewModel is true.
                DialogDePesquisa()
                DialogSenhaAgregado()
            }
        }

        // FocusListener para o editText codigoCliente
        binding.editCodigo.setOnFocusChangeListener { _, hasFocus ->
            if (binding.editCodigo.getText()
                    .toString().isNotEmpty() && !hasFocus
                && binding.editCodigo.getText().toString() != getString(R.string.codigo_default)
                && binding.editCodigo.getText().toString() != clienteEscolhido.codigo
            ) {
                // Runs when focus leaves the code field holding a code that is neither the default
                // nor the loaded client's. For example, typing 00023 while 00010 is loaded fetches
                // 00023, but retyping 00010 does nothing. A suspended client triggers the warning
                // unless suspension is globally released.
                fetchClienteByCode(codigoCliente = binding.editCodigo.getText().toString()) {
                    if (clienteEscolhido.verificaClienteSuspenso() && !PDVApplication.liberaClienteSuspenso) {
                        showSuspensaoDialog()
                    }
                }
            }
        }

        // Formats the code field with the COD_FUNCIONARIO formatter and caps it at 99999.
        binding.editCodigo.addTextChangedListener(
            DecimalTextWatcher(
                campo = binding.editCodigo,
                formatador = DecimalTextWatcher.Formatador.COD_FUNCIONARIO,
                maximo = BigDecimal("99999")
            )

        )

        // Inicializando o campo codigo como default
        if (savedInstanceState == null)
            // Runs only on a fresh start so that text restored after recreation is kept.
            // pushClientInfo below then writes the received client's code into the same field.
            binding.editCodigo.setText(getString(R.string.codigo_default))

        //focus listener for CpfCnpj
        binding.edtCPF.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Reapplies the CPF/CNPJ mask each time the document field loses focus.
                controlarMascaraCpfCnpj()
            }
        }

        // Uses the CLIENTE extra when it holds a Cliente and an empty Cliente otherwise.
        // pushClientInfo must run before any listener that reads the lateinit clienteEscolhido.
        val cliente = (intent.getSerializableExtra("CLIENTE") as? Cliente) ?: Cliente()
        pushClientInfo(cliente)

        // The FLUXO extra, which defaults to 0, equal to 1 with a non-default client locks name,
        // document, code and limit fields against focus, so the user cannot type in them.
        if (fluxo == 1 && !cliente.isClientePadrao()) {
            binding.inputNomeCliente.isFocusable = false
            binding.edtCPF.isFocusable = false
            binding.editCodigo.isFocusable = false
            binding.edtValorLimite.isFocusable = false
        }

        //Setar a procura em pesquisa de clientes
        binding.searchButton.setOnClickListener {
            // The button only raises the flag; DialogDePesquisa draws the search dialog on the
            // next recomposition.
            viewModel.showSearchDialog = true
        }

        //Configurando o autocomplete para a vista
        binding.editPlaca.cancelLongPress()
        // With a threshold of 100 characters, typing practically never opens suggestions, so the
        // plate list appears through dropPlacaButton.
        binding.editPlaca.threshold = 100

        //Configurando droplist icon handles
        binding.dropPlacaButton.setOnClickListener {
            // Hides the keyboard first so it does not cover the dropdown.
            hideInput()
            binding.editPlaca.showDropDown()
        }

        binding.editPlaca.setOnItemClickListener { _, _, _, _ ->
            clienteEscolhido.placa = binding.editPlaca.text.toString()
            // Picking a plate stores it on the client and refreshes that vehicle's credit and
            // litre limits.
            handlePlacaVeiculo(cliente = clienteEscolhido)
        }

        // Desabilitando edicao do campo LimiteCredito
        binding.editLimiteCredito.isFocusable = false
        // Both vehicle limit fields are display-only; handlePlacaVeiculo is the only code here
        // that writes them.
        binding.editLimiteLitrosVeiculo.isFocusable = false


        if (!PDVApplication.permitePlacaSemMascara) {
            // The plate mask is added only when plates without a mask are not allowed.
            binding.editPlaca.addTextChangedListener(PlacaTextWatcher(binding.editPlaca))
        }
    }


    override fun onStart() {
        super.onStart()
        // Rebuilds the plate list from the current clienteEscolhido each time the screen becomes
        // visible, without regard to the chosen driver.
        buildPlacasHint()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Confirms the screen. The client is fetched again by the typed code even when it is
            // already loaded.
            R.id.action_menu_done -> {
                // When a CEP was typed but the loaded client has none, a lookup is started so the
                // address fields can be filled from it.
                if (binding.inputCep.unMaskedText.toString().isNotEmpty() && clienteEscolhido.cep.isNullOrEmpty())
                    presenter.finAdressWithCep(
                        this,
                        cep = binding.inputCep.unMaskedText.toString()
                    )

                presenter.fetchClientData(
                    codigoCliente = binding.editCodigo.text.toString(),
                    successCallback = { cliente ->
                        if (cliente.codigo == clienteEscolhido.codigo) {
                            // Same code as the loaded client: the driver and cost center chosen on
                            // screen are copied onto the fresh object, which would otherwise
                            // replace them with the fetched values.
                            cliente.motoristaEscolhido = clienteEscolhido.motoristaEscolhido
                            cliente.centroCustoEscolhido = clienteEscolhido.centroCustoEscolhido
                        }
                        clienteEscolhido = cliente
                        if (clienteEscolhido.verificaClienteSuspenso() && !PDVApplication.liberaClienteSuspenso) {
                            // A suspended client stops the flow here unless liberaClienteSuspenso
                            // is set.
                            showSuspensaoDialog()
                        } else {
                            hideInput()
                            startFinishAcitivity()
                        }
                    },
                    errorCallback = {
                        showToast(message = "Erro para carregar o cliente, tente novamente!")
                    })
                // Both branches return true, so every menu item counts as handled.
                true
            }
            else -> true
        }
    }

    override fun onBackPressed() {
        // In the restaurant flow, back does nothing: super is not called and the activity stays
        // open.
        if (!isOpenedFromRestaurante()) {
            intent.putExtra("REQUEST_CLIENTE_ID", Constantes.REQUEST_CLIENTE_ID)
            // Returns the launching intent itself, carrying its original extras plus
            // REQUEST_CLIENTE_ID, rather than a new result intent.
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun startFinishAcitivity() {
        // Final identification skips the presenter's validation. It only asks the agregado
        // password when the client requires one and the typed plate belongs to one of its
        // vehicles.
        if (isIdentificacaoFinal()) {
            val placas = clienteEscolhido.veiculosCliente?.map { it.placa }
            if (clienteEscolhido.exigeSenhaAgregado() && placas?.contains(binding.editPlaca.text.toString()) == true) {
                viewModel.showSenhaAgregadoDialog = true
            } else {
                preencheClienteComDadosTela()
                returnClientToTargetActivity(clienteEscolhido)
            }

        } else {
            // Otherwise the client is fetched once more. storeInfoCliente clears the name and
            // document fields, and pushClientInfo refills them, from the cache for the default
            // client.
            presenter.fetchClientData(codigoCliente = binding.editCodigo.text.toString(),
                successCallback = { cliente ->
                    clienteEscolhido = cliente
                    storeInfoCliente()

                    val retorno = if (cliente.codigo.isNotEmpty()) 1 else 0

                    if (retorno == 0) {// cliente nao encontrado
                        // An empty code in the answer means the client was not found, so the
                        // screen is reset to an empty Cliente.
                        pushClientInfo(Cliente())
                        showToast(message = "Cliente Não Encontrado")
                    } else if (retorno == 1) { //cliente encontrado
                        pushClientInfo(cliente)

                        val motoristaSelected = cliente.motoristaEscolhido
                        // The driver password is asked first; only drivers without one lead to the
                        // agregado check on this path.
                        if (motoristaSelected != null && motoristaSelected.exigeSenha()) {
                            // EXIGE SENHA
                            validaSenhaMotorista(motorista = motoristaSelected,
                                onSenhaResult = { _ ->
                                    clienteEscolhido = cliente
                                    fillClientAndValidate()
                                })
                        } else {
                            // Same agregado rule as the final branch: the dialog opens only when
                            // the plate in the field is one of the client's vehicles.
                            val placas = clienteEscolhido.veiculosCliente?.map { it.placa }

                            if (clienteEscolhido.exigeSenhaAgregado() && placas?.contains(binding.editPlaca.text.toString()) == true) {
                                viewModel.showSenhaAgregadoDialog = true
                            } else {
                                // N EXIGE SENHA
                                fillClientAndValidate()
                            }
                        }
                    }
                },
                errorCallback = {
                    onClienteNaoEncontrado()
                })

        }
    }

    internal fun fillClientAndValidate() {
        preencheClienteComDadosTela()
        // Captures the object before validation, so the callback returns exactly the validated
        // client even if clienteEscolhido is replaced meanwhile.
        val clienteTeste = clienteEscolhido
        // The activity finishes only when the presenter calls onClienteValido; otherwise the
        // screen stays open.
        presenter.isClienteValido(cliente = clienteTeste, onClienteValido = {
            returnClientToTargetActivity(clienteTeste)
        })
    }

    /**
     * Copies every editable field into clienteEscolhido in place. Attributes not shown on screen
     * are left as they are.
     */
    internal fun preencheClienteComDadosTela() {
        clienteEscolhido.nome = binding.inputNomeCliente.getText().toString()
        clienteEscolhido.placa = binding.editPlaca.getText().toString()
        // An empty KM field is stored as "0".
        clienteEscolhido.km = getKm()
        // ordemAbastecimento
        clienteEscolhido.ordemAbastecimento = getOrdemAbastecimento()
        // cpfCnpj
        clienteEscolhido.cpf = binding.edtCPF.getText().toString()
        // CPF and CNPJ both receive the same masked text from the single document field.
        clienteEscolhido.cnpj = binding.edtCPF.getText().toString()
        clienteEscolhido.rg = binding.edtRG.getText().toString()
        clienteEscolhido.motoristaNaoCadastrado = binding.editMotorista.text.toString()
        // CEP endereco
        val cidade = carregarCidade()
        // carregarCidade above returns Cidade(0, "") when no city is selected.
        clienteEscolhido.cep = binding.inputCep.text.toString()
        clienteEscolhido.rua = binding.inputRua.text.toString()
        clienteEscolhido.bairro = binding.inputBairro.text.toString()
        // City name and code are overwritten only when a city is selected, so an empty spinner
        // keeps the client's stored city.
        if (cidade.nome.isNotEmpty()) {
            clienteEscolhido.cidade = cidade.nome
            clienteEscolhido.cdCidade =
                cidade.codigo //Usando o que atualmente de fato foi escolhido
        }
        // With no state selected, the state becomes an empty string.
        clienteEscolhido.estado = binding.estadoSpinner.selectedItem?.toString() ?: ""
        clienteEscolhido.observacoes = binding.inputObsIdentif.text.toString()
    }

    internal fun isIdentificacaoFinal(): Boolean {
        // The IDENTIFICACAO_FINAL extra defaults to false when absent.
        return intent.getBooleanExtra("IDENTIFICACAO_FINAL", false)
    }

    internal fun getCLientListByName() {
        if (viewModel.searchInputValue.isNotEmpty()) {
            hideInput()
            // The second argument is true when the Razão Social option is chosen, so the presenter
            // knows which name to search.
            presenter.fetchClientListByName(
                viewModel.searchInputValue,
                viewModel.radioSelected == IdentificacaoClienteViewModel.RadioOptions.RazaoSocial
            )
        } else {
            // An empty search shows a toast naming the field that was left blank.
            val paramNome =
                if (viewModel.radioSelected == IdentificacaoClienteViewModel.RadioOptions.RazaoSocial) "Razão Social" else "Nome Fantasia"
            showToast(message = "$paramNome em branco")
        }
    }

    /**
     * Called by the presenter with search results. No result shows a toast, exactly one is loaded
     * directly, and several open a radio dialog.
     */
    override fun buildClientListDisplay(clientsList: List<Cliente>) {
        val radioOptions = mutableListOf<ItemRadioGroup>()

        when (clientsList.size) {
            0 -> {
                showToast("Cliente(s) não encontrado(s)")
            }

            1 -> {
                fetchClienteByCode(clientsList[0].codigo) {
                    if (clienteEscolhido.verificaClienteSuspenso() && !PDVApplication.liberaClienteSuspenso) {
                        showSuspensaoDialog()
                    }
                }
            }

            else -> {
                // Each option is keyed by the code as an Int. For example, "00012" becomes 12, and
                // choosing 12 finds that client again with first. Razão social labels are cut to
                // 30 characters.
                for (cliente in clientsList) {
                    // o codigo do cliente identifica o item, para distinguir clientes com o mesmo nome
                    radioOptions.add(
                        ItemRadioGroup(
                            if (viewModel.radioSelected == IdentificacaoClienteViewModel.RadioOptions.RazaoSocial)
                                cliente.razaoSocial.take(30) else cliente.nome, cliente.codigo.toInt()
                        )
                    )
                }

                // The default of -1 means no option is preselected; the listener receives -1 when
                // the user confirms without choosing.
                DialogConstrutor.criarRadioGroupDialog(
                    context = this,
                    titulo = "Clientes",
                    itens = radioOptions,
                    defaultValue = -1,
                    listener = { selectedId ->
                        if (selectedId == -1) {
                            showToast("Nenhum Cliente Selecionado")
                        } else {
                            val selectedClient =
                                clientsList.first { it.codigo.toInt() == selectedId }
                            fetchClienteByCode(selectedClient.codigo) {
                                if (clienteEscolhido.verificaClienteSuspenso() && !PDVApplication.liberaClienteSuspenso) {
                                    showSuspensaoDialog()
                                }
                            }
                        }
                    }).show()
            }
        }
    }

    /**
     * Renders a client on screen. clienteEscolhido is assigned first because the spinner builders
     * and the plate helpers read it.
     */
    override fun pushClientInfo(client: Cliente) {
        clienteEscolhido = client
        binding.editCodigo.setText(client.codigo)

        //Motorista
        buildMotoristaSpinner(client.motoristaList ?: arrayListOf())

        //Centro de Custo
        buildCentroCustoSpinner(centrosCusto = client.centrosCusto ?: listOf())

        binding.edtRG.setText(client.rg)
        // Plates come from the new client's vehicles. A driver chosen later narrows them through
        // motoristaSpinnerListener.
        buildPlacasHint()

        // Copies the free-text driver name already on screen into the new object, so it is not
        // lost when the client changes.
        clienteEscolhido.motoristaNaoCadastrado = binding.editMotorista.text.toString()

        //para o cliente padrao (Quando este estiver)
        if (client.isClientePadrao() && !infoClientCache.isEmpty()) {
            // For the default client, the name and document typed before the fetch (saved by
            // storeInfoCliente) come back instead of the record's values.
            binding.edtCPF.setText(infoClientCache.cpf ?: "")
            binding.inputNomeCliente.setText(infoClientCache.nome ?: "")
        } else {
            // The name field shows razão social or nome, following the radio option last chosen in
            // the search dialog.
            binding.edtCPF.setText(client.getCpfCnpj())
            binding.inputNomeCliente.setText(
                if (viewModel.radioSelected == IdentificacaoClienteViewModel.RadioOptions.RazaoSocial) client.razaoSocial else
                    client.nome
            )
        }

        // Atualizando a placa
        if (!client.placa.isNullOrEmpty()) {
            // The plate is replaced only when the client has one; otherwise the text already in
            // the field stays.
            binding.editPlaca.setText(client.placa)
            handlePlacaVeiculo(clienteEscolhido)
        }

        // KM is filled only into an empty field and never with "0".
        if (binding.editKM.text.toString().isEmpty() && client.km != "0")
            binding.editKM.setText(client.km)

        // The address is copied only while the CEP field is empty, so an address typed earlier
        // survives when another client loads.
        if (binding.inputCep.text.toString().isEmpty()) {
            binding.inputCep.setText(client.cep)
            binding.inputRua.setText(client.rua)
            binding.inputBairro.setText(client.bairro)
            handleCidadeEstadoCliente(client.estado, client.cidade)
        }
        handleLimiteCliente(client)
        // Ordem de abastecimento is editable only when the client requires it. Disabling the field
        // clears it, and getOrdemAbastecimento then returns "".
        binding.editOrdemAbast.isEnabled = client.exigeOrdemAbst()
        if (binding.editOrdemAbast.isEnabled) {
            if (!client.ordemAbastecimento.isNullOrEmpty())
                binding.editOrdemAbast.setText(client.ordemAbastecimento)
        } else
            binding.editOrdemAbast.text.clear()

    }

    /**
     * A null limit empties and disables the field. Otherwise the value is shown with two decimals
     * in the default locale, for example 1500.5 becomes 1500.50 or 1500,50.
     */
    private fun handleLimiteCliente(cliente: Cliente) {
        if (cliente.limite == null) {
            binding.edtValorLimite.setText("")
            binding.edtValorLimite.isEnabled = false
        } else {
            binding.edtValorLimite.isEnabled = true
            val number = String.format("%.2f", cliente.limite)
            binding.edtValorLimite.setText(number)
        }

        if (cliente.limite_litro == null) {
            binding.edtValorLimiteLitro.setText("")
            binding.edtValorLimiteLitro.isEnabled = false
        } else {
            binding.edtValorLimiteLitro.isEnabled = true
            val number = String.format("%.2f", cliente.limite_litro)
            binding.edtValorLimiteLitro.setText(number)
        }
    }

    private fun atualizaCidadeSpinner() {
        // Compares each city name, ignoring case, with the normalized pending name. It is called
        // both when the list arrives and when the name arrives, so whichever comes last makes the
        // selection. No match leaves the selection as it was.
        val optionToSelect =
            cidades?.withIndex()?.find { it.value.nome.equals(cidadeGlobal.normalizer(), true) }

        if (optionToSelect != null) {
            binding.cidadeSpinner.setSelection(optionToSelect.index)
        }
    }

    /** A client without a state clears the states spinner; the list is put back when a state is shown again. */
    private fun restauraAdapterEstados() {
        // Reading estados inside the constructor may run its lazy block, which installs its own
        // adapter; the assignment then replaces that adapter with this one.
        if (binding.estadoSpinner.adapter == null)
            binding.estadoSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, estados)
    }

    private fun handleCidadeEstadoCliente(estado: String?, cidade: String?) {
        // A client without a state empties both spinners and leaves cidadeGlobal as it was.
        if (estado.isNullOrEmpty()) {
            binding.cidadeSpinner.adapter = null
            binding.estadoSpinner.adapter = null
            return
        }
        cidadeGlobal = cidade ?: ""
        atualizaCidadeSpinner()
        restauraAdapterEstados()
        // Selecting a state fires the listener from montarEndereco, which fetches that state's
        // cities; buildCidadeSpinner then selects cidadeGlobal from the new list.
        binding.estadoSpinner.setSelection(estados.indexOf(estado.trim()))
    }

    private fun buildMotoristaSpinner(motoristasList: List<Motorista>) {
        // Recreated on every call. Index 0 is a placeholder with code 0, so spinner positions map
        // straight onto this list in motoristaSpinnerListener.
        motoristaSpinnerList = mutableListOf()

        // Without drivers, the spinner is hidden and the free-text driver field is shown in its
        // place.
        if (motoristasList.size <= 0) {
            binding.motoristaSpinner.adapter = null
            binding.motoristaSpinner.isEnabled = false
            binding.motoristaSpinner.visibility = View.INVISIBLE
            binding.editMotorista.visibility = View.VISIBLE

            return
        }

        binding.editMotorista.visibility = View.INVISIBLE
        binding.motoristaSpinner.visibility = View.VISIBLE

        // item inicial sem motorista (codigo 0)
        motoristaSpinnerList.add(0, Motorista(0, "Selecione um Motorista"))
        motoristaSpinnerList.addAll(motoristasList)

        val mAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            motoristaSpinnerList
        )
        binding.motoristaSpinner.isEnabled = true
        binding.motoristaSpinner.adapter = mAdapter
        binding.motoristaSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                motoristaSpinnerListener(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        // Prioriza o motorista ja escolhido no cliente
        var motoristaEscolhido = motoristaSpinnerList.firstOrNull { it.codigoMotorista == codigoMotorista }
        // A driver already set on the client with a nonzero code wins over the code last picked on
        // screen. For example, with codigoMotorista 7 and no driver on the client, driver 7 is
        // selected if it is in the list.
        val motoristaAtual = clienteEscolhido.motoristaEscolhido
        if (motoristaAtual != null && motoristaAtual.codigoMotorista != 0) {
            motoristaEscolhido = clienteEscolhido.motoristaEscolhido
        }
        if (motoristaEscolhido != null
            && motoristaEscolhido.codigoMotorista != 0
        ) {
            binding.motoristaSpinner.setSelection(
                motoristaSpinnerList.indexOf(
                    motoristaEscolhido
                )
            )
            // Writes the preselected driver back so that the client and the spinner agree.
            clienteEscolhido.motoristaEscolhido = motoristaEscolhido
        }
    }

    private fun buildCentroCustoSpinner(centrosCusto: List<ClienteCentroCusto>) {
        // The local list is captured by the listener below, so positions always refer to this
        // build's items.
        val centroCustoSpinnerList = mutableListOf<ClienteCentroCusto>()

        if (centrosCusto.size <= 0) {
            // GONE, unlike the driver spinner's INVISIBLE, so the block takes no space when the
            // client has no cost centers.
            binding.viewCentroCusto.visibility = View.GONE
            return
        }

        binding.viewCentroCusto.visibility = View.VISIBLE
        centroCustoSpinnerList.add(
            0,
            ClienteCentroCusto(0, 0, "Selecione o centro de custo")
        )
        centroCustoSpinnerList.addAll(centrosCusto)

        val mAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            centroCustoSpinnerList
        )
        binding.centroCustoSpinner.adapter = mAdapter

        binding.centroCustoSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 0 stores the placeholder, whose id is 0.
                    clienteEscolhido.centroCustoEscolhido = centroCustoSpinnerList[position]
                    codigoCentroCusto = clienteEscolhido.centroCustoEscolhido!!.id
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

        // Prioriza o centro de custo ja escolhido no cliente
        var centroCusto = centroCustoSpinnerList.firstOrNull { it.id == codigoCentroCusto }
        // Same priority as the drivers: a nonzero cost center already on the client wins over the
        // last id picked.
        val centroCustoAtual = clienteEscolhido.centroCustoEscolhido
        if (centroCustoAtual != null && centroCustoAtual.id != 0) {
            centroCusto = clienteEscolhido.centroCustoEscolhido
        }
        if (centroCusto != null && centroCusto?.id != 0) {
            binding.centroCustoSpinner.setSelection(
                centroCustoSpinnerList.indexOf(
                    centroCusto
                )
            )
            clienteEscolhido.centroCustoEscolhido = centroCusto
        }
    }

    private fun buscarEnderecoCep() {
        // Leaving the CEP field with digits starts a lookup; the answer arrives in
        // pushCepSearchResult.
        binding.inputCep.setOnFocusChangeListener { _, hasFocus ->
            if (binding.inputCep.unMaskedText.toString().isNotEmpty() && !hasFocus) {
                presenter.finAdressWithCep(this, cep = binding.inputCep.unMaskedText.toString())
            }
        }
    }

    private fun montarEndereco() {
        // Listeners Estados Spinner
        binding.estadoSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 never triggers a city fetch.
                if (position > 0) {
                    presenter.fetchCidadesFromEstado(estado = estados[position])
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    override fun buildCidadeSpinner(cidadesList: List<Cidade>) {
        // The list is kept for later name matching. The spinner shows each Cidade through its
        // toString.
        cidades = cidadesList
        val mAdapter =
            ArrayAdapter(
                this,
                android.R.layout.simple_dropdown_item_1line,
                cidadesList
            )
        binding.cidadeSpinner.adapter = mAdapter
        // Usado pra atualizar o Spinner em fluxo de edicao de existente
        atualizaCidadeSpinner()
    }

    private fun controlarMascaraCpfCnpj() {
        val edtCPF = binding.edtCPF
        // Works on the digits only. 11 digits get the CPF mask, 14 or more the CNPJ mask, and any
        // other length, for example 12 digits, is written back unmasked.
        val input = edtCPF.text.toString().unmask()

        when (input.length) {
            11 -> edtCPF.setText(input.mascaraCPF())
            else -> {
                if (input.length > 13)
                    edtCPF.setText(input.mascaraCNPJ())
                else
                    edtCPF.setText(input)
            }
        }
    }

    internal fun returnClientToTargetActivity(cliente: Cliente) {
        //Construindo intent de retorno
        val resultIntent = Intent()
        // Cliente travels as a Serializable extra.
        resultIntent.putExtra("CLIENTE", cliente) //como cliente implementa Serializable
        resultIntent.putExtra("REQUEST_CLIENTE_ID", Constantes.REQUEST_CLIENTE_ID)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun carregarCidade(): Cidade {
        var cidade = Cidade(0, "")
        // selectedItemPosition is -1 when nothing is selected, and Cidade(0, "") is returned in
        // that case.
        if (binding.cidadeSpinner.selectedItemPosition >= 0) {
            cidade = binding.cidadeSpinner.selectedItem as Cidade
        }
        return cidade
    }


    override fun validaSenhaMotorista(motorista: Motorista, onSenhaResult: (String) -> Unit) {
        // Forwards the password typed in the dialog to onSenhaResult.
        val dialog = DialogConstrutor.createMotoristaSenhaDialog(
            context = this,
            titulo = "Favor Informar Senha do Motorista",
            motorista = motorista,
            retorno = { senha -> onSenhaResult(senha) }
        )

        dialog.show()
    }

    private fun incluirEnderecoIntent(cliente: Cliente): Cliente {
        val cidade = carregarCidade()

        // Returns what alterarEndereco produces from the screen's address. A missing state becomes
        // " " here, where preencheClienteComDadosTela uses "".
        return cliente.alterarEndereco(
            cepNovo = binding.inputCep.text.toString(),
            ruaNovo = binding.inputRua.text.toString(),
            bairroNovo = binding.inputBairro.text.toString(),
            cidadeNovo = cidade.nome,
            estadoNovo = binding.estadoSpinner.selectedItem?.toString() ?: " ",
            cdCidadeNovo = cidade.codigo
        )
    }

    override fun showToast(message: String) {
        Toast.makeText(
            this,
            message,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun pushCepSearchResult(result: BuscaCep?) {
        // The address fields are enabled whether or not the lookup found the CEP.
        binding.inputBairro.isEnabled = true
        binding.cidadeSpinner.isEnabled = true
        binding.inputRua.isEnabled = true
        binding.estadoSpinner.isEnabled = true

        if (result == null) {
            showToast("Não foi possível encontrar o cep")
        } else {
            binding.inputBairro.setText(result.bairro)
            binding.inputRua.setText(result.logradouro)
            cidadeGlobal = result.localidade ?: ""
            restauraAdapterEstados()
            // Only a state whose text equals the returned uf exactly is selected, which in turn
            // fetches that state's cities.
            val selection = estados.filter { it == result.uf.toString() }
            selection.forEach {
                binding.estadoSpinner.setSelection(estados.indexOf(it))
            }
            // Matches the city against the list loaded so far; the list fetched for the new state
            // runs the same matching again when it arrives.
            atualizaCidadeSpinner()
        }
    }

    private fun getOrdemAbastecimento(): String {
        return if (binding.editOrdemAbast.isEnabled) binding.editOrdemAbast.text.toString() else ""
    }

    private fun getKm(): String {
        return if (binding.editKM.text.isNullOrEmpty()) "0" else binding.editKM.text.toString()
    }

    // Metodos auxiliares para o fetch
    private fun onClienteNaoEncontrado() {
        // Resets the screen to an empty client, just as a not-found result does.
        pushClientInfo(Cliente())
        showToast(message = "Cliente Não Encontrado")
    }

    private fun fetchClienteByCode(
        codigoCliente: String,
        callback: () -> Unit = {}
    ) {
        // storeInfoCliente runs before the fetch, so the default client's typed name and document
        // are saved and the fields are emptied.
        hideInput()
        storeInfoCliente()

        presenter.fetchClientData(codigoCliente = codigoCliente,
            successCallback = { cliente ->
                if(cliente.codigo.isEmpty() || cliente.codigo.length == 0){
                    // An empty code means not found, and the screen is reset to an empty client.
                    pushClientInfo(Cliente())
                }else{
                    // The callback runs only on success, after the screen has been rendered.
                    pushClientInfo(cliente)
                }
                callback()
            },
            errorCallback = {
                clienteEscolhido = Cliente()
                binding.editCodigo.setText("00001")
            })
    }

    /**
     * Plate search results go through the same 0/1/many display as the name search.
     */
    internal fun fetchClienteByLicensePlate(placa: String) {
        presenter.fetchClienstByLicensePlate(placa = placa, onSucess = { clientsList ->
            buildClientListDisplay(clientsList)
        }, onFailure = { message ->
            showToast(message = message)
        })
    }

    // Guarda nome e CPF digitados quando o cliente e o padrao e limpa os campos
    private fun storeInfoCliente() {
        // Clearing first means the cache only ever holds data typed for the default codes 00001
        // and 00000.
        infoClientCache.clearInfo()
        if (binding.editCodigo.getText().toString() == "00001"
            || binding.editCodigo.getText().toString() == "00000"
        )
            infoClientCache.pushInfo(
                nome = binding.inputNomeCliente.getText().toString(),
                cpf = binding.edtCPF.getText().toString()
            )
        // The fields are cleared for every code; pushClientInfo refills them either from the cache
        // or from the fetched record.
        binding.inputNomeCliente.text.clear()
        binding.edtCPF.text.clear()
    }

    private fun buildPlacasHint(motorista: Motorista? = null) {
        // Uses the driver's own plates when that driver has vehicles and the client's vehicles
        // otherwise. For example, a driver with two plates shows just those two.
        placaHintList = if (motorista != null && motorista.veiculosMotorista.size > 0)
            motorista.veiculosMotorista.map { it.placaVeiculo }.toMutableList()
        else
            clienteEscolhido.veiculosCliente?.map { it.placa }?.toMutableList() ?: mutableListOf()

        if (placaHintList.size == 0) {
            // With no plates, the dropdown button is hidden, and the threshold set in onCreate
            // keeps suggestions from opening on their own.
            binding.dropPlacaButton.visibility = View.INVISIBLE
        } else {
            binding.dropPlacaButton.visibility = View.VISIBLE
        }
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            placaHintList
        )
        binding.editPlaca.setAdapter(adapter)
    }

    private fun motoristaSpinnerListener(position: Int) {
        // Positions match motoristaSpinnerList because the adapter was built from that same list.
        val motoristaEscolhido = motoristaSpinnerList[position]
        codigoMotorista = motoristaEscolhido.codigoMotorista
        clienteEscolhido.motoristaEscolhido = motoristaEscolhido

        // The placeholder, code 0, returns the plate list to the client's vehicles.
        if (motoristaEscolhido.codigoMotorista == 0) {
            buildPlacasHint()
        } else {
            buildPlacasHint(motoristaEscolhido)
        }
    }

    private fun hideInput() {
        val imm = getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as? InputMethodManager
        // Any view attached to the window yields the same window token, so the CEP field's token
        // closes the keyboard for the whole screen.
        imm?.hideSoftInputFromWindow(binding.inputCep.windowToken, 0)
    }

    internal fun showIput(viewComponent: View) {
        val imm = getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as? InputMethodManager
        imm?.showSoftInput(viewComponent, 0)
    }

    override fun habilitarCarregando() {
        // The form is hidden while the presenter is loading; desabilitarCarregando shows it again.
        binding.clientIdentfScrollview.visibility = View.INVISIBLE
        binding.identfClienteProgressbar.visibility = View.VISIBLE
    }

    override fun desabilitarCarregando() {
        binding.clientIdentfScrollview.visibility = View.VISIBLE
        binding.identfClienteProgressbar.visibility = View.GONE
    }

    private fun handlePlacaVeiculo(cliente: Cliente) {
        // A client without vehicles returns early, leaving the limit fields and
        // viewModel.veiculoCliente unchanged.
        if (cliente.veiculosCliente.isNullOrEmpty()) return

        val veiculo = cliente.veiculosCliente?.firstOrNull { it.placa == cliente.placa }

        // A limit is shown only when the vehicle's flag is "S". An unknown plate gives a null
        // vehicle, which clears both fields.
        if (veiculo?.flagLimiteCredito == "S") {
            binding.editLimiteCredito.setText(veiculo?.limiteCredito.toString())
        } else {
            binding.editLimiteCredito.setText("")
        }

        if (veiculo?.flagLimiteLitros == "S") {
            binding.editLimiteLitrosVeiculo.setText(veiculo?.limiteLitros.toString())
        } else {
            binding.editLimiteLitrosVeiculo.setText("")
        }

        // Stores the matched vehicle, or null, for other code using the view model.
        viewModel.veiculoCliente = veiculo
        return
    }

    internal fun showSuspensaoDialog() {
        val dialog = DialogConstrutor.criarMensagemDialog(
            context = this,
            titulo = "Aviso",
            mensagem = """
                    
                    Este cliente está suspenso.
                    ${clienteEscolhido.motSuspen}.
                    Favor procurar o financeiro.
                    """.trimIndent(),
            confirmeCallback = {
                fetchClienteByCode(codigoCliente = "00001")
            }
        )
        dialog.show()
    }

    private fun isOpenedFromRestaurante(): Boolean {
        // CODIGO_FLUXO defaults to -1, so without the extra the screen is not treated as the
        // restaurant flow.
        val codigoFLuxo = intent.getIntExtra("CODIGO_FLUXO", -1)

        // 9: fluxo do restaurante
        return codigoFLuxo == 9
    }

    /** Funcoes para o Compose Alert Dialog
     * =====================
     * */
    @Composable
    fun DialogDePesquisa() {
        if (viewModel.showSearchDialog) {
            // Back presses, outside taps and the dismiss request are ignored, so only the two
            // buttons can close the dialog.
            Dialog(
                onDismissRequest = {},
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false
                )
            ) {
                val focusManager = LocalFocusManager.current
                DialogScreen(widthFraction = 0.7f) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // One radio button per enum option, labelled with the option's name.
                            IdentificacaoClienteViewModel.RadioOptions.values().forEach { option ->
                                RadioButton(
                                    selected = viewModel.radioSelected == option,
                                    onClick = { viewModel.radioSelected = option }
                                )
                                Text(text = option.name)
                            }
                        }
                        OutlinedTextField(
                            value = viewModel.searchInputValue,
                            onValueChange = { viewModel.searchInputValue = it },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            TextButton(onClick = {
                                focusManager.clearFocus()
                                viewModel.showSearchDialog = false
                            }) {
                                Text(text = "Cancelar")
                            }
                            // The dialog closes only when there is text to search. With an empty
                            // search it stays open while getCLientListByName shows the blank-field
                            // toast.
                            TextButton(onClick = {
                                focusManager.clearFocus()
                                if (viewModel.searchInputValue.isNotEmpty()) {
                                    viewModel.showSearchDialog = false
                                }
                                getCLientListByName()
                            }) {
                                Text(text = "Pesquisar")
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun DialogSenhaAgregado() {
        // senha is remembered inside the if, so it starts empty each time the dialog opens again.
        if (viewModel.showSenhaAgregadoDialog) {
            Dialog(
                onDismissRequest = {},
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false
                )
            ) {
                val focusManager = LocalFocusManager.current
                DialogScreen(widthFraction = 0.6f) {
                    var senha by remember { mutableStateOf("") }
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(text = "Informe a senha do agregado")
                        OutlinedTextField(
                            value = senha,
                            onValueChange = { senha = it },
                            singleLine = true,
                            visualTransformation = PasswordVisualTransformation(),
                            modifier = Modifier.fillMaxWidth()
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            TextButton(onClick = {
                                focusManager.clearFocus()
                                viewModel.showSenhaAgregadoDialog = false
                            }) {
                                Text(text = "Cancelar")
                            }
                            TextButton(onClick = {
                                focusManager.clearFocus()
                                val veiculo = clienteEscolhido.veiculosCliente?.firstOrNull { it.placa == binding.editPlaca.text.toString() }
                                if (senha == veiculo?.senha) {
                                    viewModel.showSenhaAgregadoDialog = false
                                    // Follows the same split as startFinishAcitivity: a final
                                    // identification returns directly, anything else goes through
                                    // the presenter's validation.
                                    if (isIdentificacaoFinal()) {
                                        preencheClienteComDadosTela()
                                        returnClientToTargetActivity(clienteEscolhido)
                                    } else {
                                        fillClientAndValidate()
                                    }
                                } else {
                                    showToast("Senha inválida")
                                }
                            }) {
                                Text(text = "Confirmar")
                            }
                        }
                    }
                }
            }
        }
    }

}
