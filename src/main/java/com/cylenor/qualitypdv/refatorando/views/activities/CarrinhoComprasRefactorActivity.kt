/*
 * Wires the cart's view model and turns its signals into screens. onCreate hands the view model a
 * TransacaoBusiness and the PROMOFLEX read signal, and on first creation also a PresetController
 * and the intent's sale. It then registers the observers and composes. Each observer starts a
 * screen for result under a fixed request code. onActivityResult sends each code back to a
 * view-model method, so a launch and its handler must agree on the code. startActivityComprovante
 * chooses which loyalty screen, if any, comes before the receipt, and onBackPressed decides
 * whether the screen can be left.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.administradora.AdministradorasActivity
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.contrato.transacao.TransacaoBusiness
import com.cylenor.qualitypdv.crmbonus.CRMBonusActivity
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.kmv.PontuaKmvActivity
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.ClienteLimitesDialogParams
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.montarPrazo
import com.cylenor.qualitypdv.preset.PresetController
import com.cylenor.qualitypdv.produto.FiltroProdutoActivity
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.utils.FluxoFidelimaxEnum
import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import com.cylenor.qualitypdv.refatorando.views.cards.PagamentoCard
import com.cylenor.qualitypdv.refatorando.views.components.Rodape
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.ClienteLimitesDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.CustomAlertDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.DescontoDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.GenericInputDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.NoveNovePopDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.ParcelaPagamentoCarrinho
import com.cylenor.qualitypdv.refatorando.views.dialogs.QRCodeValorCarrinho
import com.cylenor.qualitypdv.refatorando.views.dialogs.QrCodeOptions
import com.cylenor.qualitypdv.refatorando.views.dialogs.SelecaoTipoDocumentoFiscalDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.SelecaoTipoVoucherDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.SimpleInfoDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.SolicitaAutorizacaoFuncionarioDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.ValorPagamentoCarrinho
import com.cylenor.qualitypdv.refatorando.views.dialogs.YesNoDialog
import com.cylenor.qualitypdv.view.BarCodeScannerActivity
import com.cylenor.qualitypdv.view.DialogConstrutor
import com.cylenor.qualitypdv.view.PontuacaoMarkaActivity
import com.cylenor.qualitypdv.view.PromoFlexActivity
import com.cylenor.qualitypdv.view.WebPostoAbasteceActivity
import java.io.Serializable
import java.math.BigDecimal

/**
 * The sale/payment screen. The cart itself (start, payment terms, transactions, presets and the
 * loyalty programmes) lives in CarrinhoComprasViewModel; this screen draws its state, shows the
 * dialogs its flags ask for and opens the screens its LiveData signals name.
 */
class CarrinhoComprasRefactorActivity : ComponentActivity() {

    /**
     * Scoped to the activity through viewModels(), so the same instance outlives a rotation.
     * Everything onCreate assigns is set on that shared instance.
     */
    val carrinhoComprasViewModel: CarrinhoComprasViewModel by viewModels()

    /**
     * Owned here and handed to the view model, which raises it when the PROMOFLEX term asks for a
     * code to be read.
     */
    private val readPromoflexCode = MutableLiveData(false)

    /**
     * The order matters. The view model gets its collaborators, then the cart data, then the
     * observers are registered, and only then is the content composed, since the content reads the
     * state these steps fill.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // TransacaoBusiness holds this activity, so it is set again on every creation.
        carrinhoComprasViewModel.transacaoBusiness = TransacaoBusiness(this)
        // readPromoflexCode is a new object for each activity instance, so it is handed over on
        // every creation, not only the first.
        carrinhoComprasViewModel.setReadPromoflexCode(readPromoflexCode)
        // The cart is started from the intent only on first creation; after a configuration
        // change the view model already holds it.
        if (savedInstanceState == null) {
            // Built from the application context rather than this activity, so the instance the
            // view model keeps across recreation does not hold a destroyed activity.
            carrinhoComprasViewModel.presetController = PresetController(applicationContext)
            carrinhoComprasViewModel.loadDataFromIntent(intent)
        }
        // The observers use this activity as lifecycle owner. They are dropped when it is
        // destroyed and registered again by each new instance.
        setLiveDataObservers()
        setContent {
            // The surface uses the same colour as the section headings in PagamentosRecebidos and
            // DetalhesAdicionaisDaVenda, and shows above the white sheet with rounded top corners.
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color(0xFF00144E)
            ) {
                // A new ScreenViewContent is built and invoked on each composition. It runs
                // ScreenView with the activity as receiver.
                ScreenViewContent(this@CarrinhoComprasRefactorActivity)()
            }
        }
    }

    /**
     * Holds the activity and calls its composable ScreenView through invoke, so setContent can
     * reach the activity's member composables through a plain call.
     */
    class ScreenViewContent(private val activity: CarrinhoComprasRefactorActivity) {

        @Composable
        operator fun invoke() {
            with(activity) {
                ScreenView()
            }
        }

    }

    /**
     * Every signal is a one-shot: it is put back to its idle value once handled, so a recreated
     * activity does not act on it again.
     */
    private fun setLiveDataObservers() {
        // An empty string is the idle value. Resetting the value inside the observer fires it
        // again with "", and the empty check makes that second call do nothing.
        carrinhoComprasViewModel.showToast.observe(this) {
            if (!it.isNullOrEmpty()) {
                showToast(it)
                carrinhoComprasViewModel.showToast.value = ""
            }
        }

        carrinhoComprasViewModel.finishActivity.observe(this) {
            if (it) finalizarActivity()
        }

        // The signal names the next step after payment. It is cleared before branching, so the
        // clear cannot wipe a new value set while this one is being handled.
        carrinhoComprasViewModel.carrinhoFluxo.observe(this) {
            if (!it.isNullOrEmpty()) {
                carrinhoComprasViewModel.carrinhoFluxo.value = ""
                // Taken once here, so the Fidelimax continuation opens the receipt for the sale
                // object the view model held when the signal arrived.
                val venda = carrinhoComprasViewModel.venda
                // Each branch starts a screen for result, and onActivityResult matches the codes.
                // The receipt uses 2, or 26 for a MeuPosto score. Cashback uses
                // REQUEST_FLUXO_RESGATE_CASHBACK and goes to tratarFluxoResgateCashback. The
                // MeuPosto scanner uses 27, and a non-empty scan there goes to
                // tratarResgateCashBackMeuPosto.
                when (it) {
                    "ACTIVITY_COMPROVANTE_PONTUAR" -> {
                        // Fidelimax scores by CPF or phone before the other programmes and the
                        // receipt.
                        if (PDVApplication.contratoAtivoFidelimax) {
                            // fluxoFidelimax runs first and then calls the lambda, which goes on
                            // to the same scoring chain as the non-Fidelimax branch.
                            carrinhoComprasViewModel.fluxoFidelimax { startActivityComprovante(venda, true) }
                        } else {
                            startActivityComprovante(venda, true)
                        }
                    }
                    "ACTIVITY_COMPROVANTE" -> startActivityComprovante(venda, false)
                    "CASHBACK" -> {
                        Intent(this, WebPostoAbasteceActivity::class.java).apply {
                            putExtra("CLIENTE", venda.cliente as Serializable)
                            putExtra("VENDA", venda as Parcelable)
                            putExtra("REQUEST_CODE", Constantes.REQUEST_FLUXO_RESGATE_CASHBACK)
                            // "1" asks for a product redemption and "0" for a value one.
                            putExtra(
                                "EXTRA_TIPO_RESGATE_WEB_ABASTECE",
                                if (carrinhoComprasViewModel.resgateProdutoAbastece) "1" else "0"
                            )
                        }.also { intent -> startActivityForResult(intent, Constantes.REQUEST_FLUXO_RESGATE_CASHBACK) }
                    }
                    "MEUPOSTO CASHBACK" -> startActivityForResult(Intent(this, BarCodeScannerActivity::class.java), 27)
                }
            }
        }

        // The Gas4Us voucher is read as a QR code under 45. The scan then passes through
        // DescontoGas4Us, the same handler the typed-voucher dialog uses.
        carrinhoComprasViewModel.startGas4UsQrCode.observe(this) {
            if (it) {
                carrinhoComprasViewModel.startGas4UsQrCode.value = false
                startActivityLeituraQrCode(45)
            }
        }

        // This signal belongs to the activity, not to the view model. A read under 39 sends its
        // SCAN_RESULT to voucherPromoflex, even when the scan is empty.
        readPromoflexCode.observe(this) {
            if (it) {
                readPromoflexCode.value = false
                startActivityLeituraQrCode(39)
            }
        }

        // Each Abastece Aí mode has its own screen and request code: PIX 51, typed 50 and QR 52.
        // All three come back through tratarRetornoAbasteceAi.
        carrinhoComprasViewModel.pagamentoIpiranga.observe(this) {
            if (!it.isNullOrEmpty()) {
                carrinhoComprasViewModel.pagamentoIpiranga.value = ""
                when (it) {
                    "PIX IPIRANGA" -> startActivityAbasteceAi(AbasteceAiPixActivity::class.java, 51)
                    "ABASTECE AÍ DIGITADO" -> startActivityAbasteceAi(AbasteceAiDigitadoActivity::class.java, 50)
                    "ABASTECE AÍ QRCODE" -> startActivityAbasteceAi(AbasteceAiQrCodeActivity::class.java, 52)
                }
            }
        }

        // A non-null transaction asks for its card administrator to be registered. On RESULT_OK
        // under CADASTRO_ADMINISTRADORA, the returned transaction replaces model.transacao and is
        // added.
        carrinhoComprasViewModel.startAdmActivity.observe(this) { transacao ->
            if (transacao != null) {
                carrinhoComprasViewModel.startAdmActivity.value = null
                Intent(this, AdministradorasActivity::class.java).apply {
                    putExtra("TRANSACAO", transacao as Parcelable)
                }.also { startActivityForResult(it, Constantes.CADASTRO_ADMINISTRADORA) }
            }
        }

        carrinhoComprasViewModel.startCRMBonusActivity.observe(this) {
            if (it) {
                carrinhoComprasViewModel.startCRMBonusActivity.value = false
                Intent(this, CRMBonusActivity::class.java).apply {
                    // For example, one term with possuiPrecoEspecial and the permission off sends
                    // true. If no term has a special price, or the permission is on, it sends
                    // false.
                    putExtra("venda", carrinhoComprasViewModel.venda as Parcelable)
                    // Redeeming is blocked when a term has a special price, unless allowed.
                    putExtra(
                        "bloqueiaResgate",
                        carrinhoComprasViewModel.carrinhoModel.prazosPagamento.any { prazo -> prazo.possuiPrecoEspecial } &&
                                !PDVApplication.permiteUtilizarCrmComPrecoEspecial
                    )
                    // With isSwipe set, a return without a redemption calls pagarSwipe under
                    // REQUEST_CRM_BONUS, so the waiting swipe payment goes on.
                    putExtra("isSwipe", carrinhoComprasViewModel.isSwipe)
                }.also { startActivityForResult(it, Constantes.REQUEST_CRM_BONUS) }
            }
        }

        carrinhoComprasViewModel.startFidelimaxActivity.observe(this) {
            if (it) {
                // Fidelimax opens in its cashback-redemption flow with the whole sale value. The
                // result comes back under REQUEST_FIDELIMAX.
                carrinhoComprasViewModel.startFidelimaxActivity.value = false
                val venda = carrinhoComprasViewModel.venda
                Intent(this, FidelimaxActivity::class.java).apply {
                    putExtra("fluxo", FluxoFidelimaxEnum.RESGATE_CASHBACK)
                    putExtra("valor", venda.valorVenda)
                    // CPF and phone are sent only for an identified client. For the default client
                    // these extras are left out.
                    if (!venda.cliente.isClientePadrao()) {
                        putExtra("cpf", venda.cliente.cpf)
                        putExtra("telefone", venda.cliente.celular)
                    }
                }.also { intent -> startActivityForResult(intent, Constantes.REQUEST_FIDELIMAX) }
            }
        }

        carrinhoComprasViewModel.startPontoCashActivity.observe(this) {
            if (it) {
                carrinhoComprasViewModel.startPontoCashActivity.value = false
                // fluxoPontoCash is 37 for the balance lookup and 38 for the redemption; the
                // screen reads it as its REQUEST_CODE.
                val fluxo = carrinhoComprasViewModel.fluxoPontoCash
                // The same number serves as the request code, so onActivityResult tells the
                // balance return (37) from the redemption return (38) by it.
                Intent(this, PontoCashActivity::class.java).apply {
                    putExtra("CLIENTE", carrinhoComprasViewModel.venda.cliente as Serializable)
                    putExtra("VENDA", carrinhoComprasViewModel.venda as Parcelable)
                    putExtra("TRANSACAO", carrinhoComprasViewModel.transacao as Parcelable)
                    putExtra("REQUEST_CODE", fluxo)
                    putExtra("EXTRA_PONTOCASH_CLIENTE_INFO", carrinhoComprasViewModel.pontoCashClienteInfo as Serializable)
                }.also { intent -> startActivityForResult(intent, fluxo) }
            }
        }

        // Pro Frotas comes back under 34. On RESULT_OK its transaction replaces model.transacao
        // and is added, just as after an administrator is registered.
        carrinhoComprasViewModel.startActivityProFrotas.observe(this) {
            if (it) {
                carrinhoComprasViewModel.startActivityProFrotas.value = false
                Intent(this, ProfrotasActivity::class.java).apply {
                    putExtra("VENDA", carrinhoComprasViewModel.venda as Parcelable)
                    putExtra("TRANSACAO", carrinhoComprasViewModel.transacao as Parcelable)
                }.also { intent -> startActivityForResult(intent, 34) }
            }
        }

        // Commission linking comes back under REQUEST_VINCULA_COMISSAO, which opens the receipt
        // with scoring whatever the result code.
        carrinhoComprasViewModel.startVinculoProdutoFuncionarioActivity.observe(this) {
            if (it) {
                carrinhoComprasViewModel.startVinculoProdutoFuncionarioActivity.value = false
                Intent(this, VinculoProdutoFuncionarioActivity::class.java).apply {
                    putExtra("venda", carrinhoComprasViewModel.venda as Parcelable)
                }.also { intent -> startActivityForResult(intent, Constantes.REQUEST_VINCULA_COMISSAO) }
            }
        }

        // Web Posto Abastece is started for promotions under 41. aplicarPromocaoAbastece handles
        // the return only on RESULT_OK.
        carrinhoComprasViewModel.initFluxoPromocoesWebAbastece.observe(this) {
            if (it) {
                carrinhoComprasViewModel.initFluxoPromocoesWebAbastece.value = false
                Intent(this, WebPostoAbasteceActivity::class.java).apply {
                    putExtra("CLIENTE", carrinhoComprasViewModel.venda.cliente as Serializable)
                    putExtra("VENDA", carrinhoComprasViewModel.venda as Parcelable)
                    putExtra("REQUEST_CODE", 41)
                }.also { intent -> startActivityForResult(intent, 41) }
            }
        }
    }

    /**
     * Drawn in layers: the header, then the white sheet with totals, sale details, scrolling
     * payment terms and footer. The dialogs and loading overlays come after the sheet, so they
     * draw on top of it.
     */
    @Composable
    fun ScreenView() {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The back arrow calls onBackPressed, so it follows the same cancel, confirm or block
            // rules as the system back button.
            SnapBar(
                title = carrinhoComprasViewModel.title,
                onClick = { onBackPressed() },
                actions = {
                    // Table sales get neither option, and the preset flow has no discount.
                    if (carrinhoComprasViewModel.venda.mesaRestaurante == null) {
                        Row {
                            Image(
                                painter = painterResource(id = R.drawable.ic_cart_white),
                                contentDescription = "Adicionar produtos",
                                modifier = Modifier
                                    .size(30.dp)
                                    .clickable(onClick = StartFiltroProdutoCheck(this@CarrinhoComprasRefactorActivity))
                            )
                            if (!carrinhoComprasViewModel.fluxoPreset) {
                                Spacer(modifier = Modifier.width(10.dp))
                                Image(
                                    painter = painterResource(id = R.drawable.ic_percent),
                                    contentDescription = "Desconto",
                                    modifier = Modifier
                                        .size(30.dp)
                                        .clickable(onClick = VerificaDescontoCarrinho(this@CarrinhoComprasRefactorActivity))
                                )
                            }
                        }
                    }
                }
            )

            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                color = Color.White
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Built with the current total and remaining amount and invoked at once, so
                    // each recomposition shows the latest values.
                    TotalPagamentoCardContent(carrinhoComprasViewModel.total, carrinhoComprasViewModel.restante)()
                    DetalhesDaVenda()
                    // weight(1f) gives the payment terms all the height left after the totals and
                    // the details list. This keeps the footer at the bottom of the sheet.
                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        content = FormasDePagaMentoItems(this@CarrinhoComprasRefactorActivity)
                    )
                    Rodape(context = this@CarrinhoComprasRefactorActivity)
                }
            }
        }

        Dialogs()

        // Both overlays can show together. The general loading overlay is composed last, so it
        // sits above the preset status overlay.
        if (carrinhoComprasViewModel.showLoadingPreset) {
            TransparentLoadScreen(carrinhoComprasViewModel.presetStatus)
        }
        if (carrinhoComprasViewModel.loading) {
            TransparentLoadScreen()
        }
    }

    @Composable
    fun DetalhesDaVenda() {
        // Capped at 220.dp, so a long list of sale details scrolls in its own area instead of
        // pushing the payment terms off the screen.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 220.dp)
        ) {
            // A single lazy item whose content comes from DetalhesDaVendaItem, invoked with the
            // item scope as its argument.
            item { DetalhesDaVendaItem(this@CarrinhoComprasRefactorActivity)(this) }
        }
    }

    @Composable
    fun PagamentosRecebidos() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 5.dp)
        ) {
            Text(
                text = "Pagamentos recebidos",
                color = Color(0xFF00144E),
                fontSize = 14.sp,
                fontWeight = FontWeight.W600
            )
            // The dashed divider uses 10-pixel dashes and 10-pixel gaps, starting at phase 0.
            PagamentosRecebidosDivider(PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f))()
            // Partial payments are listed before transactions. Each kind fills a different
            // PagamentoCard parameter.
            carrinhoComprasViewModel.pagamentosParciais.forEach { PagamentoCard(dto = it) }
            carrinhoComprasViewModel.transacoes.forEach { PagamentoCard(transacao = it) }
        }
    }

    @Composable
    fun DetalhesAdicionaisDaVenda() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 5.dp)
        ) {
            Text(
                text = "Detalhes da venda",
                color = Color(0xFF00144E),
                fontSize = 14.sp,
                fontWeight = FontWeight.W600
            )
            DetalhesAdicionaisDaVendaCanvas(PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f))()
            // Each detail string becomes one line of grey text, in list order.
            carrinhoComprasViewModel.detailsList.forEach {
                Text(text = it, color = Color(0xFF646464), fontSize = 14.sp)
            }
        }
    }

    /**
     * Each dialog is composed while its view-model flag is set; the callbacks clear the flag.
     */
    @Composable
    fun Dialogs() {
        val model = carrinhoComprasViewModel
        val activity = this@CarrinhoComprasRefactorActivity

        if (model.alertDialog) {
            CustomAlertDialog(
                setShowDialog = SetAlertDialog(model),
                text = model.typeAlertDialog?.msg ?: "",
                onClickYes = ConfirmAlert(model),
                onClickNo = CancelAlert(model)
            )
        }
        if (model.selecionarTipoVoucherDialog) {
            SelecaoTipoVoucherDialog(
                onClose = SetSelecionarTipoVoucherDialog(model),
                onConfirmar = VoucherSelected(model, activity)
            )
        }
        // prazoSelected!! needs a term to be chosen before valorDialog is raised. A null there
        // throws during composition.
        if (model.valorDialog) {
            ValorPagamentoCarrinho(
                setShowDialog = SetValorDialogListener(model),
                onClickConfirm = ValorParcialListener(model),
                prazo = model.prazoSelected!!
            )
        }
        if (model.parcelaDialog) {
            ParcelaPagamentoCarrinho(
                setShowDialog = SetParcelaDialog(model),
                onClickConfirm = ParcelaSelected(model, activity)
            )
        }
        if (model.qrCodeOptionsDialog) {
            QrCodeOptions(
                setShowDialog = SetQrCodeOptionsDialog(model),
                operadoras = model.operadorasQrCode,
                onClick = FluxoQrCode(model)
            )
        }
        if (model.qrCodeValorDialog) {
            // The entry is capped at the value of the term the current transaction was built from.
            // The Ipiranga dialog below uses the same cap.
            QRCodeValorCarrinho(
                setShowDialog = SetQrCodeValorDialogListener(model),
                onClickConfirm = QrCodeValorListener(model, activity),
                maxValue = model.transacao.prazo.valor
            )
        }
        if (model.ipirangaValorDialog) {
            QRCodeValorCarrinho(
                setShowDialog = SetIpirangaValorDialogListener(model),
                onClickConfirm = IpirangaValorListener(model),
                maxValue = model.transacao.prazo.valor
            )
        }
        // The message text is itself the flag: a non-empty text shows the dialog.
        if (model.showAbasteceAiDialog.isNotEmpty()) {
            ConfirmDialog(
                title = "Atenção",
                message = model.showAbasteceAiDialog,
                callback = AbasteceAiCanceladoListener(model)
            )
        }
        if (model.showDescontoDialog) {
            DescontoDialog(
                confirmCallBack = DescontoAplicadoListener(model),
                cancelCallBack = DescontoCanceladoListener(model, activity),
                valorRestante = model.venda.valorVenda
            )
        }
        if (model.showPostoAkiDialog) {
            GenericInputDialog(
                descricao = "Informe o código PostoAki",
                confirmCallBack = PostoAkiConfirmadoListener(model),
                cancelCallback = PostoAkiCanceladoListener(model)
            )
        }
        if (model.showGas4UsDialog) {
            GenericInputDialog(
                descricao = "Informe o voucher Gas4Us",
                confirmCallBack = DescontoGas4Us(model),
                cancelCallback = HideGas4UsDialog(model)
            )
        }
        if (model.showFidelidadeApetrus) {
            GenericInputDialog(
                descricao = "Informe o código Apetrus",
                confirmCallBack = ValidarCodigoApetrus(model),
                cancelCallback = HideFidelidadeApetrus(model)
            )
        }
        // Cibus is handled inline. The flag is cleared before the redemption starts, so the dialog
        // closes whatever the outcome.
        if (model.showCashBackCibus) {
            GenericInputDialog(
                descricao = "Informe o voucher Cibus",
                confirmCallBack = {
                    model.showCashBackCibus = false
                    model.efetuarResgateCashBackCibus(it)
                },
                cancelCallback = { model.showCashBackCibus = false }
            )
        }
        // The CPF is entered on a numeric keyboard, capped at 11 characters, which is a CPF's
        // digit count without separators.
        if (model.showGetNetPremmia) {
            GenericInputDialog(
                descricao = "Favor Informar CPF PREMMIA",
                confirmCallBack = GetNetPremmiaConfirmadoListener(model, activity),
                cancelCallback = GetNetPremmiaCanceladoListener(model, activity),
                keyBoardType = KeyboardType.Number,
                inputMaxSize = 11
            )
        }
        // toInt keeps the low 32 bits of the Long sale id.
        if (model.showNoveNovePopDialog) {
            NoveNovePopDialog(
                showToast = { showToast(it) },
                idVenda = model.venda.id.toInt(),
                onClose = HandleNoveNovePopResult(model, activity)
            )
        }
        // Title, content and both button actions are read from the view model at composition, so
        // they must be set there together with the flag.
        if (model.showSimpleInfoDialog) {
            SimpleInfoDialog(
                title = model.titleInfoDialog,
                content = model.contentInfoDialog,
                onCancelar = model.cancelInfoDialog,
                onConfirmar = model.confirmInfoDialog
            )
        }
        // A null client limit is shown as zero, while temLimiteCadastrado is false. This lets the
        // parameters tell a missing limit from a limit of zero.
        if (model.showClienteLimiteDialog) {
            val cliente = model.venda.cliente
            ClienteLimitesDialog(
                ClienteLimitesDialogParams(
                    limiteValido = cliente.limite ?: BigDecimal.ZERO,
                    limiteLitroValido = cliente.limite_litro ?: BigDecimal.ZERO,
                    volumeAbastecimento = volumeAbastecido(),
                    valorTransacao = model.transacao.valorTransacao,
                    temLimiteCadastrado = cliente.limite != null,
                    temLimiteLitroCadastrado = cliente.limite_litro != null,
                    confirmCallBack = HideClienteLimiteDialogAndAuthorize(model),
                    cancelCallBack = HideClienteLimiteDialog(model)
                )
            )
        }
        // Vehicle limits count as registered only when the flag is "S". Any other value, or no
        // vehicle at all, gives false with zero limits.
        if (model.showVeiculoClienteLimiteDialog) {
            val veiculo = model.carrinhoModel.veiculoCliente
            ClienteLimitesDialog(
                ClienteLimitesDialogParams(
                    limiteValido = veiculo?.vlLimiteReal ?: BigDecimal.ZERO,
                    limiteLitroValido = veiculo?.vlLimiteLitrosReal ?: BigDecimal.ZERO,
                    volumeAbastecimento = volumeAbastecido(),
                    valorTransacao = model.transacao.valorTransacao,
                    temLimiteCadastrado = veiculo?.flagLimiteCredito == "S",
                    temLimiteLitroCadastrado = veiculo?.flagLimiteLitros == "S",
                    confirmCallBack = HideVeiculoClienteLimiteDialogAndAuthorize(model),
                    cancelCallBack = HideVeiculoClienteLimiteDialog(model)
                )
            )
        }
        if (model.showSolicitarAutorizacaoDialog) {
            SolicitaAutorizacaoFuncionarioDialog(callback = VerifyFuncionarioPermissao(model))
        }
        if (model.showContinueFluxoVendaDialog) {
            YesNoDialog(
                setShowDialog = ContinueFluxoVendaListener(model),
                title = "Atenção",
                message = model.messageErrorDialog,
                cancelCallBack = HideContinueFluxoVendaDialog(model),
                confirmCallBack = SetAuthorizationDialogErrorFinalizarOsJetOil(model)
            )
        }
        // Retry reopens the scanner under 26, so the new scan is scored again by
        // tratarPontuacaoMeuPosto. Declining opens the receipt without scoring.
        if (model.showRefazerFluxoQrCodeDialog) {
            YesNoDialog(
                setShowDialog = { model.showRefazerFluxoQrCodeDialog = it },
                title = "Atenção",
                message = "Não foi possivel pontuar\nDeseja tentar novamente?",
                cancelCallBack = { startActivityComprovante(model.venda, false) },
                confirmCallBack = { startActivityForResult(Intent(activity, BarCodeScannerActivity::class.java), 26) }
            )
        }
        // The error dialog's dismissal is handled by ErroDialogDismissListener, which receives
        // both the view model and this activity.
        if (model.showErrorDialog) {
            ConfirmDialog(message = model.messageErrorDialog, callback = ErroDialogDismissListener(model, activity))
        }
        // A failure while starting the cart is shown, and its dismissal goes to
        // FinalizarActivityAfterError.
        if (model.showErroAoIniciarCarrinho) {
            ConfirmDialog(message = model.erroAoIniciarCarrinhoMsg, callback = FinalizarActivityAfterError(model, activity))
        }
        if (model.showSelecaoTipoDocumentoFiscal) {
            SelecaoTipoDocumentoFiscalDialog(callback = SelectTipoDocumentoFiscal(model))
        }
        if (model.showInfoDialog) {
            ConfirmDialog(title = "Atenção", message = model.infoDialogMsg, callback = HideInfoDialog(model))
        }
        if (model.showAbastecimentoBloqueadoPorTempoDialog) {
            ConfirmDialog(
                title = "Atenção",
                message = model.abastecimentoBloqueadoPorTempoMsg,
                callback = HideAbastecimentoBloqueadoDialog(model)
            )
        }
        // A generic dialog whose title, message and callback all come from the view model, so one
        // flag can serve many confirmations.
        if (model.showConfirmDialog) {
            ConfirmDialog(
                title = model.confirmDialogTitle,
                message = model.confirmDialogMsg,
                callback = model.confirmDialogCallBack
            )
        }
    }

    /**
     * Litres in the sale: the sum of all item quantities, e.g. items of 20 and 15 give 35.
     */
    private fun volumeAbastecido(): BigDecimal =
        carrinhoComprasViewModel.venda.itens.map { it.quantidade }.fold(BigDecimal.ZERO, BigDecimal::add)

    /**
     * Routes each returning screen by request code to the view model. The codes must match the
     * launches in this class and in the observers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val model = carrinhoComprasViewModel
        // A client chosen on the product screens comes back marked with REQUEST_CLIENTE_ID 11.
        if (requestCode != 5 && data?.getIntExtra("REQUEST_CLIENTE_ID", 0) == Constantes.REQUEST_CLIENTE_ID) {
            // The client is applied and the fiscal type check runs again. The method then returns,
            // so no request-code branch sees this result.
            model.atualizarCliente(data.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente())
            model.validarTipoFiscalVenda()
            return
        }
        // Empty when there is no data or no scan, so branches for scanner requests can test
        // isNotEmpty.
        val scanContent: String = data?.getStringExtra("SCAN_RESULT") ?: ""
        when (requestCode) {
            // The receipt, or the loyalty screen in front of it, is done: the sale is over.
            2 -> finalizarActivity()
            // The product picker's return. Request 5 is left out of the early client branch, so a
            // client returned here is applied and the chosen products are still added. Missing
            // lists are passed as empty.
            5 -> {
                if (data?.hasExtra("CLIENTE") == true) {
                    model.atualizarCliente(data.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente())
                    model.validarTipoFiscalVenda()
                }
                model.adicionarProdutos(
                    data?.getParcelableArrayListExtra<Produto>("PRODUTOS") ?: ArrayList(),
                    data?.getParcelableArrayListExtra<Produto>("PRODUTOS_VARIAVEIS") ?: ArrayList()
                )
            }
            Constantes.REQUEST_FLUXO_RESGATE_CASHBACK -> model.tratarFluxoResgateCashback(data, resultCode)
            Constantes.REQUEST_FLUXO_QRCODE -> {
                if (resultCode == RESULT_OK) {
                    // A missing TRANSACAO extra gives an empty Transacao, which is still passed to
                    // AdicionarTransacaoCartao1.
                    AdicionarTransacaoCartao1(data?.getParcelableExtra("TRANSACAO") ?: Transacao(), this)()
                } else {
                    showToast("Transação cancelada")
                }
            }
            Constantes.CADASTRO_ADMINISTRADORA -> {
                if (resultCode == RESULT_OK) {
                    model.transacao = data?.getParcelableExtra("TRANSACAO") ?: Transacao()
                    model.adicionarTransacao()
                }
            }
            // Back from the scanner (16) skips the MeuPosto score.
            26 -> if (resultCode == 16) startActivityComprovante(model.venda, false) else model.tratarPontuacaoMeuPosto(scanContent)
            27 -> if (scanContent.isNotEmpty()) model.tratarResgateCashBackMeuPosto(scanContent)
            Constantes.REQUEST_CRM_BONUS -> {
                // valorResgatado arrives as text and defaults to "0". Text that is not numeric
                // would throw in the BigDecimal constructor.
                val bonus = BigDecimal(data?.getStringExtra("valorResgatado") ?: "0")
                // A redemption needs RESULT_OK and a positive value. For example, "12.50" redeems
                // 12.50 with the returned orderId, while "0" falls through to the swipe check.
                if (resultCode == RESULT_OK && bonus > BigDecimal.ZERO) {
                    model.venda.cliente.celular = data?.getStringExtra("numeroCelular")
                    model.efetivarResgateCRMBonus(bonus, data?.getLongExtra("orderId", 0L) ?: 0L)
                } else if (model.isSwipe) {
                    // The swipe payment waited for the CRM Bonus screen.
                    model.pagarSwipe()
                }
            }
            // Commission linking is done, so the receipt opens with scoring whatever the result
            // code.
            Constantes.REQUEST_VINCULA_COMISSAO -> startActivityComprovante(model.venda, true)
            34 -> {
                if (resultCode == RESULT_OK) {
                    model.transacao = data?.getParcelableExtra("TRANSACAO") ?: Transacao()
                    model.adicionarTransacao()
                }
            }
            // 37 is the PontoCash balance lookup started by the startPontoCashActivity observer.
            37 -> {
                if (resultCode == RESULT_OK) {
                    model.onSaldoPontoCashConsultado(data)
                } else if (model.carrinhoModel.status == "C") {
                    // The sale is paid and the client chose not to identify: go on to the receipt.
                    startActivityComprovante(model.venda, true)
                }
            }
            // 38 is the PontoCash redemption. Its data is applied only on RESULT_OK.
            38 -> if (resultCode == RESULT_OK) model.tratarFluxoResgatePontoCash(data)
            39 -> model.voucherPromoflex(scanContent)
            41 -> if (resultCode == RESULT_OK) model.aplicarPromocaoAbastece(data)
            // The scanned Gas4Us voucher goes through the same handler as the typed one, even when
            // the scan is empty.
            45 -> DescontoGas4Us(model)(scanContent)
            50, 51, 52 -> tratarRetornoAbasteceAi(resultCode, data)
            Constantes.REQUEST_FIDELIMAX -> {
                // The double goes through its string form into BigDecimal, so 5.1 becomes 5.1 and
                // not the long binary expansion of the double.
                val cashback = data?.getDoubleExtra("cashback", 0.0) ?: 0.0
                if (resultCode == RESULT_OK) {
                    model.cpfCliente = data?.getStringExtra("cpfCliente") ?: ""
                    model.telefoneCliente = data?.getStringExtra("telefoneCliente") ?: ""
                }
                // The cashback test does not check the result code. CPF and phone are stored only
                // on RESULT_OK.
                if (cashback > 0.0) {
                    model.efetivarResgateFidelimax(BigDecimal(cashback.toString()))
                } else if (model.isSwipe) {
                    // The swipe payment waited for the Fidelimax screen.
                    model.pagarSwipe()
                }
            }
            Constantes.REQUEST_FLUXO_PREMMIA_GETNET -> model.tratarFluxoPremmiaGetNet(data)
            // The GetNet card payment screen started by the operadora.
            10001 -> {
                // A missing transaction is treated as a failure, just like a cancelled result.
                val transacao: Transacao? = data?.getParcelableExtra("TRANSACAO")
                if (resultCode == RESULT_OK && transacao != null) {
                    model.onTransacionouOperadora(transacao)
                } else {
                    model.transacaoBusiness.falhaTransacao()
                }
            }
        }
    }

    /**
     * Abastece Aí (QR, PIX or typed) returns the Ipiranga transaction, and with QR or typed codes
     * also the part the client pays in cash; that part is posted as a DINHEIRO payment when
     * automatic posting is on.
     */
    private fun tratarRetornoAbasteceAi(resultCode: Int, data: Intent?) {
        val model = carrinhoComprasViewModel
        if (resultCode != RESULT_OK) {
            showToast("Transação cancelada")
            return
        }
        val transacao: Transacao = data?.getParcelableExtra("TRANSACAO") ?: Transacao()
        // Setting this flag keeps the KMV branch of startActivityComprovante from choosing this
        // sale.
        model.venda.flVendaAbasteceAi = true
        // The cash part arrives as text. An absent or non-numeric value gives zero, while "30.00"
        // gives 30.00.
        val valorDinheiro = data?.getStringExtra("ABASTECE_AI_DINHEIRO")?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val prazoDinheiro = montarPrazo("DINHEIRO", valorDinheiro, valorDinheiro, Cliente())
        // Cash is posted first only when automatic posting is on, the cash part is positive and
        // montarPrazo built a term. Otherwise only the Ipiranga transaction is added.
        if (PDVApplication.permiteLancamentoAutomaticoAbasteceAi && valorDinheiro > BigDecimal.ZERO && prazoDinheiro != null) {
            // The cash transaction is built for the whole cash value of its term, against the
            // current cart.
            model.transacao = Transacao.montaTransacao(prazoDinheiro, prazoDinheiro.valor, model.carrinhoModel)
            // The Ipiranga transaction is added only after the cash one is saved.
            model.adicionarTransacao(AdicionarTransacaoCartao2(transacao, this))
        } else {
            AdicionarTransacaoCartao2(transacao, this)()
        }
    }

    /**
     * Each Abastece Aí screen receives the sale, the current transaction and the chosen QR
     * operator. Its result returns under the given code.
     */
    private fun startActivityAbasteceAi(activity: Class<*>, requestCode: Int) {
        Intent(this, activity).apply {
            putExtra("VENDA", carrinhoComprasViewModel.venda as Parcelable)
            putExtra("TRANSACAO", carrinhoComprasViewModel.transacao as Parcelable)
            putExtra("EXTRA_OPERADORA_QR_CODE", carrinhoComprasViewModel.operadoraQrCodeSelected as Parcelable?)
        }.also { startActivityForResult(it, requestCode) }
    }

    private fun startActivityLeituraQrCode(requestCode: Int) {
        Intent(this, BarCodeScannerActivity::class.java).apply {
            // QR_CODE true asks the scanner for a QR read. The text comes back as SCAN_RESULT
            // under the given request code.
            putExtra("QR_CODE", true)
        }.also { startActivityForResult(it, requestCode) }
    }

    fun startActivityQrCode() {
        // The QR payment screen comes back under REQUEST_FLUXO_QRCODE. On RESULT_OK its card
        // transaction is added.
        Intent(this, QrCodeActivity::class.java).apply {
            putExtra("VENDA", carrinhoComprasViewModel.venda as Parcelable)
            putExtra("TRANSACAO", carrinhoComprasViewModel.transacao as Parcelable)
            putExtra("EXTRA_OPERADORA_QR_CODE", carrinhoComprasViewModel.operadoraQrCodeSelected as Parcelable?)
        }.also { startActivityForResult(it, Constantes.REQUEST_FLUXO_QRCODE) }
    }

    /**
     * Opens the product picker; it returns the chosen products under request code 5.
     */
    fun startFiltroProdutoActivity() {
        Intent(this, FiltroProdutoActivity::class.java).apply {
            // The cart's current products and variable kits are passed, so the picker receives the
            // existing selection.
            putParcelableArrayListExtra("PRODUTOS", carrinhoComprasViewModel.produtos)
            putParcelableArrayListExtra("PRODUTOS_VARIAVEIS", ArrayList(carrinhoComprasViewModel.kitsVariaveis))
            putExtra("vender_produtos", carrinhoComprasViewModel.venderSomenteProdutos)
            putExtra("CLIENTE", carrinhoComprasViewModel.venda.cliente as Serializable)
            putExtra("REQUEST_CODE", 5)
            if (carrinhoComprasViewModel.isFluxoRps()) {
                putExtra("EXTRA_FLUXO", 25)
            }
        }.also { startActivityForResult(it, 5) }
    }

    /**
     * With pontuar, the loyalty programme in use scores the sale first (in this order: Premmia,
     * Marka, MeuPosto, Web Posto Abastece, KMV, Promoflex, PostoAki, Cibus); each of those screens
     * opens the receipt itself. Request 2 comes back when the receipt is done.
     */
    fun startActivityComprovante(venda: Venda, pontuar: Boolean) {
        // Premmia asks for the CPF only when cash was paid.
        if (PDVApplication.utilizaPremmia
            && pontuar
            && venda.getValPagtosDinheiro() > BigDecimal.ZERO
            && PDVApplication.tipoTef == "GETNET"
        ) {
            // fluxoPremmia takes over here. No screen is started, and the receipt is left to that
            // flow.
            carrinhoComprasViewModel.fluxoPremmia()
            return
        }
        // isVendaMeuPosto != true treats null as not yet a MeuPosto sale. Code 26 is used only
        // when MeuPosto applies and Marka is off, because with Marka on the Marka branch wins.
        // That way the scanner's return reaches tratarPontuacaoMeuPosto. Every other case uses 2,
        // which finishes the cart.
        val meuPosto = PDVApplication.utilizaMeuPosto && pontuar && venda.isVendaMeuPosto != true
        // The first matching branch wins. With Marka active, no later programme is chosen, even
        // when its own conditions also hold.
        Intent(
            this,
            when {
                PDVApplication.utilizaMARKA && pontuar -> PontuacaoMarkaActivity::class.java
                meuPosto -> BarCodeScannerActivity::class.java
                PDVApplication.permiteCashBack && pontuar && PDVApplication.usaCashBackCampanha -> WebPostoAbasteceActivity::class.java
                PDVApplication.permiteInformarKmVantagens && pontuar && !venda.flVendaAbasteceAi && carrinhoComprasViewModel.carrinhoModel.isAptoPontuarKmv -> PontuaKmvActivity::class.java
                PDVApplication.utilizaPromoflex && pontuar && venda.idVendaPromoflex.isNullOrEmpty() -> PromoFlexActivity::class.java
                PDVApplication.utilizaPostoAKi && PDVApplication.contratoAtivoPostoAki && pontuar -> PontuarPostoAkiActivity::class.java
                PDVApplication.utilizaCibus && pontuar -> CibusActivity::class.java
                else -> ComprovanteRefactorActivity::class.java
            }
        ).apply {
            putExtra("CLIENTE", venda.cliente as Serializable)
            putExtra("VENDA", venda as Parcelable)
            // MESA comes from the view model's sale, not from the venda argument.
            putExtra("MESA", carrinhoComprasViewModel.venda.mesaRestaurante as Parcelable?)
        }.also { startActivityForResult(it, if (meuPosto && !PDVApplication.utilizaMARKA) 26 else 2) }
    }

    /**
     * Ends the cart with RESULT_OK, handing the table back to the table screens.
     */
    fun finalizarActivity() {
        // The MESA extra is added only for a table sale. setResult comes before finish, so the
        // caller receives RESULT_OK and the table.
        Intent().apply {
            if (carrinhoComprasViewModel.venda.mesaRestaurante != null) {
                putExtra("MESA", carrinhoComprasViewModel.venda.mesaRestaurante as Parcelable?)
            }
            setResult(RESULT_OK, this)
            finish()
        }
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * A sale without payments is cancelled on the server before the screen closes. Once paid, a
     * preset sale asks whether to leave the preset, and a table sale may leave its partial
     * payments on the table; any other sale has to be concluded.
     */
    override fun onBackPressed() {
        val model = carrinhoComprasViewModel
        when {
            // The cancel check comes first, so a cancellable sale is cancelled even in the preset
            // or table flows. finish runs only in the cancellation callback.
            model.checkPermiteCancelar() -> model.cancelarVenda { finish() }
            model.fluxoPreset -> {
                // The preset exit is confirmed through the shared alert dialog. Its answers go to
                // ConfirmAlert and CancelAlert.
                model.typeAlertDialog = CarrinhoComprasViewModel.TypeAlertDialog.CONFIRMAR_SAIDA_PRESET
                model.alertDialog = true
            }
            // The answer is handled by PerguntarPagamentoParcialCallback, which is built with this
            // activity.
            model.venda.mesaRestaurante != null -> DialogConstrutor.criarYesNoQuestionDialog(
                this,
                "Atenção",
                "Deseja sair mantendo os pagamentos parciais na mesa?",
                PerguntarPagamentoParcialCallback(this)
            ).show()
            else -> showToast("Necessário concluir a venda.")
        }
    }
}
