/*
 * Runs the shopping-cart and payment screen of the point of sale. It builds a Venda from the
 * launching Intent, opens a server-side cart through CarrinhoComprasDataSource, and then sends
 * each chosen payment term (Prazo) to a dialog, another activity, the card operator, or straight
 * to a saved transaction. Values the screen observes sit in Compose MutableState holders behind
 * plain properties, and one-shot signals to the hosting activity go through MutableLiveData. The
 * shared state is venda, carrinhoModel and transacao, which server responses replace as they
 * arrive; the usual order is loadDataFromIntent, then carregarVenda and initCarrinho, then
 * concluirInicializaoFrontEnd, then payments via onFormaPagamentoSelecionada, realizarPagamento
 * and adicionarTransacao. A separate preset branch polls presetController for a fuel supply and is
 * driven by the TypeAlertDialog confirm and cancel handlers before the cart is closed.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.carrinhocompras.datasource.CarrinhoComprasDataSource
import com.cylenor.qualitypdv.contrato.transacao.TransacaoBusiness
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ApetrusPagamentoDto
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.NoveNovePopDto
import com.cylenor.qualitypdv.model.dto.PagamentoParcialDto
import com.cylenor.qualitypdv.model.dto.PontoCashSaldoDto
import com.cylenor.qualitypdv.model.dto.PontoCashStatusTransacaoDTO
import com.cylenor.qualitypdv.model.montarPrazo
import com.cylenor.qualitypdv.operadora.Operadora
import com.cylenor.qualitypdv.preset.PresetController
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.utils.CNPJUtil
import com.cylenor.qualitypdv.utils.CPFUtil
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.ehMaiorQueZero
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import org.json.JSONObject

/**
 * Holds the cart screen state. Values that Compose must observe are kept in mutableStateOf holders
 * behind plain properties, so assigning a property triggers recomposition. One-shot navigation and
 * feedback signals use MutableLiveData so activities can observe them.
 *
 * Holds the cart screen's dialog flags and display values. Each public property reads and writes a
 * private Compose MutableState, so assigning it recomposes whatever reads it.
 */
class CarrinhoComprasViewModel : ViewModel() {

    /**
     * Must be assigned by the host before pagarCartao or onTransacionouOperadora runs; reading a
     * lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var transacaoBusiness: TransacaoBusiness

    /**
     * Products that carregarProdutos turns into sale items; replaced from the Intent, from a
     * restaurant table's items, or by adicionarProdutos.
     */
    private val produtosState = mutableStateOf<ArrayList<Produto>>(arrayListOf())
    var produtos: ArrayList<Produto>
        get() = produtosState.value
        set(value) { produtosState.value = value }

    /**
     * Written as 37 in onFormaPagamentoSelecionada before the balance query and as 38 in
     * realizarPagamento once a client is identified; read by whoever observes
     * startPontoCashActivity.
     */
    var fluxoPontoCash = 37
    /**
     * Starts as an empty sale for the current register; the restore flow, carregarProdutos,
     * aplicarPromocaoAbastece and the preset cancel path replace it with a new object, so do not
     * keep references to an old instance.
     */
    var venda: Venda = Venda(cdRegistro = PDVApplication.codRegistro)
    /**
     * Stays -1 until the default branch of loadDataFromIntent stores EXTRA_FLUXO (0 when absent);
     * the isFluxo helpers compare against it.
     */
    var fluxo: Int = -1
    /**
     * Local mirror of the server cart; initCarrinho, atualizarCarrinho responses and the discount
     * endpoints replace it whole, while tratarAlteracaoCarrinho sometimes copies only a few fields
     * into it.
     */
    var carrinhoModel: CarrinhoDeComprasModel = CarrinhoDeComprasModel()

    /**
     * Set from the cart's possuiAbastecimentoBloqueadoPorTempo in concluirInicializaoFrontEnd;
     * while true, adicionarCardsDescontosFidelidades shows the server prazos unchanged and adds no
     * extra cards.
     */
    var abastecimentoBloqueadoPorTempo = false

    /**
     * Variable kits always go to the apportioning request in carregarProdutos, together with the
     * products whose inputs are shown separately.
     */
    private val kitsVariaveisState = mutableStateOf<List<Produto>>(emptyList())
    var kitsVariaveis: List<Produto>
        get() = kitsVariaveisState.value
        set(value) { kitsVariaveisState.value = value }

    /**
     * Snapshot of venda.transacoes for the screen, refreshed only by atualizarActivity, so it can
     * lag behind venda.transacoes between refreshes.
     */
    private val transacoesState = mutableStateOf<List<Transacao>>(emptyList())
    var transacoes: List<Transacao>
        get() = transacoesState.value
        set(value) { transacoesState.value = value }

    /**
     * The payment being built: Transacao.montaTransacao creates it, then realizarPagamento, the
     * card path or adicionarTransacao use it; most error paths reset it to an empty Transacao.
     */
    private val transacaoState = mutableStateOf(Transacao())
    var transacao: Transacao
        get() = transacaoState.value
        set(value) { transacaoState.value = value }

    /**
     * Payment buttons shown to the operator, set only by adicionarCardsDescontosFidelidades.
     */
    private val formasPagamentoState = mutableStateOf<List<Prazo>>(emptyList())
    var formasPagamento: List<Prazo>
        get() = formasPagamentoState.value
        set(value) { formasPagamentoState.value = value }

    /**
     * Asserted non-null when the view model is created, so constructing it while
     * PDVApplication.operadora is null throws NullPointerException.
     */
    var operadora: Operadora = PDVApplication.operadora!!

    /**
     * Options for the QR-code choice dialog, filled by pagarQrCode from the selected prazo.
     */
    private val operadorasQrCodeState = mutableStateOf<List<OperadoraQrCode>>(emptyList())
    var operadorasQrCode: List<OperadoraQrCode>
        get() = operadorasQrCodeState.value
        set(value) { operadorasQrCodeState.value = value }
    /**
     * Built once at construction from PDVApplication.tipoTef and added to the TEF name list in
     * realizarPagamento, so a prazo with exactly this name goes through the cost check and
     * pagarCartao.
     */
    private val FORMA_PAGAMENTO_PIX_OPERADORA = "PIX ${PDVApplication.tipoTef}"

    /**
     * An identificadorCliente of null means no client has been identified yet; realizarPagamento
     * and onCarrinhoQuitado branch on it, and adicionarTransacao calls updatePedido when it is not
     * empty.
     */
    var pontoCashClienteInfo: PontoCashSaldoDto = PontoCashSaldoDto()
    var pontoCashStatusTransacaoDTO: PontoCashStatusTransacaoDTO = PontoCashStatusTransacaoDTO()

    /**
     * Filled from the cart in concluirInicializaoFrontEnd, and only when the sale is tied to a
     * restaurant table that already had payments.
     */
    private val pagamentosParciaisState = mutableStateOf<List<PagamentoParcialDto>>(emptyList())
    var pagamentosParciais: List<PagamentoParcialDto>
        get() = pagamentosParciaisState.value
        set(value) { pagamentosParciaisState.value = value }

    /**
     * Text command to the activity; the values written here are "CASHBACK", "MEUPOSTO CASHBACK",
     * "ACTIVITY_COMPROVANTE" and "ACTIVITY_COMPROVANTE_PONTUAR".
     */
    val carrinhoFluxo = MutableLiveData("")
    /**
     * Set to true when the prazo named "GAS4US (QR-CODE)" is chosen; prazoSelected holds that
     * prazo for the activity that handles it.
     */
    var startGas4UsQrCode = MutableLiveData(false)
    /**
     * Receives one of the three labels that initFluxoIpiranga picks from the chosen QR operator.
     */
    val pagamentoIpiranga = MutableLiveData("")
    /**
     * Written with value from main-thread callbacks and with postValue in a few places; postValue
     * may be called from any thread but delivers later.
     */
    val showToast = MutableLiveData("")
    val startCRMBonusActivity = MutableLiveData(false)
    val startVinculoProdutoFuncionarioActivity = MutableLiveData(false)
    val startActivityProFrotas = MutableLiveData(false)
    val startPontoCashActivity = MutableLiveData(false)
    val initFluxoPromocoesWebAbastece = MutableLiveData(false)
    val startFidelimaxActivity = MutableLiveData(false)

    /**
     * Carries the transaction that failed with ADMINISTRADORA_NAO_ENCONTRADA so the activity can
     * open the card-administrator screen for it.
     */
    val startAdmActivity = MutableLiveData<Transacao?>(null)

    /**
     * Private flags behind the public dialog properties below; writing the public property
     * recomposes any composable that reads it.
     */
    private val selecionarTipoVoucherDialogState = mutableStateOf(false)
    private val qrCodeValorDialogState = mutableStateOf(false)
    private val ipirangaValorDialogState = mutableStateOf(false)
    private val qrCodeOptionsDialogState = mutableStateOf(false)
    private val parcelaDialogState = mutableStateOf(false)
    private val valorDialogState = mutableStateOf(false)

    private val alertDialogState = mutableStateOf(false)
    /**
     * Null means no type is set.
     */
    private val typeAlertDialogState = mutableStateOf<TypeAlertDialog?>(null)
    private val showDescontoDialogState = mutableStateOf(false)
    private val showPostoAkiDialogState = mutableStateOf(false)
    private val showGetNetPremmiaState = mutableStateOf(false)
    /**
     * Holds the message text for the dialog rather than a flag; pagarProFrotas and fluxoQrCode
     * write their validation messages into it.
     */
    private val showAbasteceAiDialogState = mutableStateOf("")
    private val showClienteLimiteDialogState = mutableStateOf(false)
    private val showVeiculoClienteLimiteDialogState = mutableStateOf(false)
    private val showSolicitarAutorizacaoDialogState = mutableStateOf(false)
    private val showErrorDialogState = mutableStateOf(false)
    private val showContinueFluxoVendaDialogState = mutableStateOf(false)
    private val showRefazerFluxoQrCodeDialogState = mutableStateOf(false)

    private val showErroAoIniciarCarrinhoState = mutableStateOf(false)
    /**
     * Set from the failure message of iniciarCarrinhoCompras right before
     * showErroAoIniciarCarrinho becomes true.
     */
    var erroAoIniciarCarrinhoMsg = ""
    private val showSelecaoTipoDocumentoFiscalState = mutableStateOf(false)
    private val showInfoDialogState = mutableStateOf(false)
    var infoDialogMsg = ""
    /**
     * Guards the status-2 branch of tratarLoopPreset so finalizarPreset and the error alert fire
     * once; the PRESET_TIMER_ZERADO confirm and cancel handlers clear it again.
     */
    private var dialogOpen = false
    private val showLoadingPresetState = mutableStateOf(false)
    /**
     * Text from the latest preset poll, shown while showLoadingPreset is true.
     */
    var presetStatus = ""
    var resgateProdutoAbastece = false
    private val showConfirmDialogState = mutableStateOf(false)
    /**
     * Many flows reuse one confirm dialog: each sets title, message and callback before setting
     * showConfirmDialog, and the default callback only closes the dialog.
     */
    var confirmDialogTitle = "Info"
    var confirmDialogMsg = "Ok!"
    var confirmDialogCallBack: () -> Unit = { showConfirmDialog = false }
    private val showAbastecimentoBloqueadoPorTempoDialogState = mutableStateOf(false)
    /**
     * The message keeps a leading newline and indentation as part of the text.
     */
    var abastecimentoBloqueadoPorTempoMsg = "\n" +
            "        Este abastecimento está bloqueado por tempo, só pode ser vendido a prazo com autorização.\n" +
            "    "
    private val showCashBackCibusState = mutableStateOf(false)
    private val showNoveNovePopDialogState = mutableStateOf<Boolean>(false)
    /**
     * Non-null once a voucher has been applied through the showNoveNovePopDialog flow;
     * onFormaPagamentoSelecionada then refuses to select that prazo again, and onCarrinhoQuitado
     * calls Repository.confirm99Abastece.
     */
    private val retornoNoveNovePopState = mutableStateOf<NoveNovePopDto?>(null)

    private val showSimpleInfoDialogState = mutableStateOf(false)
    /**
     * Defaults for the simple info dialog; the callback only hides it unless a flow replaces it.
     */
    var titleInfoDialog = "Atenção!"
    var contentInfoDialog = "Deseja aplicar o desconto na venda?"
    var confirmInfoDialog: () -> Unit = { showSimpleInfoDialog = false }
    private val showGas4UsDialogState = mutableStateOf(false)

    private val venderSomenteProdutosState = mutableStateOf(false)

    /**
     * Code read by pagarSwipe: 1 picks the cash prazo, 2 credit, 4 voucher, and any other value,
     * including the default 0, picks debit.
     */
    private val formaPagtoSwipeState = mutableStateOf(0)

    private val isSwipeState = mutableStateOf(false)
    /**
     * True when EXTRA_FLUXO is 24; it is passed to every cart and transaction call and changes how
     * a paid cart is handled, and the preset handlers set it back to false when the preset ends.
     */
    private val fluxoPresetState = mutableStateOf(false)

    /**
     * total and restante hold text already formatted by mascaraValorMonetarioVirgula in
     * atualizarActivity, not numbers.
     */
    private val totalState = mutableStateOf("0")
    private val restanteState = mutableStateOf("0")
    /**
     * The restaurant branch of loadDataFromIntent appends the table number to this text.
     */
    private val titleState = mutableStateOf("Pagamentos")
    private val detailsListState = mutableStateOf<List<String>>(emptyList())
    private val loadingState = mutableStateOf(false)
    /**
     * Remembers the prazo while a dialog or another activity collects more input, such as the
     * value dialog or the special-price fields read in tratarFluxoResgatePontoCash.
     */
    private val prazoSelectedState = mutableStateOf<Prazo?>(null)
    private val operadoraQrCodeSelectedState = mutableStateOf<OperadoraQrCode?>(null)
    var messageErrorDialog = ""


    private val cpfClienteState = mutableStateOf("")
    private val telefoneClienteState = mutableStateOf("")

    private val showFidelidadeApetrusState = mutableStateOf(false)

    /**
     * Nullable, yet every preset method dereferences it with !!, so it must be assigned before any
     * preset path or alert handler runs.
     */
    var presetController: PresetController? = null

    var showNoveNovePopDialog: Boolean
        get() = showNoveNovePopDialogState.value
        set(value) {
            this.showNoveNovePopDialogState.value = value
        }

    var cancelInfoDialog: (() -> Unit)? = null


    /**
     * Passed unchanged to salvarTransacao on every saved transaction.
     */
    var authorizationDialogErrorFinalizarOSJetOil: Boolean = false

    /**
     * Filled in loadDataFromIntent from the atendimento JSON: ZERO when valorTotalDesconto is JSON
     * null, otherwise that number.
     */
    var valorTotalDescontoOSJetOil: BigDecimal? = null


    /**
     * Replaces the private LiveData so the postValue(true) in realizarPagamento reaches the
     * caller's observer; until this is called the field holds a private instance that no other
     * class can observe.
     */
    fun setReadPromoflexCode(readPromoflexCode: MutableLiveData<Boolean>){
        this.readPromoflexCode = readPromoflexCode
    }



    var finishActivity: MutableLiveData<Boolean> = MutableLiveData()

    var selecionarTipoVoucherDialog: Boolean
        get() = selecionarTipoVoucherDialogState.value
        set(value) {
            this.selecionarTipoVoucherDialogState.value = value
        }

    var qrCodeValorDialog: Boolean
        get() = qrCodeValorDialogState.value
        set(value) {
            this.qrCodeValorDialogState.value = value
        }

    var ipirangaValorDialog: Boolean
        get() = ipirangaValorDialogState.value
        set(value) {
            this.ipirangaValorDialogState.value = value
        }

    var qrCodeOptionsDialog: Boolean
        get() = qrCodeOptionsDialogState.value
        set(value) {
            this.qrCodeOptionsDialogState.value = value
        }

    var parcelaDialog: Boolean
        get() = parcelaDialogState.value
        set(value) {
            this.parcelaDialogState.value = value
        }

    var valorDialog: Boolean
        get() = valorDialogState.value
        set(value) {
            this.valorDialogState.value = value
        }

    var alertDialog: Boolean
        get() = alertDialogState.value
        set(value) {
            this.alertDialogState.value = value
        }

    /**
     * Chooses which case onConfirmAlert and onCancelAlert run; set together with alertDialog
     * whenever an alert is raised.
     */
    var typeAlertDialog: TypeAlertDialog?
        get() = typeAlertDialogState.value
        set(value) {
            this.typeAlertDialogState.value = value
        }


    var showPostoAkiDialog: Boolean
        get() = showPostoAkiDialogState.value
        set(value) {
            this.showPostoAkiDialogState.value = value
        }

    var showDescontoDialog: Boolean
        get() = showDescontoDialogState.value
        set(value) {
            this.showDescontoDialogState.value = value
        }

    var showGetNetPremmia: Boolean
        get() = showGetNetPremmiaState.value
        set(value) {
            this.showGetNetPremmiaState.value = value
        }

    /**
     * Assigning a message opens the dialog with that text, unlike the Boolean flags around it.
     */
    var showAbasteceAiDialog: String
        get() = showAbasteceAiDialogState.value
        set(value) {
            this.showAbasteceAiDialogState.value = value
        }

    var showClienteLimiteDialog: Boolean
        get() = showClienteLimiteDialogState.value
        set(value) {
            this.showClienteLimiteDialogState.value = value
        }

    var showVeiculoClienteLimiteDialog: Boolean
        get() = showVeiculoClienteLimiteDialogState.value
        set(value) {
            this.showVeiculoClienteLimiteDialogState.value = value
        }

    var showSolicitarAutorizacaoDialog: Boolean
        get() = showSolicitarAutorizacaoDialogState.value
        set(value) {
            this.showSolicitarAutorizacaoDialogState.value = value
        }

    var showErrorDialog: Boolean
        get() = showErrorDialogState.value
        set(value) {
            this.showErrorDialogState.value = value
        }

    var showContinueFluxoVendaDialog: Boolean
        get() = showContinueFluxoVendaDialogState.value
        set(value) {
            this.showContinueFluxoVendaDialogState.value = value
        }

    var showRefazerFluxoQrCodeDialog: Boolean
        get() = showRefazerFluxoQrCodeDialogState.value
        set(value) {
            this.showRefazerFluxoQrCodeDialogState.value = value
        }

    var showErroAoIniciarCarrinho: Boolean
        get() = showErroAoIniciarCarrinhoState.value
        set(value) {
            this.showErroAoIniciarCarrinhoState.value = value
        }

    var showSelecaoTipoDocumentoFiscal: Boolean
        get() = showSelecaoTipoDocumentoFiscalState.value
        set(value) {
            this.showSelecaoTipoDocumentoFiscalState.value = value
        }

    var showInfoDialog: Boolean
        get() = showInfoDialogState.value
        set(value) {
            this.showInfoDialogState.value = value
        }

    var showLoadingPreset: Boolean
        get() = showLoadingPresetState.value
        set(value) {
            this.showLoadingPresetState.value = value
        }

    var showConfirmDialog: Boolean
        get() = showConfirmDialogState.value
        set(value) {
            this.showConfirmDialogState.value = value
        }


    var showAbastecimentoBloqueadoPorTempoDialog: Boolean
        get() = showAbastecimentoBloqueadoPorTempoDialogState.value
        set(value) {
            this.showAbastecimentoBloqueadoPorTempoDialogState.value = value
        }

    var showCashBackCibus: Boolean
        get() = showCashBackCibusState.value
        set(value) {
            this.showCashBackCibusState.value = value
        }

    var retornoNoveNovePop: NoveNovePopDto?
        get() = retornoNoveNovePopState.value
        set(value) {
            this.retornoNoveNovePopState.value = value
        }

    var showSimpleInfoDialog: Boolean
        get() = showSimpleInfoDialogState.value
        set(value) {
            this.showSimpleInfoDialogState.value = value
        }

    var showGas4UsDialog: Boolean
        get() = showGas4UsDialogState.value
        set(value) {
            this.showGas4UsDialogState.value = value
        }

    var venderSomenteProdutos: Boolean
        get() = venderSomenteProdutosState.value
        set(value) {
            this.venderSomenteProdutosState.value = value
        }

    /**
     * Filled from FORMA_PGTO_SWIPE in loadDataFromIntent and only read by pagarSwipe.
     */
    var formaPagtoSwipe: Int
        get() = formaPagtoSwipeState.value
        set(value) {
            this.formaPagtoSwipeState.value = value
        }

    var isSwipe: Boolean
        get() = isSwipeState.value
        set(value) {
            this.isSwipeState.value = value
        }
    var fluxoPreset: Boolean
        get() = fluxoPresetState.value
        set(value) {
            this.fluxoPresetState.value = value
        }

    /**
     * Display text, for example a sale of 80.00 becomes whatever mascaraValorMonetarioVirgula
     * produces for 80.00 without a currency prefix.
     */
    var total: String
        get() = totalState.value
        set(value) {
            this.totalState.value = value
        }
    var restante: String
        get() = restanteState.value
        set(value) {
            this.restanteState.value = value
        }

    var title: String
        get() = titleState.value
        set(value) {
            this.titleState.value = value
        }

    var detailsList: List<String>
        get() = detailsListState.value
        set(value) {
            this.detailsListState.value = value
        }



    var loading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }

    var prazoSelected: Prazo?
        get() = prazoSelectedState.value
        set(value) {
            prazoSelectedState.value = value
        }

    var operadoraQrCodeSelected: OperadoraQrCode?
        get() = operadoraQrCodeSelectedState.value
        set(value) {
            operadoraQrCodeSelectedState.value = value
        }

    /**
     * Editable inputs for fluxoFidelimax; when both are empty it fills them from a non-default
     * client on the sale.
     */
    var cpfCliente: String
        get() = cpfClienteState.value
        set(value) {
            this.cpfClienteState.value = value
        }

    var telefoneCliente: String
        get() = telefoneClienteState.value
        set(value) {
            this.telefoneClienteState.value = value
        }

    var showFidelidadeApetrus: Boolean
        get() = showFidelidadeApetrusState.value
        set(value) {
            this.showFidelidadeApetrusState.value = value
        }

    //region ON CONFIRM ALERT
    fun onConfirmAlert() {
        // Acts on the operator's confirmation according to the current alert type; types without a
        // case reach the empty else and nothing happens.
        when (typeAlertDialog) {
            TypeAlertDialog.VERIFICAR_PAGAMENTO_PARCELADO -> {
                verificaSePagamentoPemiteParcelar()
            }

            TypeAlertDialog.PRESET_PARCELAR -> {
                // Retries the preset lookup: on success polling resumes with the cart's codPreset;
                // on error the message is shown and fluxoPreset(0) raises FLUXO_PRESET_ERRO.
                presetController!!.getPreset(0, onSuccess = {
                    fluxoPreset(carrinhoModel.codPreset)
                }, onError = {
                    showToast.value = it
                    fluxoPreset(0)
                })
            }

            TypeAlertDialog.PRESET_TIMER_ZERADO -> {
                // Cleared so that a later status-2 poll in tratarLoopPreset may raise its alert
                // again.
                dialogOpen = false
                presetController!!.resumePreset()
                // Each poll reopens the cart's value editing state; for example a sale of 150.00
                // against a pre-authorization of 120.00 with 20.00 cashback gives 100.00
                // authorized, so an open cart gets adicionarAlert.
                presetController!!.presetVerificarAbastec(coRoutineLooper = {
                    carrinhoModel.isAberto = it.first == 1
                    carrinhoModel.destravarValor = false
                    carrinhoModel.bloquearEdicao = true
                    val total = venda.valorVenda
                    val valorAutorizadoPreAuth =
                        venda.preAuth.valorTransCartao.subtract(venda.preAuth.cashBack)
                    if (total > valorAutorizadoPreAuth && carrinhoModel.isAberto) {
                        carrinhoModel.adicionarAlert = true
                    }

                    carrinhoModel = carrinhoModel
                }, onError = {
                    showToast.value = it
                })
            }

            TypeAlertDialog.PRESET_COM_ABASTECIMENTOS -> {
                // Both preset types link the preset's supply to the sale on confirmation; they
                // differ only on cancel.
                vincularPresetAbastecimento()
            }

            TypeAlertDialog.PRESET_SEM_ABASTECIMENTOS -> {
                vincularPresetAbastecimento()
            }

            TypeAlertDialog.ENCERRAR_ABASTECIMENTO -> {
                // Confirming end of supply checks whether the dispensed value covers the payment
                // before closing.
                verificarPagamentoPreset()
            }

            TypeAlertDialog.CONFIRMAR_ENCERRAR_ABASTECIMENTO -> {
                completarAbastecimentoPreset()
            }

            TypeAlertDialog.ERRO_VINCULAR_PRESET -> {
                // Uses the status-0 path of tratarLoopPreset, which shows an empty toast text and
                // retries the link.
                tratarLoopPreset(Pair(0, ""))
            }

            TypeAlertDialog.ERRO_CONSULTAR_PRESET -> {
                // Restarts polling with the code presetController already holds.
                fluxoPreset(presetController!!.codPreset)
            }

            TypeAlertDialog.CONFIRMAR_SAIDA_PRESET -> {
                verificarPagamentoPreset()
            }

            else -> {}
        }
    }
    //endregion

    //region ON CANCEL ALERT
    fun onCancelAlert() {
        // Acts on the operator's refusal according to the alert type; most cases leave the preset
        // flow and close the cart.
        when (typeAlertDialog) {
            TypeAlertDialog.ENCERRAR_ABASTECIMENTO -> {
                // Declining to end the supply closes the cart without checking the dispensed
                // value.
                finalizarCarrinhoPreset()
            }

            TypeAlertDialog.PRESET_SEM_ABASTECIMENTOS -> {
                verificarPagamentoPreset()
            }

            TypeAlertDialog.PRESET_COM_ABASTECIMENTOS -> {
                verificarPagamentoPreset()
            }

            TypeAlertDialog.CONFIRMAR_ENCERRAR_ABASTECIMENTO -> {
                fluxoPreset = false
                // Pushes the current fuel items; on success the sale restarts as a new Venda that
                // keeps only preAuth, with an empty cart model, and a failure does nothing
                // further.
                atualizarAbastecimento(onSuccess = {
                    venda =
                        Venda(preAuth = venda.preAuth)
                    venda.isRefatoration = true
                    carrinhoModel = CarrinhoDeComprasModel()
                }, onError = {

                })
            }

            TypeAlertDialog.PRESET_PARCELAR -> {
                fluxoPreset = false
                finalizarCarrinhoPreset()
            }

            TypeAlertDialog.CONFIRMAR_SAIDA_PRESET -> {
                fluxoPreset = false
                // The cart is closed whether or not the fuel update succeeds.
                atualizarAbastecimento(onSuccess = {
                    finalizarCarrinhoPreset()
                }, onError = {
                    finalizarCarrinhoPreset()
                })
            }

            TypeAlertDialog.PRESET_TIMER_ZERADO -> {
                dialogOpen = false
                fluxoPreset = false
                finalizarCarrinhoPreset()
            }

            TypeAlertDialog.ERRO_VINCULAR_PRESET -> {
                fluxoPreset = false
                finalizarCarrinhoPreset()
            }

            TypeAlertDialog.ERRO_CONSULTAR_PRESET -> {
                fluxoPreset = false
                finalizarCarrinhoPreset()
            }

            else -> {}
        }
    }
    //endregion

    //region LOAD DATA FROM INTENT
    fun loadDataFromIntent(intent: Intent) {
        when {
            // Posto Aki redemption branch: products only, client from the Intent or a default
            // Cliente, and every product's price set to the same TOTAL_PAGAR value, which must be
            // present in the Intent.
            intent.getBooleanExtra("FLUXO_RESGATAR_PRODUTO_POSTO_AKI", false) -> {
                venderSomenteProdutos = true
                venda.autVendaPostoAki = intent.getStringExtra("chaveAutenticacao")
                venda.cliente = intent.getSerializableExtra("CLIENTE") as? Cliente
                    ?: Cliente()
                // checkNotNull throws IllegalStateException when the product list extra is
                // missing.
                produtos = checkNotNull(intent.getParcelableArrayListExtra("RESGATE_PRODUTOS_POSTO_AKI"))
                produtos.forEach { produto ->
                    produto.preco = intent.getSerializableExtra("TOTAL_PAGAR") as BigDecimal
                }

                // Marks the sale as a redemption and as having used the discount, which makes
                // descontoPostoAki refuse a second code.
                venda.identificacaoFidelidadePostoAki = "RESGATE"
                venda.utilizouDescontoOuResgatePostoAki = true
                carregarVenda()
            }

            // Restore branch: takes the saved cart and sale as they are and only refreshes the
            // display, with no call to initCarrinho.
            intent.getBooleanExtra("FLUXO_RESTAURAR_VENDA", false) -> {
                carrinhoModel =
                    checkNotNull(intent.getParcelableExtra<CarrinhoDeComprasModel>("SHOPPING_CART"))
                venda = checkNotNull(intent.getParcelableExtra("VENDA"))
                atualizarActivity(venda, carrinhoModel.prazosPagamento)
            }

            intent.getBooleanExtra("FLUXO_RESTAURANTE", false) -> {
                venda.mesaRestaurante = intent.getParcelableExtra("MESA")!!
                venda.cliente = intent.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
                // The table items arrive asynchronously; only a successful, non-null answer loads
                // them and starts the cart, so a failure leaves the screen without items.
                CarrinhoComprasDataSource.getItensMesaRestaurante(
                    venda
                ) { success, itens ->
                    if (success && itens != null) {
                        produtos = itens
                        venderSomenteProdutos = true
                        carregarVenda()
                    }
                }

                // Runs right away, before the table items arrive, using the cart prazos present at
                // that moment.
                atualizarActivity(venda, carrinhoModel.prazosPagamento)

                val extraDescriptions = mutableListOf<String>()

                title += " - Mesa ${venda.mesaRestaurante?.cdMesa?.toString()}"

                // BigDecimal != uses equals, which compares scale, so zero is rescaled to the
                // value's own scale; a commission of 0.00 then equals 0.00 and adds no line, while
                // 0 against 0.00 would have differed.
                if (venda.mesaRestaurante?.totalComissao != BigDecimal.ZERO.setScale(
                        venda.mesaRestaurante?.totalComissao?.scale() ?: 2
                    )
                ) {
                    extraDescriptions.add("Total Comissão: R$${venda.mesaRestaurante?.totalComissao?.toString()}")
                }

                if (venda.mesaRestaurante?.valorCouvert != BigDecimal.ZERO.setScale(
                        venda.mesaRestaurante?.valorCouvert?.scale() ?: 2
                    )
                ) {
                    // The couvert is floored to two places, so 12.349 is shown as 12.34.
                    extraDescriptions.add("Valor Couvert: R$${venda.mesaRestaurante?.valorCouvert?.setScale(2, RoundingMode.FLOOR)}")
                }

                detailsList = extraDescriptions
            }

            else -> {
                // Default branch for fuel and product sales opened from the main screens.
                venderSomenteProdutos = intent.getBooleanExtra("vender_produtos", false)
                venda.cliente = intent.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
                isSwipe = intent.getBooleanExtra("IS_SWIPE", false)
                // 24 is the preset flow
                fluxoPreset = intent.getIntExtra("EXTRA_FLUXO", 0) == 24
                formaPagtoSwipe = intent.getIntExtra("FORMA_PGTO_SWIPE", 0)
                // EXTRA_FLUXO is read twice: once to set fluxoPreset and once to store the raw
                // code used by the isFluxo helpers.
                fluxo = intent.getIntExtra("EXTRA_FLUXO", 0)
                venda.flRps = isFluxoRps()

                // Product, JetOil and RPS flows require the PRODUTOS extra; every other flow
                // requires ITENS, the fuel items, and checkNotNull throws if the required list is
                // missing.
                if (isFluxoProduto() || isFluxoJetOil() || isFluxoRps()) {
                    produtos = checkNotNull(intent.getParcelableArrayListExtra("PRODUTOS"))
                    kitsVariaveis = intent.getParcelableArrayListExtra<Produto>("PRODUTOS_VARIAVEIS") ?: arrayListOf()
                } else {
                    abastecimentos = checkNotNull(intent.getParcelableArrayListExtra<Item>("ITENS"))
                }

                if (intent.getStringExtra("ATENDIMENTO_JET_OIL") != null) {
                    venda.atendimentoJetOil = intent.getStringExtra("ATENDIMENTO_JET_OIL")

                    // The atendimento text must parse as JSON with an "atendimento" object,
                    // otherwise org.json throws JSONException here.
                    valorTotalDescontoOSJetOil = venda.atendimentoJetOil?.let { atendimento ->
                        if (!JSONObject(atendimento)
                                .getJSONObject("atendimento")
                                .isNull("valorTotalDesconto")
                        ) {
                            BigDecimal(
                                JSONObject(atendimento)
                                    .getJSONObject("atendimento")
                                    .getDouble("valorTotalDesconto")
                            )
                        } else {
                            BigDecimal.ZERO
                        }
                    }
                }

                carregarVenda()
            }
        }
    }
    //endregion

    //region ATUALIZAR ACTIVITY
    fun atualizarActivity(venda: Venda, prazos: List<Prazo>) {
        // The whole refresh is skipped when statusVenda is "C".
        if (venda.statusVenda != "C") {
            if (venda.vlDesconto > BigDecimal.ZERO) {
                // Replaces the previous discount line, keeping the Fidelicash one
                detailsList = detailsList.filterNot {
                    it.contains("Desconto") && !it.contains("Desconto Fidelicash")
                }
                // Example: a discount of 5.00 replaces an older "Desconto" line with one for 5.00,
                // while any "Desconto Fidelicash" line stays.
                detailsList = detailsList + "Desconto: ${mascaraValorMonetarioVirgula(venda.vlDesconto, true)}"
            }

            // Remaining amount is sale minus paid minus discount minus the Fidelicash discount;
            // for a sale of 100.00, 30.00 paid, 5.00 discount and 2.50 Fidelicash it shows 62.50,
            // rounded HALF_UP to two places.
            val restanteSemFideliCash = venda.valorVenda - venda.valorPago - venda.vlDesconto
            total = mascaraValorMonetarioVirgula(venda.valorVenda.setScale(2, RoundingMode.HALF_UP), false)
            val descontoFideliCash = carrinhoModel.descontoFideliCash ?: BigDecimal.ZERO
            restante = mascaraValorMonetarioVirgula(
                (restanteSemFideliCash - descontoFideliCash).setScale(2, RoundingMode.HALF_UP), false
            )
            // The screen list is the same list object venda holds, taken at this moment.
            transacoes = venda.transacoes
            // Passes a fresh ArrayList so the filtering below works on a copy of the cart's
            // prazos.
            adicionarCardsDescontosFidelidades(ArrayList(prazos))
        }
    }
    //endregion

    //region ADICIONAR CARDS DESCONTOS E FIDELIDADES
    fun adicionarCardsDescontosFidelidades(items: ArrayList<Prazo>) {

        // A blocked fuel supply shows the server prazos as they are, with no extra cards and no
        // JetOil voucher check.
        if (abastecimentoBloqueadoPorTempo) {
            formasPagamento = items
            return
        }

        // Drops prazos with idPrazo "011" unless they are named "QR CODE", then appends local
        // cards in a fixed order, each gated by its PDVApplication setting.
        val prazosSemSubstitutos = items.filter {
            it.idPrazo != "011" || it.nome == "QR CODE"
        }
        val novoPrazos = ArrayList(prazosSemSubstitutos)

        if (PDVApplication.permiteCashBack) {
            novoPrazos.add(Prazo(idPrazo = CASHBACK_ID_PRAZO, nome = "CASHBACK"))
        }

        // The Meu Posto cashback card also needs permiteCashBack, so it never appears without the
        // plain CASHBACK card.
        if (PDVApplication.utilizaResgateCashBackMeuPosto && PDVApplication.permiteCashBack) {
            novoPrazos.add(Prazo(idPrazo = MEU_POSTO_CASHBACK_ID_PRAZO, nome = "MEUPOSTO CASHBACK"))
        }

        if (PDVApplication.utilizaPostoAKi && (PDVApplication.contratoAtivoPostoAki || PDVApplication.contratoAtivoPostoAki99Pop)) {
            novoPrazos.add(Prazo(idPrazo = POSTO_AKI_ID_PRAZO, nome = "POSTO AKI"))
        }

        if (PDVApplication.utilizaPromoflex) {
            novoPrazos.add(Prazo(idPrazo = PROMOFLEX_ID_PRAZO, nome = "PROMOFLEX"))
        }

        if (PDVApplication.permiteUtilizarPromocoesWebPostoAbastece) {
            novoPrazos.add(Prazo(idPrazo = PROMOCOES_POSTO_ABASTECE_ID_PRAZO, nome = "PROMOÇÕES ABASTECE"))
        }

        formasPagamento = novoPrazos

        // Runs on every refresh that reaches this point, so the voucher validation request is sent
        // again each time atualizarActivity runs for a JetOil sale.
        if (venda.atendimentoJetOil != null) {
            validarVoucherOSJetOil()
        }
    }
    //endregion

    fun ordenarPrazos(prazos: List<Prazo>): List<Prazo> {
        // Sorts by index of tipoPagamento in ordem, then by name; types not in the list get index
        // -1 and come first, so PIX, DEBITO, CREDITO, DINHEIRO would be the result for one of
        // each.
        val ordem = listOf("DEBITO", "CREDITO", "DINHEIRO")
        // Orders by the position of the payment type in the list above, then by name
        return prazos.sortedWith(compareBy<Prazo>({ prazo -> ordem.indexOf(prazo.tipoPagamento) }, { it.nome }))
    }

    private fun carregarVenda() {
      // Fuel sales build items synchronously; product sales may wait for an apportioning request,
      // so initCarrinho is passed as the continuation.
      if (abastecimentos.isNotEmpty()){
            carregarAbastecimento()
            initCarrinho()
        } else {
          carregarProdutos{
              initCarrinho()
          }
        }
    }

    private fun carregarAbastecimento() {
        // Fuelings come first, numbered from 1, followed by the products already in the sale
        venda.itens = abastecimentos.map {
            it.copy(
                idItem = abastecimentos.indexOf(it) + 1L
            )
        } + venda.itens.filter { it.isProduto }

        // valorVenda becomes the sum of the fuel items only, starting from 0.00, for example 50.00
        // and 30.00 give 80.00; initCarrinho later overwrites it with the cart's valorTotal.
        venda.valorVenda = abastecimentos.fold(BigDecimal("0.00")) { acc, item ->
            acc.add(item.valorItem)
        }
    }

    internal fun initCarrinho() {
        // loading stays on after a successful start; concluirInicializaoFrontEnd turns it off.
        loading = true

        CarrinhoComprasDataSource.iniciarCarrinhoCompras(
            fluxoPreset,
            venda,
            { carrinhoIniciado ->
                carrinhoModel = carrinhoIniciado
                // The server total replaces the locally summed value before the screen is built.
                venda.valorVenda = carrinhoIniciado.valorTotal
                concluirInicializaoFrontEnd()
            },
            {
                loading = false
                erroAoIniciarCarrinhoMsg = it
                showErroAoIniciarCarrinho = true
            })
    }

    fun concluirInicializaoFrontEnd() {
        // Adds a Fidelicash line when the cart carries a positive Fidelicash discount; a null
        // discount counts as zero.
        if ((carrinhoModel.descontoFideliCash ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
            detailsList = detailsList + "Desconto Fidelicash: ${carrinhoModel.descontoFideliCash?.mascaraValorMonetarioVirgula(true)}"
        }

        // Only a restaurant table with earlier payments copies transactions, paid value and
        // partial payments from the cart into the sale.
        if ((carrinhoModel.pagamentosParciais.isNotEmpty() ||
                    carrinhoModel.transacoes.isNotEmpty() ) &&
            venda.mesaRestaurante != null){
            venda.transacoes = carrinhoModel.transacoes.toMutableList()
            venda.valorPago = carrinhoModel.valorPago
            pagamentosParciais = carrinhoModel.pagamentosParciais
        }

        // The cart's sale code becomes venda.id, which later server calls send, often converted
        // with toInt.
        venda.id = carrinhoModel.cdVenda
        abastecimentoBloqueadoPorTempo = carrinhoModel.possuiAbastecimentoBloqueadoPorTempo.isNotEmpty()
        showAbastecimentoBloqueadoPorTempoDialog = carrinhoModel.possuiAbastecimentoBloqueadoPorTempo.isNotEmpty()

        // A prepaid fuel sale that already has a paid amount goes straight to
        // tratarAlteracaoCarrinho, which may close the cart, and skips the loyalty branches below.
        if (carrinhoModel.valorPago > BigDecimal.ZERO &&
            abastecimentos.any { it.abastecimentoPrePago == true }
        ) {
            venda.transacoes = carrinhoModel.transacoes.toMutableList()
            tratarAlteracaoCarrinho(carrinhoModel)
            loading = false
            return
        }


        // Only one branch runs, in this priority: Fidelicash discount, CRM bonus when the items
        // allow it, Fidelimax, then swipe payment; after a CRM bonus or Fidelimax rescue the swipe
        // payment resumes from efetivarResgateCRMBonus or efetivarResgateFidelimax.
        if ((carrinhoModel.descontoFideliCash ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
            atualizarActivity(venda, carrinhoModel.prazosPagamento)

            detailsList = detailsList +
                    "Desconto Fidelicash: ${carrinhoModel.descontoFideliCash?.mascaraValorMonetarioVirgula(true)}"

        } else if (PDVApplication.utilizaCRMBonus && !Item.naoPermiteCrmBonus(venda.itens)) {
            atualizarActivity(venda, carrinhoModel.prazosPagamento)
            startCRMBonusActivity.value = true
        } else if (PDVApplication.contratoAtivoFidelimax) {
            atualizarActivity(venda, carrinhoModel.prazosPagamento)
            startFidelimaxActivity.value = true

        } else if (isSwipe) {
            atualizarActivity(venda, carrinhoModel.prazosPagamento)
            pagarSwipe()
        }
        else {
            atualizarActivity(venda, carrinhoModel.prazosPagamento)
        }
        loading = false
    }


    /**
     * Pays the full value the cart reports for the prazo picked by formaPagtoSwipe, then runs the
     * normal payment routing.
     */
    fun pagarSwipe() {
        val formaPagto: Prazo
        when (formaPagtoSwipe) {
            1 -> formaPagto = carrinhoModel.getPrazoDinheiro()
            2 -> formaPagto = carrinhoModel.getPrazoCredito()
            4 -> formaPagto = carrinhoModel.getPrazoVoucher()
            else -> formaPagto = carrinhoModel.getPrazoDebito()
        }

        transacao = Transacao.montaTransacao(formaPagto, formaPagto.valor, carrinhoModel)
        realizarPagamento()
    }

    /**
     * Updates the client only locally on both sale and cart; the server sees it on the next cart
     * update.
     */
    fun atualizarCliente(cliente: Cliente) {
        venda.cliente = cliente
        carrinhoModel.cliente = cliente
        carrinhoModel.cdCliente = cliente.codigo
    }

    /**
     * Replaces the products and kits, rebuilds the sale items, then sends the new total to the
     * server; on failure loading is cleared and the message shown, while on success
     * concluirInicializaoFrontEnd clears it.
     */
    fun adicionarProdutos(produtosNovos: ArrayList<Produto>, kitsVariaveis: ArrayList<Produto>) {
        produtos = produtosNovos
        this.kitsVariaveis = kitsVariaveis
        carregarProdutos {
            carrinhoModel.valorTotal = venda.valorVenda
            CarrinhoComprasDataSource.atualizarCarrinho(carrinhoModel, venda, fluxoPreset) { carrinhoAtualizado, sucesso, mensagem ->
                if (sucesso) {
                    carrinhoModel = carrinhoAtualizado
                    venda.valorVenda = carrinhoAtualizado.valorTotal
                    concluirInicializaoFrontEnd()
                } else {
                    loading = false
                    showToast.value = mensagem
                }
            }
        }
    }

    /**
     * The filter keeps a product unless it has inputs that are shown separately: a product with no
     * inputs stays, one with inputs not shown separately stays, and one whose inputs are shown
     * separately is left out here.
     */
    private fun carregarProdutos(callback: () -> Unit){
        // Products whose inputs are shown separately are added after their value is split among the inputs
        venda = Item.convertProdToItemAddVenda(
            venda,
            produtos.filter { !(it.temInsumos() && (!it.temInsumos() || it.destacaInsumos())) }.asSequence(),
        )

        // If the apportioning request fails the callback is never called, so the cart is not
        // started or updated and only a toast and log entry remain.
        val listaInsumos = produtos.filter { it.destacaInsumos() && !it.isVariavel() && it.temInsumos() } + kitsVariaveis

        if (listaInsumos.isNotEmpty()) {
            loading = true

            Repository.ratearValorInsumos(
                listaInsumos,
                { rateados ->
                    loading = false
                    // The apportioned list must be non-null on success, since !! throws otherwise.
                    venda =
                        Item.convertInsumosToAddVenda(venda, rateados!!.asSequence())


                    callback()
                },
                {
                    loading = false
                    Logger.writeLog(it.message)
                    showToast.value = it.message
                })
        } else {
            callback()
        }
    }

    /**
     * Checks run in a fixed order and the first that matches decides: single item for TEF FROTA,
     * then loyalty dialogs, one-time vouchers, promo restrictions, then direct routing or the
     * value dialog.
     */
    fun onFormaPagamentoSelecionada(prazo: Prazo) {
        if(prazo.nome.contains("TEF FROTA") && venda.itens.size > 1){
            showToast.value = "Transação permite apenas 1 item por venda."
        }else{
            // The APETRUS prazo opens the loyalty dialog and waits for validarCodigoApetrus.
            if (prazo.nome == "APETRUS") {
                prazoSelected = prazo
                showFidelidadeApetrus = true
            } else {
                // A Gas4US voucher can be used once per sale; the token stored by descontoGas4Us
                // blocks a second use.
                if (prazo.nome == "GAS4US" && !venda.voucherGas4Us.isNullOrEmpty()) {
                    showToast.value =
                        "Voucher Gas4US já aplicado, não é possivel aplicar novamente."
                    return
                }

                if (prazo.nome == "GAS4US") {
                    prazoSelected = prazo
                    showGas4UsDialog = true
                } else {
                    if (prazo.nome == "GAS4US (QR-CODE)") {
                        prazoSelected = prazo
                        startGas4UsQrCode.value = true
                    } else {
                        if (prazo.nome.contains("VOUCHER") || prazo.tipoPagamento == "VOUCHER") {
                        }
                        // Once retornoNoveNovePop is set, selecting this prazo again only shows a
                        // toast.
                        if (prazo.nome == "99 ABASTECE" && retornoNoveNovePop != null) {
                            showToast.value =
                                "Voucher 99 já aplicado, não é possivel aplicar novamente."
                        } else if (prazo.nome == "99 ABASTECE") {
                            prazoSelected = prazo
                            showNoveNovePopDialog = true
                        } else if (prazo.idPrazo != "04082023" &&
                            venda.possuiPromoAbasteceAutorizada == true &&
                            (!venda.promocaoAbastecePermiteTipoCartao(prazo.tipoPagamento) ||
                                    !venda.promocaoAbastecePermitePagamento(prazo.idqPrazo))
                        ) {
                            showToast.value = "Forma de pagamento não aceita pela promoção."
                        } else if (prazo.nome == "PONTO CASH" && carrinhoModel.vlDesconto > BigDecimal.ZERO) {
                            showToast.value =
                                "Venda já possui desconto manual, não é possível utilizar saldo PontoCash"
                        } else {
                            // The three ids match CASHBACK_ID_PRAZO, MEU_POSTO_CASHBACK_ID_PRAZO
                            // and PROMOCOES_POSTO_ABASTECE_ID_PRAZO; these prazos and the named
                            // ones start with amount zero because realizarPagamento hands them to
                            // their own flow, keeping any voucherApetrus from the previous
                            // transaction.
                            if (listOf(
                                    "4657983",
                                    "21072022",
                                    "04082023"
                                ).contains(prazo.idPrazo) || listOf(
                                    "QR CODE",
                                    "IPIRANGA",
                                    "CASHBACK CIBUS"
                                ).contains(prazo.nome)
                            ) {
                                transacao = Transacao.montaTransacao(
                                    prazo,
                                    BigDecimal.ZERO,
                                    carrinhoModel,
                                    voucherApetrus = transacao.voucherApetrus
                                )
                                realizarPagamento()
                            } else {
                                if (prazo.nome == "PONTO CASH") {
                                    // When cashback is configured as a discount the PONTO CASH
                                    // prazo is refused with a confirm dialog.
                                    if (PDVApplication.cashbackComoDesconto) {
                                        confirmDialogTitle = "Atenção"
                                        confirmDialogMsg =
                                            "Não é permitido utilizar Ponto Cash como Desconto. Configure o lançamento do CashBack como despesa."
                                        confirmDialogCallBack = {
                                            showConfirmDialog = false
                                        }
                                        showConfirmDialog = true
                                    } else {
                                        // Starts the balance query; onSaldoPontoCashConsultado
                                        // continues the flow, and prazoSelected keeps the prazo
                                        // for its special-price fields.
                                        fluxoPontoCash = 37
                                        startPontoCashActivity.value = true
                                        prazoSelected = prazo
                                    }
                                } else {
                                    if (prazo.nome == "PRO FROTAS") {
                                        // PRO FROTAS always pays the full prazo value rounded
                                        // HALF_EVEN, without the partial value dialog.
                                        transacao = Transacao.montaTransacao(
                                            prazo,
                                            prazo.valor.setScale(2, RoundingMode.HALF_EVEN),
                                            carrinhoModel
                                        )
                                        realizarPagamento()
                                    } else {
                                        // With partial payments allowed and a prazo that asks for
                                        // a value, the value dialog opens, except for POSTO AKI; a
                                        // card prazo first needs the operator service to be bound.
                                        if (PDVApplication.checkPermValParcial() &&
                                            prazo.nome != "POSTO AKI"
                                            && prazo.informaValorPagamento()
                                        ) {
                                            if (
                                                (prazo.isCartao &&
                                                        !operadora.isServiceBound())
                                            ) {
                                                showToast.value =
                                                    "Sem conexão com operadora.\nTente novamente."
                                            } else {
                                                valorDialog = true
                                                prazoSelected = prazo
                                            }
                                        } else {
                                            // Otherwise the full value is used, rounded HALF_EVEN:
                                            // 10.125 becomes 10.12 and 10.135 becomes 10.14.
                                            transacao = Transacao.montaTransacao(
                                                prazo,
                                                prazo.valor.setScale(2, RoundingMode.HALF_EVEN),
                                                carrinhoModel,
                                                voucherApetrus = transacao.voucherApetrus
                                            )

                                            realizarPagamento()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called with the amount typed in the value dialog; zero or negative amounts only show a
     * confirm dialog and no transaction is built.
     */
    fun onValorParcialInformado(prazo: Prazo, valorPago: BigDecimal) {
        if (valorPago <= BigDecimal.ZERO) {
            showConfirmDialog = true
            confirmDialogTitle = "Atenção"
            confirmDialogMsg = "Informe um valor maior que zero"
            confirmDialogCallBack = {
                showConfirmDialog = false
            }
        } else {
            // The new transaction keeps the voucherCielo of the previous transacao, then may ask
            // for installments.
            transacao = Transacao.montaTransacao(prazo, valorPago, carrinhoModel)
                .copy(voucherCielo = transacao.voucherCielo)

            verificaSePagamentoPemiteParcelar()
        }
    }


    /**
     * Called after the installment dialog; only qtParcelas changes before payment runs.
     */
    fun onChangeParcelaTransacao(valor: Int) {
        transacao = transacao.copy(qtParcelas = valor)
        realizarPagamento()
    }


    private fun verificaSePagamentoPemiteParcelar() {
        when {
            // The installment dialog opens only when pagamentoPermiteParcelar holds; otherwise
            // payment proceeds with the transaction as built.
            pagamentoPermiteParcelar() -> parcelaDialog = true
            else -> realizarPagamento()
        }
    }

    private fun pagamentoPermiteParcelar(): Boolean {
        // Installments need a credit prazo, an operator that asks for them, the store permission,
        // and a tipoPrazo other than CARTAO PRE-DATADO.
        return transacao.prazo.isCredito && operadora.necessitaParcelas &&
                PDVApplication.permiteParcelar() && transacao.prazo.tipoPrazo != "CARTAO PRE-DATADO"
    }



    /**
     * Result of the card operator: transacaoBusiness completes the operator transaction, and its
     * callback stores it and saves it to the cart.
     */
    fun onTransacionouOperadora(transacao: Transacao) {
        transacaoBusiness.sucessoTransacao(transacao) { transacaoOperadora ->
            this.transacao = transacaoOperadora
            adicionarTransacao()
        }
    }



     fun pagarQrCode() {
        // QR CODE offers the prazo's QR operators and the other caller, IPIRANGA, offers its
        // payment means; fluxoQrCode later tells them apart by membership in
        // meiosDePagamentoIpiranga.
        operadorasQrCode = if(transacao.prazo.nome == "QR CODE"){
            transacao.prazo.operadoraQrCode
        }else{
            transacao.prazo.meiosDePagamentoIpiranga
        }
        qrCodeOptionsDialog = true
    }




    /**
     * Checks in order: at least one fuel item, a single fuel product, and nothing paid yet; for
     * example two fuel items with different cdProduto give the second message.
     */
    fun pagarProFrotas() {
            when {
               venda.itens.filter { it.isAbastecimento}.isEmpty() -> showAbasteceAiDialog = "Não há abastecimentos no carrinho. O pagamento via Pró Frotas só é permitido para abastecimentos ou abastecimentos + arla"
               venda.itens.filter { it.isAbastecimento }.groupBy { it.cdProduto }.size > 1 -> showAbasteceAiDialog = "Não é possível dar baixa em combustíveis diferentes no mesmo pagamento via Pró Frotas."
               carrinhoModel.valorPago > BigDecimal.ZERO -> showAbasteceAiDialog = "Não é possível efetuar pagamento parcial via Pró Frotas."
                else -> startActivityProFrotas.value = true
            }
        }


    /**
     * Private signal posted by the PROMOFLEX branch of realizarPagamento; setReadPromoflexCode
     * swaps in the caller's instance.
     */
    private var readPromoflexCode = MutableLiveData<Boolean>()



    /**
     * Routes the built transaction by prazo name; the first matching case wins, so a PONTO CASH
     * prazo without an identified client falls through to the generic cases at the end.
     */
    fun realizarPagamento() {

        // Names that always take the card path even when the prazo is not marked as a card.
        val formasPagamentoTef = listOf("CREDITO", "DEBITO", "TEF CREDITO", "TEF DEBITO", "VOUCHER", "TEF FROTA", FORMA_PAGAMENTO_PIX_OPERADORA)


        when {
            transacao.prazo.nome == "PONTO CASH" && pontoCashClienteInfo.identificadorCliente != null -> {
                fluxoPontoCash = 38
                startPontoCashActivity.value = true

            }
            transacao.prazo.nome == "QR CODE" -> {
                    pagarQrCode()
            }
            transacao.prazo.nome == "IPIRANGA" -> {
                pagarQrCode()
            }
            transacao.prazo.nome == "CASHBACK" -> {
                 // The local CASHBACK card, which has CASHBACK_ID_PRAZO, hands off to the
                 // activity; a CASHBACK prazo with any other idPrazo is saved directly.
                 if (transacao.prazo.idPrazo == "4657983") {
                    carrinhoFluxo.value = "CASHBACK"
                } else {
                    adicionarTransacao()
                }
            }
            transacao.prazo.nome == "PRO FROTAS" -> {
                pagarProFrotas()
            }
            transacao.prazo.nome == "MEUPOSTO CASHBACK" -> {
                carrinhoFluxo.value = "MEUPOSTO CASHBACK"
            }

            transacao.prazo.nome == "POSTO AKI" -> {
                showPostoAkiDialog = true
            }

            transacao.prazo.nome == "PROMOFLEX" ->{
                // postValue delivers on the main thread later, so observers see the request after
                // this call returns.
                readPromoflexCode.postValue(true)
            }
            transacao.prazo.nome == "PROMOÇÕES ABASTECE" -> {
                // Promotions are refused once any payment has been approved on the cart.
                if (carrinhoModel.valorPago.ehMaiorQueZero()) {
                    showToast.value = "Carrinho possui valor de pagamento aprovado, não é possível aplicar promoções"
                } else {
                    initFluxoPromocoesWebAbastece.value = true
                }
            }
            transacao.prazo.nome == "CASHBACK CIBUS" -> {
                    // A voucher already on the sale, or a sale without fuel items, blocks the
                    // Cibus dialog.
                    if (venda.possuiVoucherCibus()){
                        showToast.postValue("A venda já possui voucher da cibus aplicado!")
                    } else if(venda.itens.none{ it.isAbastecimento }){
                        showToast.postValue("A venda não possui abastecimentos!")
                    } else {
                        showCashBackCibus = true
                    }
            }
            // Any prazo that is neither in the TEF list nor a card is saved directly; everything
            // else passes the cost check and then goes to the card operator.
            transacao.prazo.nome !in formasPagamentoTef && !transacao.prazo.isCartao -> {
                adicionarTransacao()
            }
            else -> {
                checarPrecoCusto { pagarCartao() }
            }
        }
    }

    /**
     * A response with a "message" blocks the payment and shows that text; a response without it,
     * or a failed request, lets the callback run, so a check that cannot be made does not stop the
     * payment.
     */
    private fun checarPrecoCusto(callback: () -> Unit = {}) {
        CarrinhoComprasDataSource
            .checarCusto(
                carrinhoModel,
                transacao,
                success = { obj: JsonObject? ->
                    if (obj != null && obj.has("message")) {
                        val message = obj?.get("message")?.asString ?: ""
                        showToast.value = message
                    } else {
                        callback()
                    }
                },
                error = { callback() }
            )
    }

    /**
     * The operator receives the current sale, and the transaction is sent with the sale id; the
     * result comes back through onTransacionouOperadora.
     */
    internal fun pagarCartao() {
        operadora.venda = venda
        transacaoBusiness.preparaTransacao(
            transacao.copy(idVenda = venda.id)
        )
    }

    /**
     * Adds the transaction locally first, then saves it; handleAdicionarTransacaoError removes it
     * again when the server refuses it.
     */
    fun adicionarTransacao(calback: () -> Unit = {}) {
        venda.transacoes.add(transacao)
           loading = true
        CarrinhoComprasDataSource.salvarTransacao(carrinhoModel,
            transacao,
            venda,
            fluxoPreset,
            authorizationDialogErrorFinalizarOSJetOil,
            success = {
                transacao.imprimeComprovanteTransacao = it.imprimeComprovanteTransacao
                if (!fluxoPreset || it.status != "C") {
                    // In the preset flow a paid cart keeps loading on, because fluxoPreset starts
                    // polling next.
                    loading = false
                }
                if (it.resgateFalhou == true){
                    // Remove as transações de voucher Cibus cujo resgate falhou
                    venda.transacoes = transacoes.filter { it.voucherCibus.isNullOrEmpty() }.toMutableList()
                    confirmDialogTitle = "Ocorreu um erro ao efetivar resgate de cashback"
                    confirmDialogMsg = it.motivo ?: "Erro não identificado"
                    // When the cashback rescue failed, the cart update and the caller's callback
                    // wait until the operator closes the error dialog.
                    confirmDialogCallBack = {
                        showConfirmDialog = false
                        tratarAlteracaoCarrinho(it)
                        calback()
                    }
                    showConfirmDialog = true
                }else {
                    tratarAlteracaoCarrinho(it)
                    calback()
                }
                if (pontoCashClienteInfo.identificadorCliente.isNullOrEmpty().not()) {
                    // After each successful save, an identified PontoCash client is attached to
                    // the order through updatePedido.
                    updatePedido(pontoCashClienteInfo.identificadorCliente!!)
                }

            },
            error = {
                handleAdicionarTransacaoError(it, transacao, venda)
            },
            funcionarioAutorizou = transacao.funcionarioAutorizou
        )
    }

    /**
     * Cart status "C" replaces the whole model and either finishes the sale or, in the preset
     * flow, starts polling; any other status copies only paid value, prazos and discount and
     * refreshes the screen.
     */
    fun tratarAlteracaoCarrinho(carrinhoAtualizado: CarrinhoDeComprasModel) {
        if (carrinhoAtualizado.status == "C" && !fluxoPreset) {
            carrinhoModel = carrinhoAtualizado
            onCarrinhoQuitado()
        } else if (carrinhoAtualizado.status == "C" && fluxoPreset) {
            carrinhoModel = carrinhoAtualizado
            fluxoPreset(carrinhoAtualizado.codPreset)
        } else {
            carrinhoModel.valorPago = carrinhoAtualizado.valorPago
            carrinhoModel.prazosPagamento = carrinhoAtualizado.prazosPagamento
            venda.valorPago = carrinhoAtualizado.valorPago
            venda.vlDesconto = carrinhoAtualizado.vlDesconto
            atualizarActivity(venda, carrinhoModel.prazosPagamento)
        }
    }

    /**
     * Fuel items from the Intent; the preset code edits them in place and the first item with
     * cdAbastecimento 0 is the slot vincularAbastecimento fills.
     */
    var abastecimentos: MutableList<Item> = ArrayList()
    /**
     * Marks the restaurant table with "F", fires voucher confirmations without waiting for them,
     * and then chooses the next screen: PontoCash identification, the employee-product link, or
     * the receipt.
     */
    fun onCarrinhoQuitado(){
        venda.mesaRestaurante?.situacaoMesa = "F"
        retornoNoveNovePop?.let {
            Repository.confirm99Abastece(venda.id.toInt(),{
                showToast.value = "Voucher 99 - Abastece confirmado com sucesso!"
            }, {
                showToast.value = it.message
            })
        }
        venda.voucherGas4Us?.let {
            Repository.validarRegistrarGas4Us(venda.id.toInt(),it, "registrar", {
                showToast.value = "Voucher Gas4US confirmado com sucesso!"
            }, {
                showToast.value = it.message
            })
        }
        when {
            (PDVApplication.utilizaPontoCash && pontoCashClienteInfo.identificadorCliente == null) -> {
                startPontoCashActivity.value = true
            }
            (carrinhoModel.carrinhoTemProdutoComissao && PDVApplication.informarComissaoFunc) || PDVApplication.permiteInformarProdutoFuncionario -> {
                startVinculoProdutoFuncionarioActivity.value = true
            }
            else -> {
                carrinhoFluxo.value = "ACTIVITY_COMPROVANTE_PONTUAR"
            }

        }
    }

    /**
     * A code of 0 means no preset to poll and raises FLUXO_PRESET_ERRO; otherwise each poll result
     * goes to tratarLoopPreset.
     */
    private fun fluxoPreset(codPreset:Int) {
        if (codPreset != 0) {
            loading = true
            presetController!!.codPreset = codPreset
            presetController!!.presetVerificarAbastec(this::tratarLoopPreset) {
                showToast.value = it
            }
        } else {
            alertDialog = true
            typeAlertDialog = TypeAlertDialog.FLUXO_PRESET_ERRO
        }
    }

    /**
     * If closing the cart fails, the sale is cancelled, and the cancel callback clears loading and
     * shows the message.
     */
    internal fun finalizarCarrinhoPreset() {
        CarrinhoComprasDataSource.finalizarCarrinhoPreset(
            carrinhoModel.cdCarrinho,
            {
            loading = false
            tratarAlteracaoCarrinho(it)
        }, {
                cancelarVenda {
                    loading = false
                    showToast.value = it
                }
        })
    }

    /**
     * Sets loading on; the callback passed in must clear it.
     */
    fun cancelarVenda(callback: (() -> Unit)) {
        loading = true
        CarrinhoComprasDataSource.cancelarVenda(venda, callback )

    }


    // 0 links the fuel supply to the cart; 1 and 2 update the preset status, 2 also ends the preset once with an error dialog
    internal fun tratarLoopPreset(statusPreset: Pair<Int, String>) {
        when (statusPreset.first) {
            0 -> {
                showToast.value = statusPreset.second
                vincularPresetAbastecimento()
            }
            1 -> {
                presetStatus = statusPreset.second
                showLoadingPreset = true
            }
            2 -> {
                presetStatus = statusPreset.second
                showLoadingPreset = true
                // With dialogOpen set after the first alert, later status-2 polls only update the
                // status text.
                if(fluxoPreset && !dialogOpen){
                    presetController!!.finalizarPreset()
                    dialogOpen = true
                    alertDialog = true
                    typeAlertDialog = TypeAlertDialog.TRATA_LOOP_PRESET_ERRO
                }
            }
        }
    }



    private fun vincularPresetAbastecimento() {
        // A null supply code from the preset becomes 0 before the lookup.
        vincularAbastecimento(
            presetController!!.presetRetorno.codAbastecimento?.toInt() ?: 0,
            {
                presetController!!.finalizarPreset()
                verificarPagamentoPreset()
            },
            {
                alertDialog = true
                typeAlertDialog = TypeAlertDialog.VINCULAR_PRESET_ABAST_ERRO

            }
        )
    }
    /**
     * Needs a fuel item with cdAbastecimento 0, since first throws NoSuchElementException
     * otherwise; a successful null answer calls neither callback, and a request error raises
     * VINCULAR_ABAST_ERRO instead of onError.
     */
    fun vincularAbastecimento(
        codAbastecimento: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit

    ) {
        loading = true
        Repository.getAbastecimento(codAbastecimento,
            success = {
                loading = false
                if (it != null) {
                    val itemAbastecimento =
                        abastecimentos.first { item -> item.cdAbastecimento == 0L }
                    // The placeholder item takes the supply code, volume and total from the server
                    // before the cart update.
                    itemAbastecimento.cdAbastecimento = codAbastecimento.toLong()
                    itemAbastecimento.quantidade = it.volume
                    itemAbastecimento.valorItem = it.total
                    atualizarAbastecimento(onSuccess, onError)
                }
            },
            error = {
                loading = false
                alertDialog = true
                typeAlertDialog = TypeAlertDialog.VINCULAR_ABAST_ERRO
            })
    }

    fun atualizarAbastecimento(
        onSuccess: () -> Unit,
        onError: () -> Unit
    ){
        // Rebuilds venda.itens and the total from abastecimentos before sending, so edits to the
        // fuel items reach the server.
        carregarAbastecimento()
        CarrinhoComprasDataSource.atualizarCarrinho(
            carrinhoModel = carrinhoModel,
            venda = venda,
            fluxoPreset = fluxoPreset
        ) { carrinhoModel: CarrinhoDeComprasModel, hasSucess: Boolean, callbackMessage: String ->
            if (hasSucess) {
                this.carrinhoModel = carrinhoModel
                onSuccess.invoke()
            } else {
                showToast.value = "Erro ao adicionar produtos." + "\n" + callbackMessage
                onError.invoke()
            }
        }
    }


    /**
     * Outside the preset flow the cart is closed directly; inside it, a covered payment updates
     * and closes, and a short supply either asks the operator or starts another supply right away.
     */
    fun verificarPagamentoPreset() {
        if (fluxoPreset) {
            presetController!!.verificarPagamento({ houvePagamento: Boolean ->
                if (houvePagamento) {
                    fluxoPreset = false
                    atualizarAbastecimento(
                        { finalizarCarrinhoPreset() },
                        {
                            alertDialog = true
                            typeAlertDialog = TypeAlertDialog.VERIFICA_ABAST_ERRO
                        }
                    )
                } else {
                    if(PDVApplication.permiteCartaoValorMaior){
                        alertDialog = true
                        typeAlertDialog = TypeAlertDialog.VALOR_ABAST_MENOR
                    } else {
                        showToast.value =
                            "O abastecimento foi incompleto, iniciando outro abastecimento para completar o restante"
                        completarAbastecimentoPreset()
                    }
                }
            }) {
                showToast.value = it
                alertDialog = true
                typeAlertDialog = TypeAlertDialog.VERIFICA_ABAST_ERRO
            }
        } else {
            finalizarCarrinhoPreset()
        }
    }
    /**
     * Splits the missing value into a new supply on the same product: a request of 100.00 with
     * 80.00 dispensed leaves the first item at 80.00 and adds a 20.00 item on the returned nozzle.
     */
    fun completarAbastecimentoPreset() {
        val retorno = presetController!!.presetRetorno
        val item  = Item().apply {
            cdProduto = abastecimentos.first().cdProduto
            nome = abastecimentos.first().nome
            valorItem = retorno.valor.subtract(retorno.valorRealizado)
            // The preset's special price wins over the first item's unit price when present.
            valorUnitario = retorno.precoEspecial ?: abastecimentos.first().valorUnitario
            bico = retorno.cdBico
            preset = true
        }
        abastecimentos.first().valorItem = retorno.valorRealizado
        abastecimentos.add(item)

        // After a successful update the preset is completed and the payment is checked again, so
        // short supplies repeat this cycle; a failed update removes the added item and raises an
        // alert.
        atualizarAbastecimento({
                presetController!!.completarPreset(item, venda) { _, _ ->
                    verificarPagamentoPreset()
                }
        }, {
            abastecimentos.remove(item)
            alertDialog = true
            typeAlertDialog = (
                TypeAlertDialog.COMPLETAR_PRESET_ATUALIZAR_ABAST_ERRO
            )
        })
    }

    /**
     * Every branch removes the failed transaction from the sale and clears loading; only the two
     * limit branches leave this.transacao as it was.
     */
    fun handleAdicionarTransacaoError(
        apiError: ApiError,
        transacao: Transacao,
        venda: Venda
    ) {
        when {
            apiError.message == "LIMITE_INSUFICIENTE" -> {
                venda.transacoes.remove(transacao)
                showClienteLimiteDialog = true
                loading = false
            }

            apiError.message == "LIMITE_VEICULO_INSUFICIENTE" -> {
                venda.transacoes.remove(transacao)
                showVeiculoClienteLimiteDialog = true
                loading = false
            }

            apiError.message == "ADMINISTRADORA_NAO_ENCONTRADA" -> {
                venda.transacoes.remove(transacao)
                this.transacao = Transacao()
                // The transaction passed in, not the reset property, is sent to the administrator
                // activity.
                startAdmActivity.value = transacao
                loading = false
            }

            // Matched with contains, so any server message holding this text opens the
            // continue-sale dialog with the full message.
            apiError.message.contains("Não foi possivel Finalizar a ordem de serviço") -> {
                showContinueFluxoVendaDialog = true
                messageErrorDialog = apiError.message
                venda.transacoes.remove(transacao)
                this.transacao = Transacao()
                loading = false
            }

            else -> {
                showToast.value = apiError.message
                venda.transacoes.remove(transacao)
                this.transacao = Transacao()
                loading = false
            }
        }
    }

    fun fluxoQrCode(operadoraQrCode: OperadoraQrCode) {
        this.operadoraQrCodeSelected = operadoraQrCode

        // Ipiranga options need a sale without a previous Abastece Aí transaction, a valid
        // operator CPF, and one product only when the store blocks multiple products; other QR
        // operators open the value dialog.
        if (transacao.prazo.meiosDePagamentoIpiranga.contains(operadoraQrCodeSelected)) {
            if (venda.flVendaAbasteceAi) {
                showAbasteceAiDialog = "Esta venda já possui uma transação com Abastece Aí"
            } else if (!CPFUtil.isValid(PDVApplication.cpfFunciorio)) {
                showAbasteceAiDialog = "CPF do Vip inválido"
            } else {
                val itens = venda.itens.groupBy { it.cdProduto }
                if (itens.size > 1 && PDVApplication.abasteceAiBloqueiaVendaMultiProdutos) {
                    showAbasteceAiDialog = "Não é possível pagar produtos diferentes na mesma compra com os meios de pagamento Ipiranga"
                } else {
                    ipirangaValorDialog = true
                }
            }
        } else {
            qrCodeValorDialog = true
        }
    }

    fun initFluxoIpiranga() {
        // The card brand name comes from the chosen operator before the flow is picked, or empty
        // when none is selected.
        transacao.bandeiraNome = operadoraQrCodeSelected?.nome ?: ""
        when {
            // Each label is picked by matching either the operator name or its tipo; when neither
            // matches, no signal is sent.
            operadoraQrCodeSelected?.nome == "PIX IPIRANGA" || operadoraQrCodeSelected?.tipo == "IPIRANGA_PIX" ->
                pagamentoIpiranga.value = "PIX IPIRANGA"

            operadoraQrCodeSelected?.nome == "ABASTECE AÍ DIGITADO" || operadoraQrCodeSelected?.tipo == "IPIRANGA" ->
                pagamentoIpiranga.value = "ABASTECE AÍ DIGITADO"

            operadoraQrCodeSelected?.nome == "ABASTECE AÍ QRCODE" || operadoraQrCodeSelected?.tipo == "ABASTECE_AI" ->
                pagamentoIpiranga.value = "ABASTECE AÍ QRCODE"
        }
    }

    // Cancelling is allowed while the sale has no transactions and no authorized promo,
    // or when any of the refuelings is prepaid
    fun checkPermiteCancelar() =
        (venda.transacoes.size == 0 && venda.possuiPromoAbasteceAutorizada != true) || abastecimentos.any { it.abastecimentoPrePago == true }

    /**
     * Refused when discounts are not allowed or a PontoCash discount exists, and allowed only
     * while nothing has been paid.
     */
    fun fluxoDescontoCarrinho() {
        if (!PDVApplication.permiteDesconto) {
            showToast.value = "Não é permitido fornecer desconto."
        } else if (venda.utilizouDescontoPontocash == true) {
            showToast.value =
                "Venda já possui desconto PontoCash não é possível aplicar desconto manual"
        } else if (venda.valorPago.compareTo(BigDecimal.ZERO) == 0) {
            showDescontoDialog = true
        } else {
            showToast.value = "Venda já iniciada."
        }
    }

    /**
     * A zero value only runs the callback with no server call; any other value replaces the cart
     * discount instead of adding to it, so 3.00 after an earlier 5.00 leaves 3.00.
     */
    fun aplicarDescontoCarrinho(valorDesconto: BigDecimal, cb: () -> Unit = {}) {
        if (valorDesconto.compareTo(BigDecimal.ZERO) == 0) {
            cb()
        } else {
            // Kept so a refused update can put the cart discount back.
            val descontoAnterior = this.carrinhoModel.vlDesconto
            this.carrinhoModel.vlDesconto = valorDesconto
            loading = true
            CarrinhoComprasDataSource.atualizarCarrinho(
                carrinhoModel,
                venda,
                fluxoPreset
            ) { carrinhoDeComprasModel, isSucess, message ->
                loading = false
                // The discount is written to the sale only after the server accepts it; on failure
                // the sale keeps its old discount and carrinhoModel gets its previous value back.
                if (isSucess) {
                    carrinhoModel.vlDesconto = valorDesconto
                    venda.vlDesconto = valorDesconto
                    atualizarActivity(venda, carrinhoDeComprasModel.prazosPagamento)
                    cb()
                } else {
                    carrinhoModel.vlDesconto = descontoAnterior
                    showToast.value = "Erro ao aplicar desconto\n$message"
                }
            }
        }
    }

    fun efetivarResgateCRMBonus(valorResgatado: BigDecimal, orderId: Long) {
        // The rescue becomes a CASHBACK transaction for the rescued amount, tagged with the order
        // id, and the swipe payment resumes after it is saved.
        val prazo =
            montarPrazo("CASHBACK", BigDecimal.ZERO, venda.valorVenda, venda.cliente)

        if (prazo == null) {
            showToast.value = "Erro ao montar prazo CashBack"
        } else {
            transacao = Transacao.montaTransacao(prazo, valorResgatado, carrinhoModel)

            transacao.tipoVoucher = "CRMBonus"
            transacao.dsVoucher = orderId.toString()

            adicionarTransacao {
                if (isSwipe) pagarSwipe()
            }
        }
    }

    /**
     * Same as the CRM bonus rescue but without voucher tagging.
     */
    fun efetivarResgateFidelimax(valorResgatado: BigDecimal) {
        val prazo =
            montarPrazo("CASHBACK", BigDecimal.ZERO, venda.valorVenda, venda.cliente)

        if (prazo == null) {
            showToast.value = "Erro ao montar prazo CashBack"
        } else {
            transacao = Transacao.montaTransacao(prazo, valorResgatado, carrinhoModel)
            adicionarTransacao {
                if (isSwipe) pagarSwipe()
            }
        }
    }

    fun descontoPostoAki(codigoValidacao: String) {
        // A sale that already used a code, or came from the redemption flow, cannot take another.
        if (venda.utilizouDescontoOuResgatePostoAki) {
            showToast.value = "Você já utilizou um código promocional PostoAki nesta compra."
        } else {
            val json = JsonObject().apply {
                addProperty("codigo_validacao", codigoValidacao)
                addProperty("id_venda", venda.id)
            }
            loading = true
            Repository.descontoPostoAki(
                json,
                { response ->
                    loading = false
                    // On success the server returns the cart, the sale and its items; the local
                    // items take the new values before the cart is updated.
                    if (response?.get("sucesso")?.asBoolean == true) {
                        carrinhoModel = (
                            Gson().fromJson(
                                response.get("carrinho"),
                                CarrinhoDeComprasModel::class.java
                            )
                        )
                        val dadosAtualizadosVenda =
                            Gson().fromJson(response.get("venda"), Venda::class.java)

                        venda.autVendaPostoAki = dadosAtualizadosVenda.autVendaPostoAki
                        venda.valorVenda = dadosAtualizadosVenda.valorVenda

                        val apiListVendaItem =
                            Gson().fromJson(response.get("venda_itens"), Array<Item>::class.java)

                        for (vendaItem in venda.itens) {
                            // Items are matched by product code and equal quantity, with compareTo
                            // so 2.0 and 2.00 match; first throws when no returned item matches.
                            val apiVendaItem =
                                apiListVendaItem.first { it.cdProduto == vendaItem.cdProduto && it.quantidade.compareTo(vendaItem.quantidade) == 0 }

                            vendaItem.valorItem = apiVendaItem.valorItem
                            vendaItem.valorUnitario = apiVendaItem.valorUnitario
                            vendaItem.valorDesconto = apiVendaItem.valorDesconto
                        }

                        venda.identificacaoFidelidadePostoAki = response.get("tipoCodigo").asString
                        CarrinhoComprasDataSource.atualizarCarrinho(
                            carrinhoModel,
                            venda,
                            false,
                            DescontoPostoAkiCallback(this)
                        )
                    } else {
                        val mensagemErro = response?.get("erro")?.asString ?: "Erro ao aplicar PostoAki"
                        showToast.value = mensagemErro
                    }
                },
                { apiError ->
                    loading = false
                    Logger.writeLog(apiError.message)
                    showToast.value = "Erro ao aplicar PostoAki\n${apiError.message}"
                }
            )
        }
    }

    /**
     * On success shows a message and moves to the receipt; on failure offers to redo the QR flow.
     */
    fun tratarPontuacaoMeuPosto(codigo: String) {
        CarrinhoComprasDataSource.pontuarMeuPosto(carrinhoModel, codigo) { isSucess, _ ->
            if (isSucess) {
                showToast.value = "Pontuação realizada no Meu Posto App"
                carrinhoFluxo.value = "ACTIVITY_COMPROVANTE"
            } else {
                showRefazerFluxoQrCodeDialog = true
                showToast.value = "Erro ao efetuar pontuação no Meu Posto App"
            }
        }
    }

    //region Fluxos

    fun tratarResgateCashBackMeuPosto(codigo: String) {
        // The rescued credits from purchase.credits become a CASHBACK transaction, zero when
        // absent, with the purchase id as voucher, and the sale is marked as Meu Posto.
        CarrinhoComprasDataSource.regatarCashBackMeuPosto(
            carrinhoModel, codigo, { jsonObject ->

                val prazo = montarPrazo("CASHBACK", BigDecimal.ZERO, venda.valorVenda, venda.cliente)
                if (prazo == null) showToast.value = "Erro ao montar prazo CashBack"
                else {
                    venda.isVendaMeuPosto = true

                    transacao = Transacao.montaTransacao(
                        prazo,
                        jsonObject?.get("purchase")?.asJsonObject?.get("credits")?.asBigDecimal
                            ?: BigDecimal.ZERO,
                        carrinhoModel
                    )

                    transacao.dsVoucher =
                        jsonObject?.get("purchase")?.asJsonObject?.get("id")?.asString
                    transacao.tipoVoucher = "MeuPosto"

                    adicionarTransacao()
                }

            }, {
                showToast.value = it.message
            })
    }

    /**
     * With no prazo in the result the rescue counts as cancelled and the cashback is reversed on
     * the server; a failed reversal shows its message only when resultCode is 281.
     */
    fun tratarFluxoResgateCashback(data: Intent?, resultCode: Int) {

        val prazo = data?.getParcelableExtra<Prazo>("PRAZO_WEB_ABSATECE")

        when {
            prazo == null -> {
                showToast.value = "Resgate cancelado"

                loading = true

                Repository.estornarCashback(venda.id.toInt(), {

                    loading = false

                    if (it?.isNotEmpty() == true) showToast.value = it
                },
                    {
                        loading = false

                        if (resultCode == 281) showToast.value = it.message
                    })
            }

            data != null -> {
                // Type "0" pays with the returned prazo value as an Abastece voucher; any other
                // type adds the returned products to the cart.
                if (data.getStringExtra("EXTRA_TIPO_RESGATE_WEB_ABASTECE") == "0") {
                    transacao = Transacao.montaTransacao(prazo, prazo.valor, carrinhoModel)
                    transacao.tipoVoucher = "Abastece"
                    transacao.dsVoucher = data.getStringExtra("EXTRA_AUT_FIDELIDADE")

                    realizarPagamento()
                } else {

                    adicionarProdutos(
                        data.getParcelableArrayListExtra<Produto>("PRODUTOS") ?: ArrayList(),
                        arrayListOf()
                    )
                }
            }
        }
    }

    /**
     * Item names come from the current sale by product code, and first throws when a returned item
     * has no match; without a VENDA extra the current sale is kept.
     */
    fun aplicarPromocaoAbastece(data: Intent?) {

        var vendaPromocao: Venda? = data?.getParcelableExtra("VENDA")

        val itens: ArrayList<Item>? = data?.getParcelableArrayListExtra<Item>("ITENS")

        itens?.forEach { itemPromocao ->

            itemPromocao.nome = venda.itens.first { itemPromocao.cdProduto == it.cdProduto }.nome

        }

        if (vendaPromocao == null) vendaPromocao = venda

        venda = vendaPromocao

        vendaPromocao.itens = itens ?: vendaPromocao.itens

        with(carrinhoModel) {
            valorTotal = vendaPromocao.valorVenda
        }

        // The callback assigns the returned cart and refreshes whether or not the update
        // succeeded.
        CarrinhoComprasDataSource.atualizarCarrinho(carrinhoModel, vendaPromocao!!, false, { carrinhoAtualizado, _, _ ->
            carrinhoModel = carrinhoAtualizado
            atualizarActivity(venda, carrinhoModel.prazosPagamento)
        })
    }

    fun fluxoPremmia() {
        showGetNetPremmia = true
    }

    /**
     * Uses the sale's client data when nothing was typed and the client is not the default one;
     * onFinish runs once on each path, including when there is nothing to send.
     */
    fun fluxoFidelimax(onFinish: () -> Unit) {

        if (cpfCliente.isEmpty() && telefoneCliente.isEmpty() && !venda.cliente.isClientePadrao()) {
            cpfCliente = venda.cliente.cpf ?: ""
            telefoneCliente = venda.cliente.celular ?: ""
        }

        if (cpfCliente.isEmpty() && telefoneCliente.isEmpty()) onFinish()
        else {
            val jsonObject = JsonObject()
            jsonObject.addProperty("idVendaMobile", venda.id)
            jsonObject.addProperty("cpf", cpfCliente)
            jsonObject.addProperty("telefone", telefoneCliente)

            Repository.pontuarClienteFidelimax(jsonObject, {
                showToast.value = "Pontuação feita com sucesso"
                onFinish()
            }, {
                showToast.value = it.message
                onFinish()
            })
        }
    }

    /**
     * RESULT must be numeric or toInt throws NumberFormatException; codes 4, 55, 15 to 18 and a
     * missing result (-1) show no toast, for example 16 is silent and 20 shows the message, and
     * the receipt always follows.
     */
    fun tratarFluxoPremmiaGetNet(data: Intent?) {
        val resultCode = data?.getStringExtra("RESULT")?.toInt() ?: -1

        if (resultCode != 4 && resultCode != -1 && resultCode != 55 && resultCode !in 15..18) {
            showToast.value = "PREMMIA: ${data?.getStringExtra("MESSAGE")}"
        }

        Logger.writeLog("PREMMIA: $resultCode - ${data?.getStringExtra("MESSAGE")}")

        carrinhoFluxo.value = "ACTIVITY_COMPROVANTE"
    }

    /**
     * An empty code is refused; on success every returned item takes the product of the sale's
     * first current item, null when the sale had none, and the returned items replace the sale's
     * items.
     */
    fun voucherPromoflex(codigoValidacao: String) {

        if (codigoValidacao.isEmpty()) {
            showToast.postValue("Código informado inválido")
            return
        }

        val jsonObject = JsonObject()
        jsonObject.addProperty("codigo_validacao", codigoValidacao)
        jsonObject.addProperty("id_venda", venda.id)

        loading = true

        Repository.obterDescontoPromoflex(jsonObject, {
            loading = false

            if (it?.get("sucesso")?.asBoolean == true) {

                carrinhoModel = Gson().fromJson(it.get("carrinho"), CarrinhoDeComprasModel::class.java)
                val vendaPromoflex = Gson().fromJson(it.get("venda"), Venda::class.java)

                venda.idVendaPromoflex = vendaPromoflex.idVendaPromoflex
                venda.valorVenda = vendaPromoflex.valorVenda

                val itensVenda = Gson().fromJson(it.get("venda_itens"), Array<Item>::class.java).asList()

                itensVenda.forEach { item ->
                    item.produto = venda.itens.firstOrNull()?.produto
                }

                venda.itens = itensVenda

                CarrinhoComprasDataSource.atualizarCarrinho(carrinhoModel, venda, false, { carrinhoAtualizado, _, _ ->
                    carrinhoModel = carrinhoAtualizado
                    atualizarActivity(venda, carrinhoModel.prazosPagamento)
                })

            } else {
                showToast.value = it?.get("erro")?.asString ?: "Erro ao validar Voucher PromoFlex"
            }
        }, {
            loading = false

            Logger.writeLog(it.message)

            showToast.value = "Erro ao validar Voucher PromoFlex\n${it.message}"
        })
    }

    fun solicitarLoginSenha() {
        showSolicitarAutorizacaoDialog = true
    }

    /**
     * Each refusal shows the message and reopens the login dialog, so the loop ends only on
     * authorization or when the operator dismisses it.
     */
    fun verificarFuncionarioTemPermissao(
        usuario: String, senha: String,
        onFuncionarioAutorizado: () -> Unit = {}
    ) {
        val body = JsonObject()
        body.addProperty("fun_ds_referencia", usuario)
        body.addProperty("fun_ds_senha", senha)

        Repository.funcionarioLiberaLimite(body,
            { onFuncionarioAutorizado() }
        ) {
            showToast.value = it.message

            solicitarLoginSenha()
        }

    }

    //endregion

    //region Funcoes auxiliares

    private fun validarVoucherOSJetOil() {
        if (venda.atendimentoJetOil != null) {
            val codigoCupom = JSONObject(venda.atendimentoJetOil!!)
                .getJSONObject("atendimento")
                .getString("codigoCupom")

            // The text "null" is removed before the check, so a codigoCupom of "null" becomes
            // empty and no validation is requested.
            if (codigoCupom.replace("null", "").isNotEmpty()) {
                Repository.validarVoucherJetOil(venda.id.toInt(), {
                    if (it?.get("sucesso")?.asBoolean == true) showToast.value =
                        "Validando Voucher JetOil..."
                    else showToast.value = "Não foi possivel validar voucher JetOil"
                }, {
                    showToast.value = it.message
                })
            }
        }
    }

    //endregion

    //region Propriedades auxiliares

    fun isFluxoProduto() = fluxo == 3

    fun isFluxoRps() = fluxo == 25

    fun isFluxoJetOil() = fluxo == 33

    fun isFluxoRestaurante() = fluxo == 9

    fun isFluxoAbastecimento() = fluxo == 42

    //endregion

    fun onSaldoPontoCashConsultado(data: Intent?) {
        // Keeps the previous client info when the result has no extra; a paid cart finishes the
        // sale and attaches the client, otherwise the value dialog opens for the amount.
        startPontoCashActivity.value = false

        pontoCashClienteInfo = data?.getSerializableExtra("EXTRA_PONTOCASH_CLIENTE_INFO") as? PontoCashSaldoDto
            ?: pontoCashClienteInfo
        venda.identificacaoFidelidadePostoAki = pontoCashClienteInfo!!.identificadorCliente

        if (carrinhoModel.status == "C") {
            onCarrinhoQuitado()
            if (!pontoCashClienteInfo!!.identificadorCliente.isNullOrEmpty()) {
                updatePedido(pontoCashClienteInfo!!.identificadorCliente!!)
            }
        } else {
            valorDialog = true
        }
    }

    fun tratarFluxoResgatePontoCash(data: Intent?) {
        startPontoCashActivity.value = false

        pontoCashStatusTransacaoDTO = data?.getSerializableExtra("EXTRA_PONTOCASH_TRANSACAO_INFO") as? PontoCashStatusTransacaoDTO
            ?: pontoCashStatusTransacaoDTO

        // The prazo value is the amount of the current transaction, usually the value typed after
        // the balance query; montarPrazo must return non-null here or !! throws.
        val prazo = montarPrazo(
            "CASHBACK",
            transacao.valorTransacao,
            venda.valorVenda,
            venda.cliente
        )!!.apply {
            percentualPrecoEspec = prazoSelected?.percentualPrecoEspec ?: BigDecimal.ZERO
            possuiPrecoEspecial = prazoSelected?.possuiPrecoEspecial ?: false
        }

        transacao = Transacao.montaTransacao(
            prazo,
            prazo.valor,
            carrinhoModel
        )
        transacao.idTransacaoPontoCash = pontoCashStatusTransacaoDTO!!.idTransacao
        venda.identificacaoFidelidadePostoAki = pontoCashClienteInfo!!.identificadorCliente
        transacao.idUnicoTransacaoPontoCash = pontoCashStatusTransacaoDTO!!.codigoUnico
        // This flag makes fluxoDescontoCarrinho refuse a manual discount afterwards.
        venda.utilizouDescontoPontocash = true

        adicionarTransacao()
    }

    private fun updatePedido(
        identificacao: String,
        callback: () -> Unit = {},
    ) {
        // With tipoFidelidade 1, the identification must be a valid CPF or CNPJ or nothing is
        // sent; the callback runs on both server success and failure.
        if (PDVApplication.tipoFidelidade == 1) {
            if (!CPFUtil.isValid(identificacao) && !CNPJUtil.isValid(identificacao)) {
                showToast.postValue("Cpf ou Cnpj informado é inválido")
                return
            }
        }
        val obj = JsonObject()
        obj.addProperty("cdVenda", venda.id)
        obj.addProperty("identificacaoFidelidade", identificacao)

        Repository.updatePedido(
            obj,
            { callback() },
            { callback() }
        )
    }

    // Força NFE quando só NFE é permitido ou o cliente exige NFE; senão deixa escolher se o cliente puder optar
    fun validarTipoFiscalVenda() {
        if (PDVApplication.tiposDocumentosFiscaisPermitidos.uppercase(Locale.ROOT) != "NFE") {
            // A client without tipoDocFiscal counts as "2", so only "1" or an NFE-only store
            // reaches the forced NFE change; otherwise the chooser opens if the client may choose,
            // and nothing changes if not.
            if ((venda.cliente.tipoDocFiscal ?: "2") != "1") {
                if (venda.cliente.podeOptarTipoDocFiscal == true) {
                    loading = false
                    showSelecaoTipoDocumentoFiscal = true
                }
                return
            }
        }
        infoDialogMsg = "Tipo de documento fiscal da venda será trocado automaticamente para NFE"
        showInfoDialog = true
        venda.tipoDocumentoFiscalEscolhido = "NFE"
    }

    /*
    Entry point de programação para dar o desconto CIBUS
     */
    fun efetuarResgateCashBackCibus(voucher: String) {
        val obj = JsonObject()
        obj.addProperty("voucher", voucher)
        obj.addProperty("idVenda", venda.id)

        Repository.efetuarResgateCashBackCibus(
            obj,
            { json: JsonObject? ->
                if (json != null) {
                    // A null answer opens the error dialog with an empty message; otherwise the
                    // returned valor becomes the rescue amount.
                    onResgateCibusAprovado(json.get("valor").asBigDecimal, voucher)
                } else {
                    confirmDialogTitle = "Erro"
                    confirmDialogMsg = ""
                    confirmDialogCallBack = {
                        showConfirmDialog = false
                    }
                    showConfirmDialog = true
                }
            },
            { apiError: ApiError ->
                confirmDialogTitle = "Erro ao validar resgate"
                confirmDialogMsg = apiError.message
                confirmDialogCallBack = {
                    showConfirmDialog = false
                }
                showConfirmDialog = true
            }
        )
    }

    private fun onResgateCibusAprovado(
        valor: BigDecimal,
        voucher: String
    ) {
        // montarPrazo must return a prazo, since !! throws otherwise; the voucher is stored on the
        // transaction so realizarPagamento and adicionarTransacao can tell Cibus rescues apart.
        val prazo = montarPrazo(
            "CASHBACK",
            valor,
            venda.valorVenda,
            venda.cliente
        )!!
        transacao = Transacao.montaTransacao(prazo, prazo.valor, carrinhoModel)
        transacao.voucherCibus = voucher
        adicionarTransacao()
    }

    fun cancelarVoucher99Abastece() {
        // Sends the cancel request only; retornoNoveNovePop is left as it is.
        Repository.cancelar99Abastece(venda.id.toInt(), {
            showToast.postValue("Voucher 99 - Abastece cancelado com sucesso!")
        }, {
            showToast.postValue("Falha ao cancelar voucher 99 - Abastece.")
        })
    }

    fun validarCodigoApetrus(code: String) {
        // A null answer or missing discount gives zero, which skips the server update and stores
        // the code at once with a null discount.
        Repository.validarCodigoApetrus(code, { apetrusPagamentoDto: ApetrusPagamentoDto? ->
            val desconto = apetrusPagamentoDto?.desconto ?: BigDecimal.ZERO
            aplicarDescontoCarrinho(desconto) {
                venda.codigoApetrus = code
                venda.descontoApetrus = apetrusPagamentoDto?.desconto
            }
        }
        ) { apiError: ApiError ->
            showToast.value = apiError.message
        }
    }

    /**
     * The success toast and the token are written even when descontoTotal is zero; a positive
     * value replaces the cart discount through aplicarDescontoCarrinho.
     */
    fun descontoGas4Us(it: String) {
        Repository.validarRegistrarGas4Us(
            venda.id.toInt(),
            it,
            "validar",
            { gas4USDto ->
                val descontoTotal: BigDecimal = gas4USDto?.descontoTotal ?: BigDecimal.ZERO
                if (descontoTotal.compareTo(BigDecimal.ZERO) > 0) {
                    aplicarDescontoCarrinho(gas4USDto?.descontoTotal!!)
                }
                showToast.value = "Voucher Gas4US aplicado com sucesso!"
                venda.voucherGas4Us = gas4USDto?.token
            },
            { apiError ->
                showToast.value = apiError.message
            }
        )
    }

    /**
     * msg holds the text shown in the alert; the confirm and cancel handlers act by constant, not
     * by text, so constants with the same message behave differently.
     */
    enum class TypeAlertDialog(val msg: String) {
        GERAR_TROCO("A forma de pagamento irá gerar troco. Deseja prosseguir?"),
        FLUXO_PRESET_ERRO("Ocorreu um erro. Deseja tentar novamente?"),
        TRATA_LOOP_PRESET_ERRO("Ocorreu um erro. Deseja tentar novamente?"),
        VINCULAR_PRESET_ABAST_ERRO("Ocorreu um erro ao atualizar o abastecimento. Gostaria de tentar novamente?"),
        VINCULAR_ABAST_ERRO("Ocorreu um erro ao atualizar o abastecimento. Gostaria de tentar novamente?"),
        ATUALIZAR_ABAST_ERRO("Ocorreu um erro ao atualizar o abastecimento. Gostaria de tentar novamente?"),
        VALOR_ABAST_MENOR("O valor abastecido foi menor do que o solicitado. Gostaria de fazer outro abastecimento para completar?"),
        VERIFICA_ABAST_ERRO("Ocorreu um erro na verificação do abastecimento. Gostaria de tentar novamente?"),
        COMPLETAR_PRESET_ERRO("Ocorreu um erro. Gostaria de tentar novamente?"),
        COMPLETAR_PRESET_ATUALIZAR_ABAST_ERRO("Ocorreu um erro durante a verificação do abastecimento. Gostaria de tentar novamente?"),
        VERIFICAR_PAGAMENTO_PARCELADO("Deseja parcelar o pagamento?"),
        PRESET_PARCELAR("Ocorreu um erro ao consultar o preset. Deseja tentar novamente?"),
        PRESET_TIMER_ZERADO("O tempo do preset esgotou. Deseja continuar aguardando o abastecimento?"),
        PRESET_COM_ABASTECIMENTOS("Deseja vincular o abastecimento do preset à venda?"),
        PRESET_SEM_ABASTECIMENTOS("Deseja vincular o abastecimento do preset à venda?"),
        ENCERRAR_ABASTECIMENTO("Deseja encerrar o abastecimento?"),
        CONFIRMAR_ENCERRAR_ABASTECIMENTO("O valor abastecido foi menor do que o solicitado. Gostaria de fazer outro abastecimento para completar?"),
        ERRO_VINCULAR_PRESET("Ocorreu um erro ao vincular o preset. Deseja tentar novamente?"),
        ERRO_CONSULTAR_PRESET("Ocorreu um erro ao consultar o preset. Deseja tentar novamente?"),
        CONFIRMAR_SAIDA_PRESET("Deseja sair do preset?")
    }
}

/**
 * Local ids for the extra payment cards added in adicionarCardsDescontosFidelidades;
 * CASHBACK_ID_PRAZO is also what realizarPagamento matches to hand cashback to the activity.
 */
const val CASHBACK_ID_PRAZO = "4657983"
const val POSTO_AKI_ID_PRAZO = "6879872"
const val MEU_POSTO_CASHBACK_ID_PRAZO = "21072022"
const val PROMOFLEX_ID_PRAZO = "16122022"
const val PROMOCOES_POSTO_ABASTECE_ID_PRAZO = "04082023"
