package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.contrato.transacao.TransacaoBusiness
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.PagamentoParcialDto
import com.cylenor.qualitypdv.model.dto.PontoCashSaldoDto
import com.cylenor.qualitypdv.model.dto.PontoCashStatusTransacaoDTO
import com.cylenor.qualitypdv.operadora.Operadora
import com.cylenor.qualitypdv.preset.PresetController
import com.cylenor.qualitypdv.produto.model.Produto
import java.math.BigDecimal

/**
 * Holds the cart screen state. Values that Compose must observe are kept in mutableStateOf holders
 * behind plain properties, so assigning a property triggers recomposition. One-shot navigation and
 * feedback signals use MutableLiveData so activities can observe them.
 */
class CarrinhoComprasViewModel : ViewModel() {

    /**
     * Must be assigned before first use. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transacaoBusiness: TransacaoBusiness

    /**
     * The state only notices a new list being assigned. Calling add or remove on the current
     * ArrayList does not trigger recomposition, so assign a new list when the contents change.
     */
    private val produtosState = mutableStateOf<ArrayList<Produto>>(arrayListOf())
    var produtos: ArrayList<Produto>
        get() = produtosState.value
        set(value) { produtosState.value = value }

    var fluxoPontoCash = 37
    /**
     * The declared type is List, so callers cannot modify it through this property. Assign a new
     * list instead.
     */
    var abastecimentos: List<Item> = mutableListOf()
    /**
     * codRegistro is copied from PDVApplication when the view model is created. Replace venda to
     * pick up a different value.
     */
    var venda: Venda = Venda(codRegistro = PDVApplication.codRegistro)
    /**
     * -1 is the starting value, before any flow has been set.
     */
    var fluxo: Int = -1
    var carrinhoModel: CarrinhoDeComprasModel = CarrinhoDeComprasModel()

    var abastecimentoBloqueadoPorTempo = false

    private val kitsVariaveisState = mutableStateOf<List<Produto>>(emptyList())
    var kitsVariaveis: List<Produto>
        get() = kitsVariaveisState.value
        set(value) { kitsVariaveisState.value = value }

    private val transacoesState = mutableStateOf<List<Transacao>>(emptyList())
    var transacoes: List<Transacao>
        get() = transacoesState.value
        set(value) { transacoesState.value = value }

    private val transacaoState = mutableStateOf(Transacao())
    var transacao: Transacao
        get() = transacaoState.value
        set(value) { transacaoState.value = value }

    private val formasPagamentoState = mutableStateOf<List<Prazo>>(emptyList())
    var formasPagamento: List<Prazo>
        get() = formasPagamentoState.value
        set(value) { formasPagamentoState.value = value }

    /**
     * Read once, when the view model is constructed. If PDVApplication.operadora is still null at
     * that point, the !! throws and the view model is never created.
     */
    var operadora: Operadora = PDVApplication.operadora!!

    private val operadorasQrCodeState = mutableStateOf<List<OperadoraQrCode>>(emptyList())
    var operadorasQrCode: List<OperadoraQrCode>
        get() = operadorasQrCodeState.value
        set(value) { operadorasQrCodeState.value = value }
    /**
     * Built from PDVApplication.tipoTef when the view model is created. A later change to tipoTef
     * does not update this label.
     */
    private val FORMA_PAGAMENTO_PIX_OPERADORA = "PIX ${PDVApplication.tipoTef}"

    var pontoCashClienteInfo: PontoCashSaldoDto = PontoCashSaldoDto()
    var pontoCashStatusTransacaoDTO: PontoCashStatusTransacaoDTO = PontoCashStatusTransacaoDTO()

    private val pagamentosParciaisState = mutableStateOf<List<PagamentoParcialDto>>(emptyList())
    var pagamentosParciais: List<PagamentoParcialDto>
        get() = pagamentosParciaisState.value
        set(value) { pagamentosParciaisState.value = value }

    val carrinhoFluxo = MutableLiveData("")
    var startGas4UsQrCode = MutableLiveData(false)
    val pagamentoIpiranga = MutableLiveData("")
    val showToast = MutableLiveData("")
    val startCRMBonusActivity = MutableLiveData(false)
    val startVinculoProdutoFuncionarioActivity = MutableLiveData(false)
    val startActivityProFrotas = MutableLiveData(false)
    val startPontoCashActivity = MutableLiveData(false)
    val initFluxoPromocoesWebAbastece = MutableLiveData(false)
    val startFidelimaxActivity = MutableLiveData(false)
    var readPromoflexCode = MutableLiveData(false)

    private var finishActivity = MutableLiveData(false)
    /**
     * Carries the transaction to open, not just a flag. Null means there is nothing to open.
     */
    private val startAdmActivity = MutableLiveData<Transacao?>(null)

    private val selecionarTipoVoucherDialogState = mutableStateOf(false)
    private val qrCodeValorDialogState = mutableStateOf(false)
    private val ipirangaValorDialogState = mutableStateOf(false)
    private val qrCodeOptionsDialogState = mutableStateOf(false)
    private val parcelaDialogState = mutableStateOf(false)
    private val valorDialogState = mutableStateOf(false)

    private val alertDialogState = mutableStateOf(false)
    /**
     * Typed as Any? so several kinds of alert can share one dialog. Null means no type is set.
     */
    private val typeAlertDialogState = mutableStateOf<Any?>(null)
    private val showDescontoDialogState = mutableStateOf(false)
    private val showPostoAkiDialogState = mutableStateOf(false)
    private val showGetNetPremmiaState = mutableStateOf(false)
    private val showAbasteceAiDialogState = mutableStateOf("")
    private val showClienteLimiteDialogState = mutableStateOf(false)
    private val showVeiculoClienteLimiteDialogState = mutableStateOf(false)
    private val showSolicitarAutorizacaoDialogState = mutableStateOf(false)
    private val showErrorDialogState = mutableStateOf(false)
    private val showContinueFluxoVendaDialogState = mutableStateOf(false)
    private val showRefazerFluxoQrCodeDialogState = mutableStateOf(false)

    private val showErroAoIniciarCarrinhoState = mutableStateOf(false)
    private var erroAoIniciarCarrinhoMsg = ""
    private val showSelecaoTipoDocumentoFiscalState = mutableStateOf(false)
    private val showInfoDialogState = mutableStateOf(false)
    private var infoDialogMsg = ""
    private var dialogOpen = false
    private val showLoadingPresetState = mutableStateOf(false)
    private var presetStatus = ""
    private var resgateProdutoAbastece = false
    private var presetController: PresetController? = null
    private var authorizationDialogErrorFinalizarOSJetOil = false
    private val showConfirmDialogState = mutableStateOf(false)
    private var confirmDialogTitle = "Info"
    private var confirmDialogMsg = "Ok!"
    /**
     * The default action only hides the dialog. Replace it before showing the dialog to run
     * something else on confirm.
     */
    private var confirmDialogCallBack: () -> Unit = { setShowConfirmDialog(false) }
    private val showAbastecimentoBloqueadoPorTempoDialogState = mutableStateOf(false)
    /**
     * The leading newline and padding spaces are part of the text and appear as written when
     * shown.
     */
    private var abastecimentoBloqueadoPorTempoMsg = "\n" +
            "        Este abastecimento está bloqueado por tempo, só pode ser vendido a prazo com autorização.\n" +
            "    "
    /**
     * A null value means the info dialog has no extra action on cancel.
     */
    private var cancelInfoDialog: (() -> Unit)? = null
    private val showCashBackCibusState = mutableStateOf(false)
    private val showNoveNovePopDialogState = mutableStateOf<Boolean>(false)
    private val retornoNoveNovePopState = mutableStateOf<Any?>(null)

    private val showSimpleInfoDialogState = mutableStateOf(false)
    private var titleInfoDialog = "Atenção!"
    private var contentInfoDialog = "Deseja aplicar o desconto na venda?"
    /**
     * Like the confirm callback, the default only hides the simple info dialog.
     */
    private var confirmInfoDialog: () -> Unit = { setShowSimpleInfoDialog(false) }
    private val showGas4UsDialogState = mutableStateOf(false)

    private val venderSomenteProdutosState = mutableStateOf(false)

    private val formaPagtoSwipeState = mutableStateOf(0)

    private val isSwipeState = mutableStateOf(false)
    private val fluxoPresetState = mutableStateOf(false)

    /**
     * Totals are kept as display strings. Parse them before doing arithmetic.
     */
    private val totalState = mutableStateOf("0")
    private val restanteState = mutableStateOf("0")
    private val titleState = mutableStateOf("Pagamentos")
    private val detailsListState = mutableStateOf<List<Any>>(emptyList())
    private val loadingState = mutableStateOf(false)
    private val prazoSelectedState = mutableStateOf<Prazo?>(null)
    private val operadoraQrCodeSelectedState = mutableStateOf<OperadoraQrCode?>(null)
    private var messageErrorDialog = ""

    /**
     * BigDecimal keeps the discount in exact decimal units. It starts at zero until a discount is
     * applied.
     */
    private var valorTotalDescontoOSJetOil: BigDecimal = BigDecimal.ZERO

    private val cpfClienteState = mutableStateOf("")
    private val telefoneClienteState = mutableStateOf("")

    private val showFidelidadeApetrusState = mutableStateOf(false)
}
