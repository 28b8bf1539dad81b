package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.contrato.transacao.TransacaoBusiness
import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.dto.NoveNovePopDto
import com.cylenor.qualitypdv.preset.PresetController
import java.math.BigDecimal

/**
 * Holds the cart screen's dialog flags and display values. Each public property reads and writes a
 * private Compose MutableState, so assigning it recomposes whatever reads it. None of the lateinit
 * states is assigned in this class, so touching any delegating property before its backing state
 * is set throws UninitializedPropertyAccessException.
 */
class CarrinhoComprasViewModel : ViewModel() {

    /**
     * Nullable and null by default; callers must handle the case where no preset controller has
     * been attached.
     */
    var presetController: PresetController? = null

    /**
     * A plain Boolean, not backed by MutableState, so changing it does not trigger recomposition.
     */
    var dialogOpen = false

    /**
     * Must be assigned before first use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transacaoBusiness: TransacaoBusiness

    private lateinit var selecionarTipoVoucherDialogState: MutableState<Boolean>

    private lateinit var qrCodeValorDialogState: MutableState<Boolean>

    private lateinit var ipirangaValorDialogState: MutableState<Boolean>

    private lateinit var qrCodeOptionsDialogState: MutableState<Boolean>

    private lateinit var parcelaDialogState: MutableState<Boolean>

    private lateinit var valorDialogState: MutableState<Boolean>

    private lateinit var alertDialogState: MutableState<Boolean>

    /**
     * Null means no alert type is chosen. It is stored apart from alertDialogState, so the flag
     * and the type can be set independently.
     */
    private lateinit var typeAlertDialogState: MutableState<TypeAlertDialog?>

    /**
     * Holds a String rather than a Boolean, unlike the other show* states. Its getter has no null
     * or empty check.
     */
    private lateinit var showAbasteceAiDialogState: MutableState<String>

    private lateinit var showClienteLimiteDialogState: MutableState<Boolean>

    private lateinit var showVeiculoClienteLimiteDialogState: MutableState<Boolean>

    private lateinit var showSolicitarAutorizacaoDialogState: MutableState<Boolean>

    private lateinit var showInfoDialogState: MutableState<Boolean>

    /**
     * Plain fields like this are not observable. Set the text before raising the matching show*
     * flag, so the first composition of the dialog reads the new text.
     */
    var infoDialogMsg: String = ""
    var messageErrorDialog = ""
    /**
     * Declared above its backing field, and like every delegate here it fails until
     * showNoveNovePopDialogState is assigned.
     */
    var showNoveNovePopDialog: Boolean
        get() = showNoveNovePopDialogState.value
        set(value) {
            this.showNoveNovePopDialogState.value = value
        }
    private lateinit var showNoveNovePopDialogState: MutableState<Boolean>

    /**
     * Null when there is no cancel action, so callers must invoke it null-safely.
     */
    var cancelInfoDialog: (() -> Unit)? = null

    private lateinit var showCashBackCibusState: MutableState<Boolean>

    private lateinit var detailsListState: MutableState<List<String>>

    private lateinit var titleState: MutableState<String>

    private lateinit var showGetNetPremmiaState: MutableState<Boolean>

    private lateinit var showErrorDialogState: MutableState<Boolean>

    var resgateProdutoAbastece = false

    private lateinit var showConfirmDialogState: MutableState<Boolean>

    var confirmDialogTitle: String = ""

    var confirmDialogMsg: String = ""

    private lateinit var totalState: MutableState<String>

    private lateinit var restanteState: MutableState<String>

    /**
     * Defaults to a no-op, so confirming with no callback set does nothing. The lambda stays in
     * place after the dialog closes until it is replaced.
     */
    var confirmDialogCallBack: () -> Unit = {}

    /**
     * Uses LiveData instead of Compose state, so observers get each posted Transacao through their
     * lifecycle rather than through recomposition.
     */
    val startAdmActivity: MutableLiveData<Transacao> = MutableLiveData()

    var authorizationDialogErrorFinalizarOSJetOil: Boolean = false

    /**
     * Null when no total has been computed; a zero BigDecimal is a separate, valid value.
     */
    var valorTotalDescontoOSJetOil: BigDecimal? = null

    private lateinit var cpfClienteState: MutableState<String>

    private lateinit var telefoneClienteState: MutableState<String>

    private lateinit var showFidelidadeApetrusState: MutableState<Boolean>

    private lateinit var retornoNoveNovePopState: MutableState<NoveNovePopDto?>

    private lateinit var isSwipeState: MutableState<Boolean>

    private lateinit var showPostoAkiDialogState: MutableState<Boolean>

    private lateinit var showContinueFluxoVendaDialogState: MutableState<Boolean>

    private lateinit var showRefazerFluxoQrCodeDialogState: MutableState<Boolean>


    private lateinit var showErroAoIniciarCarrinhoState: MutableState<Boolean>

    private lateinit var showSelecaoTipoDocumentoFiscalState: MutableState<Boolean>

    private lateinit var showGas4UsDialogState: MutableState<Boolean>

    var abastecimentoBloqueadoPorTempoMsg: String = ""

    var erroAoIniciarCarrinhoMsg: String = ""

    private lateinit var prazoSelectedState: MutableState<Prazo?>

    private lateinit var operadoraQrCodeSelectedState: MutableState<OperadoraQrCode?>

    /**
     * The LiveData is supplied from outside rather than created here, so the owner and this view
     * model share one instance. Nothing in this class reads it after it is stored.
     */
    fun setReadPromoflexCode(readPromoflexCode: MutableLiveData<Boolean>){
        this.readPromoflexCode = readPromoflexCode
    }

    private lateinit var readPromoflexCode: MutableLiveData<Boolean>

    private lateinit var fluxoPresetState: MutableState<Boolean>

    var presetStatus: String = ""

    private lateinit var showLoadingPresetState: MutableState<Boolean>

    private lateinit var showSimpleInfoDialogState: MutableState<Boolean>

    var titleInfoDialog: String = ""

    var contentInfoDialog: String = ""

    var confirmInfoDialog: () -> Unit = {}

    /**
     * An Int with no range checks here; any value written through formaPagtoSwipe is stored as it
     * is.
     */
    private lateinit var formaPagtoSwipeState: MutableState<Int>

    private lateinit var venderSomenteProdutosState: MutableState<Boolean>

    /**
     * A var, so replacing the instance leaves observers attached to the old one without updates.
     */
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

    var typeAlertDialog: TypeAlertDialog?
        get() = typeAlertDialogState.value
        set(value) {
            this.typeAlertDialogState.value = value
        }

    private lateinit var showDescontoDialogState: MutableState<Boolean>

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

    private lateinit var showAbastecimentoBloqueadoPorTempoDialogState: MutableState<Boolean>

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
     * Writes go straight into state with no validation of the Int.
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
     * Kept as a String, so formatting is done by whoever writes it. No numeric value is kept here.
     */
    var total: String
        get() = totalState.value
        set(value) {
            this.totalState.value = value
        }
    /**
     * Like total, a preformatted String that is not recomputed from total.
     */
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

    /**
     * Replacing the list reference triggers recomposition. Mutating a list in place through a cast
     * would not.
     */
    var detailsList: List<String>
        get() = detailsListState.value
        set(value) {
            this.detailsListState.value = value
        }


    private lateinit var loadingState: MutableState<Boolean>

    /**
     * Unlike most setters, this one drops "this.", but it still writes to the same backing state.
     */
    var loading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }

    /**
     * Null means no term is selected. Readers must handle null before using the term.
     */
    var prazoSelected: Prazo?
        get() = prazoSelectedState.value
        set(value) {
            prazoSelectedState.value = value
        }

    /**
     * Null until an operator is chosen.
     */
    var operadoraQrCodeSelected: OperadoraQrCode?
        get() = operadoraQrCodeSelectedState.value
        set(value) {
            operadoraQrCodeSelectedState.value = value
        }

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

}
