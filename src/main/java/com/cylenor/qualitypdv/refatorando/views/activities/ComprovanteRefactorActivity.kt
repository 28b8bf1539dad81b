/*
 * Shows a receipt screen after a successful payment and runs the printing steps that follow the
 * sale, with all state held in ComprovanteViewModel. The Compose UI reads flags and sale data from
 * the view model, and its buttons and dialogs call view-model methods. The view model answers
 * through LiveData flags that setObservers turns into printing routines in this activity: sale,
 * promissória, expedition fichas, raffle coupons and generic text. Print callbacks restart the
 * view model's timer and record what was printed. isIniciandoPelaPrimeiraVez limits one-time setup
 * to the first start, and back navigation is blocked, so the screen closes only through
 * finalizarActivity.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.component.TextDrawable
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.model.impressoras.Impressora
import com.cylenor.qualitypdv.refatorando.viewmodels.ComprovanteViewModel
import com.cylenor.qualitypdv.refatorando.views.components.DashedLine
import com.cylenor.qualitypdv.refatorando.views.components.SignatureDialog
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.FidelidadeDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.SelecaoTipoDocumentoFiscalDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.YesNoDialog
import com.cylenor.qualitypdv.utils.imprimirPromissoria
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico
import com.cylenor.qualitypdv.utils.imprimirVenda
import com.cylenor.qualitypdv.utils.toBase64
import com.cylenor.qualitypdv.view.DialogConstrutor

/**
 * Holds no sale state of its own. Every value that must survive recreation lives in viewModel, and
 * each routine here either reads it or hands results back to it.
 */
class ComprovanteRefactorActivity : ComponentActivity() {

    /**
     * viewModels keeps the same instance across activity recreation, such as the one caused by the
     * orientation switch in MainContainer. That is why flags like isIniciandoPelaPrimeiraVez stay
     * valid between onCreate calls.
     */
    val viewModel: ComprovanteViewModel by viewModels<ComprovanteViewModel>()

    /**
     * The color values are ARGB longs with full alpha (the leading FF) and are passed to
     * Color(Long). The two FLOATING_CARD values are fractions of the available width and height
     * used by FloatingCard.
     */
    object ComprovanteConstants {
        const val FLOATING_CARD_WIDTH = 0.95F
        const val FLOATING_CARD_HEIGHT = 0.64F

        const val GRAY_DEEP = 0xFF646464
        const val GRAY_80 = 0xFFCCCCCC
        const val WHITE_2 = 0xFFECECEE
        const val BLUE = 0xFF00144E
        const val WHITE_SMOKE = 0xFFF5F5F5
        const val GRAY = 0xFF9A9A9A
        const val GREEN = 0xFF7EBB4F
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again on every recreation, so iniciar(intent) is guarded to run only for
        // the first instance. The flag is cleared in onStart, not here, so onStart's own
        // first-time check still sees true.
        if (viewModel.isIniciandoPelaPrimeiraVez) {
            viewModel.iniciar(intent)
        }
        // The reset runs before setObservers, so the observers attach only after the view model
        // has put its observables back to defaults.
        viewModel.resetObservablesToDefault()
        setObservers()
        setContent {
            MainContainer()
        }
    }

    override fun onStart() {
        super.onStart()
        // A promissória print can be deferred to the next start. The flag is cleared before
        // acting, so the print is attempted once per request even if onStart runs again.
        if (viewModel.imprimirPromissoriaAtrasado) {
            viewModel.imprimirPromissoriaAtrasado = false
            // Flow 2 only builds the promissória image and saves it through montarPromissoria.
            // Every other flow value goes through delegaImpressaoPromissoria, which prints locally
            // or builds the image depending on tipoTef.
            if (viewModel.fluxoPromissoria == 2) {
                viewModel.getTextoPromissoria { preAssinaturaInfo, posAssinaturaInfo ->
                    montarPromissoria(preAssinaturaInfo, posAssinaturaInfo)
                }
            } else {
                delegaImpressaoPromissoria()
            }
        }
        if (viewModel.isIniciandoPelaPrimeiraVez) {
            viewModel.carregarFichas()
        }
        // This is cleared here, after both onCreate and onStart have checked it. On the first
        // launch, iniciar and carregarFichas each run once, and neither runs after a recreation.
        viewModel.isIniciandoPelaPrimeiraVez = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one used by iniciarTelaDeIdentificacao. Other codes, and results
        // other than RESULT_OK, are ignored.
        when (requestCode) {
            1 -> {
                if (resultCode == RESULT_OK) {
                    // If the extra is missing or not a Cliente, an empty Cliente() is passed on
                    // instead of null.
                    val cliente = data?.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
                    viewModel.onRetornoIdentificacao(cliente)
                }
            }
        }
    }

    @Composable
    fun MainContainer() {
        // This is set on every recomposition. The screen is portrait normally and landscape while
        // the signature dialog is open, which leaves more width for signing.
        requestedOrientation = if (!viewModel.showAssinaturaDialog) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Color(ComprovanteConstants.BLUE)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping the bar only shows the same warning as onBackPressed, so the bar offers no
            // way out of the screen.
            SnapBar(
                actions = {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The identification icon opens the client identification screen. Its
                        // result comes back through onActivityResult with request code 1.
                        Image(
                            painter = painterResource(R.drawable.ic_identificar_venda),
                            contentDescription = "Identificar Venda",
                            modifier = Modifier
                                .size(30.dp)
                                .clickable(onClick = { iniciarTelaDeIdentificacao() })
                        )
                    }
                },
                title = "Comprovante",
                onClick = {
                    showToast("É necessário concluir a venda")
                }
            )
            MainContent()
            Dialogs()

        }
    }

    @Composable
    fun MainContent() {
        // The Box stacks two layers. The first is a light panel with rounded top corners starting
        // 100dp from the top over the blue background. The second holds the card and buttons,
        // anchored to the bottom.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 0.dp,
                        top = 100.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This column has no children. It only paints the rounded light background behind
                // the second layer.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Color(ComprovanteConstants.WHITE_SMOKE),
                            RoundedCornerShape(
                                topStart = 30.dp,
                                topEnd = 30.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                }
            }
            // Bottom arrangement pushes the card and button group down. The card takes 64% of the
            // height, and the buttons sit below it.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                FloatingCard()
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    //Posiciona os botões
                    NotaFiscalButton()
                    // The generic button asks for half of the row. The promissória button then
                    // fills what is left, because a Row measures children in order with the
                    // remaining width. In a 300dp row, each gets 150dp.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(0.8F),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        ComprovanteGenericoButton()
                        NotaPromissoriaButton()
                    }
                    FinishButton()
                }
            }
        }
    }

    @Composable
    fun Dialogs() {
        // Each block draws only while its view-model flag is set, and each dialog's buttons clear
        // or change those flags to close it.
        if (viewModel.isLoading) {
            TransparentLoadScreen(viewModel.loadingMessage)
        }
        if (viewModel.showFidelidade) {
            // Both buttons end in onFidelidadeRegistrada. Cancel marks loyalty as registered
            // without calling the registration. Confirm runs registrarFidelidade and continues
            // only from its completion callback.
            FidelidadeDialog(
                cancelCallBack = {
                    viewModel.fidelidadeRegistrada = true
                    onFidelidadeRegistrada()
                },
                confirmCallBack = {
                    viewModel.registrarFidelidade(it) {
                        onFidelidadeRegistrada()
                    }
                },
                viewModel = viewModel
            )
        }

        // The bitmap is stored, and the dialog closed, only when validateSignature accepts it.
        if (viewModel.showAssinaturaDialog) {
            // AssinaturaSalvaAction is built with this activity and the bitmap, then invoked at
            // once inside validateSignature's success callback.
            SignatureDialog(onSaveSign = {
                viewModel.validateSignature(it) {
                    AssinaturaSalvaAction(this@ComprovanteRefactorActivity, it)()
                }
            }, true)
        }

        if (viewModel.perguntarImprimir) {
            // setShowDialog is a no-op, so visibility depends only on perguntarImprimir. Both
            // buttons clear it, and only confirm continues to verificaNecessitaAssinarPromissoria.
            YesNoDialog(setShowDialog = {},
                title = "Promissória",
                message = "Deseja imprimir nota promissória?",
                cancelCallBack = {
                    viewModel.perguntarImprimir = false
                },
                confirmCallBack = {
                    viewModel.perguntarImprimir = false
                    viewModel.verificaNecessitaAssinarPromissoria()
                })
        }
        if (viewModel.showSelecaoTipoDocumentoFiscal) {
            // The chosen document type is stored on venda before identificarVenda is called, so
            // that call sees the user's choice.
            SelecaoTipoDocumentoFiscalDialog(callback = {
                viewModel.showSelecaoTipoDocumentoFiscal = false
                viewModel.venda.tipoDocumentoFiscalEscolhido = it
                viewModel.identificarVenda()
            })
        }

        if (viewModel.showInfoDialog) {
            // Closing only clears showInfoDialog. infoDialogMsg keeps its last value until the
            // view model sets a new one.
            ConfirmDialog(title = "Atenção", viewModel.infoDialogMsg) {
                viewModel.showInfoDialog = false
            }
        }
    }

    @Composable
    fun FloatingCard() {
        // The card takes 95% of the available width and 64% of the height. The torn-paper image
        // below is stretched with FillBounds to cover exactly that area, whatever its aspect
        // ratio.
        Surface(
            modifier = Modifier
                .fillMaxWidth(
                    ComprovanteConstants.FLOATING_CARD_WIDTH
                )
                .fillMaxHeight(
                    ComprovanteConstants.FLOATING_CARD_HEIGHT
                ),
            color = Color.Transparent
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.papel_picotado_2),
                    contentDescription = "Back Ground",
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // Content is limited to 85% of the card in both directions, so it stays inside the
                // paper image's edges.
                Column(
                    modifier = Modifier
                        .fillMaxSize(0.85F)
                        .padding(0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The check-mark image takes 30% of the column's width and height.
                    Image(
                        painter = painterResource(R.drawable.done),
                        contentDescription = "Ok",
                        modifier = Modifier
                            .fillMaxSize(0.3F)
                            .padding(0.dp)
                    )
                    Text(
                        text = "Pagamento realizado\n com sucesso!",
                        modifier = Modifier.padding(
                            horizontal = 0.dp,
                            vertical = 5.dp
                        ),
                        color = Color(ComprovanteConstants.GRAY_DEEP),
                        textAlign = TextAlign.Center
                    )
                    // The dash pattern is 10px drawn, then 10px gap, starting at phase 0.
                    val dashedLinePathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(10f, 10f),
                        0f
                    )
                    DashedLine({
                        Canvas(modifier = Modifier.fillMaxWidth().height(1.dp)) {
                            // The canvas is 1dp tall, so size.maxDimension is its width. On a
                            // 300px by 3px canvas, the line runs from x 0 to x 300.
                            drawLine(
                                color = Color(ComprovanteConstants.GRAY_80),
                                start = Offset(x = 0f, y = 0f),
                                end = Offset(x = size.maxDimension, y = 0f),
                                pathEffect = dashedLinePathEffect
                            )
                        }
                    })

                    ScrollableContent()
                }
            }
        }
    }

    @Composable
    fun ScrollableContent() {
        // Header rows in the first item are fixed strings. Only the item section and the payment
        // section read from viewModel.venda. An empty list simply leaves its section out.
        LazyColumn(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {

                Text(
                    text = "Empresa Exemplo LTDA",
                    modifier = Modifier
                        .fillMaxWidth(0.8F)
                        .padding(
                            horizontal = 0.dp,
                            vertical = 5.dp
                        ),
                    color = Color(ComprovanteConstants.GRAY_DEEP),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W600,
                )
                ItemInfo(
                    value = "Sex 18",
                    description = "18/05/2023 14:43:29"
                )
                ItemInfo(
                    value = "828",
                    description = "Caixa 009"
                )
                ItemInfo(
                    value = "76",
                    description = "Cupom"
                )
                ItemInfo(
                    value = "76",
                    description = "COO"
                )
                ItemInfo(
                    value = "NULL",
                    description = "Cliente"
                )
                ItemInfo(
                    value = "00000000",
                    description = "Documento"
                )
                ItemInfo(
                    value = "1X - 255.70",
                    description = "Tipo de Pagamento"
                )
                ItemInfo(
                    value = "11548",
                    description = "Programa de Fidelidade"
                )
                ItemInfo(
                    value = "000000000",
                    description = "CNPJ"
                )
                ItemInfo(
                    value = "831",
                    description = "Sitef"
                )
            }
            // Each element of venda.itens becomes one block: a name line plus three ItemInfo rows.
            val itens = viewModel.venda.itens
            items(itens) {
                Text(
                    text = it.nome,
                    modifier = Modifier
                        .fillMaxWidth(0.8F)
                        .padding(
                            horizontal = 0.dp,
                            vertical = 4.dp
                        ),
                    color = Color(ComprovanteConstants.GRAY_DEEP),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Quantity and unit value are joined using each value's own toString, with no
                // number formatting. The description is empty, so only the value shows, on the
                // right.
                ItemInfo(
                    value = it.flQtPro.toString() + " x undidade " + it.valorUnitario.toString(),
                    description = ""
                )
                // The minus sign is always prefixed, so a discount of zero is still shown with it.
                ItemInfo(
                    value = "-" + it.valorDesconto.toString(),
                    description = "Desconto"
                )
                ItemInfo(
                    value = it.total.toString(),
                    description = "Total Item"
                )
            }

            // This dashed separator sits between the sold items and the payment transactions. It
            // builds its PathEffect inline instead of sharing the one in FloatingCard.
            item {
                DashedLine({
                    Canvas(modifier = Modifier.fillMaxWidth().height(1.dp)) {
                        drawLine(
                            color = Color(ComprovanteConstants.GRAY_80),
                            start = Offset(x = 0f, y = 0f),
                            end = Offset(x = size.maxDimension, y = 0f),
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                        )
                    }
                },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp)
                )
            }
            val transacoes = viewModel.venda.transacoes
            // One row per transaction shows the amount on the right and the payment-form
            // description on the left.
            items(transacoes) {
                ItemInfo(
                    value = it.valorTransacao.toString(),
                    description = it.descricaoFormaDePagamento()
                )
            }
            item {
                Image(
                    painter = painterResource(R.drawable.logo_quality),
                    contentDescription = "Logo",
                    modifier = Modifier
                        .fillMaxHeight(0.14F)
                        .width(250.dp)
                )

                Text(
                    text = "SAT 0.12.01",
                    color = Color(ComprovanteConstants.GRAY_DEEP),
                    fontSize = 11.sp,
                )
            }
        }
    }

    @Composable
    fun ItemInfo(
        value: String = "",
        description: String = ""
    ) {
        // The description takes 75% of an 80%-wide row, on one line, ellipsized when too long. The
        // value is pushed to the right edge by SpaceBetween. With an empty description, only the
        // value shows.
        Row(
            modifier = Modifier
                .fillMaxWidth(0.8F)
                .padding(horizontal = 0.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = description,
                modifier = Modifier.fillMaxWidth(0.75F),
                color = Color(ComprovanteConstants.GRAY_DEEP),
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                text = value,
                color = Color(ComprovanteConstants.GRAY_DEEP),
                fontSize = 12.sp,
                fontWeight = FontWeight.W700
            )
        }
        // A 1dp gray rule is drawn under every row, matching the row's 80% width.
        Spacer(
            modifier = Modifier
                .fillMaxWidth(0.8F)
                .height(1.dp)
                .background(Color(ComprovanteConstants.GRAY_80))
        )
    }

    @Composable
    fun SectionTitle(text: String = "") {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth(0.8F)
                .padding(horizontal = 0.dp, vertical = 5.dp),
            color = Color(ComprovanteConstants.GRAY_DEEP),
            fontSize = 16.sp,
            fontWeight = FontWeight.W800,
            letterSpacing = 0.05.sp
        )
    }

    @Composable
    fun NotaFiscalButton() {
        // This button is always enabled. It only calls defFluxoImp, and the view model decides
        // what printing follows.
        Button(
            onClick = {
                viewModel.defFluxoImp()
            },
            modifier = Modifier
                .fillMaxWidth(0.8F)
                .height(60.dp)
                .padding(
                    start = 0.dp,
                    top = 10.dp,
                    end = 2.dp,
                    bottom = 0.dp
                ),
            elevation = ButtonDefaults.elevation(10.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(
                    ComprovanteConstants.BLUE
                ),
                contentColor = Color.White
            )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_print_2),
                    contentDescription = "Print 2",
                    modifier = Modifier.size(22.dp)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "Nota Fiscal",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W700,
                    fontSize = 14.sp
                )
            }
        }
    }

    @Composable
    fun NotaPromissoriaButton() {
        // Enabled only when the sale is a promissória, asking to print promissórias is turned on,
        // and either it has not been printed yet or reprinting is allowed. Example: an already
        // printed promissória with reprint not allowed gives false, and the button turns gray.
        val habilitado =
            viewModel.isPromissoria && PDVApplication.perguntarImpriPromissoria() && (!viewModel.isPromissoriaImpressa || PDVApplication.ehPermtReimprimirPromissoria())
        Button(
            onClick = {
                viewModel.verificaImprimePromissoria()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(
                    start = 2.dp,
                    top = 10.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
            enabled = habilitado,
            elevation = ButtonDefaults.elevation(10.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(
                    ComprovanteConstants.BLUE
                ),
                contentColor = Color.White,
                disabledBackgroundColor = Color(
                    ComprovanteConstants.GRAY
                ), disabledContentColor = Color.White
            )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_print_2),
                    contentDescription = "Print 2",
                    modifier = Modifier.size(22.dp)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "Nota Promissória",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W700,
                    fontSize = 14.sp
                )
            }
        }
    }

    @Composable
    fun ComprovanteGenericoButton() {
        // Read once per composition. The button reflects the view model's flag as of the last
        // recomposition.
        val imprimeComprovanteGenerico = viewModel.imprimeComprovanteGenerico
        Button(
            onClick = {
                viewModel.getComprovanteGenerico()
            },
            modifier = Modifier
                .fillMaxWidth(0.5F)
                .height(60.dp)
                .padding(
                    start = 2.dp,
                    top = 10.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
            enabled = imprimeComprovanteGenerico,
            elevation = ButtonDefaults.elevation(10.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(
                    ComprovanteConstants.BLUE
                ),
                contentColor = Color.White,
                disabledBackgroundColor = Color(
                    ComprovanteConstants.GRAY
                ), disabledContentColor = Color.White
            )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_print_2),
                    contentDescription = "Print 2",
                    modifier = Modifier.size(22.dp)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "Comprovante\nGenérico",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W700,
                    fontSize = 14.sp
                )
            }
        }
    }

    @Composable
    fun FinishButton() {
        // finalizarHabilitado controls whether the sale can be finished. The green color sets this
        // action apart from the blue print buttons.
        Button(
            onClick = {
                viewModel.fluxoFinal()
            },
            modifier = Modifier
                .fillMaxWidth(0.8F)
                .height(70.dp)
                .padding(
                    start = 0.dp,
                    top = 10.dp,
                    end = 0.dp,
                    bottom = 10.dp
                ),
            enabled = viewModel.finalizarHabilitado,
            elevation = ButtonDefaults.elevation(10.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(
                    ComprovanteConstants.GREEN
                ),
                contentColor = Color.White,
                disabledBackgroundColor = Color(
                    ComprovanteConstants.GRAY
                ), disabledContentColor = Color.White
            )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_done),
                    contentDescription = "Print 2",
                    modifier = Modifier.size(22.dp)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "Finalizar",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W700,
                    fontSize = 14.sp
                )
            }
        }
    }

    /**
     * Defaults to Toast.LENGTH_LONG. The Toast is tied to this activity as its context.
     */
    fun showToast(message: String, duration: Int = Toast.LENGTH_LONG) =
        Toast.makeText(this, message, duration).show()

    fun setObservers() {
        // Each boolean observable works as a one-shot event. On true, it is posted back to false
        // before acting, so a later re-delivery of the same value does not repeat the action. All
        // observers follow this activity's lifecycle.
        viewModel.observableFinalizarActivity.observe(this) {
            if (it) {
                viewModel.observableFinalizarActivity.postValue(false)
                this.finalizarActivity()
            }
        }
        viewModel.observableNotaFiscal.observe(this) {
            if (it) {
                viewModel.observableNotaFiscal.postValue(false)
                delegaImpressao()
            }
        }
        viewModel.observableFichaExpedicao.observe(this) {
            if (it) {
                viewModel.observableFichaExpedicao.postValue(false)
                initImpressaoFichasExpedicao()
            }
        }

        viewModel.observableCupomsSorteio.observe(this) {
            if (it) {
                viewModel.observableCupomsSorteio.postValue(false)
                initImpressaoCupomSorteio()
            }
        }

        viewModel.observablePromissoria.observe(this) {
            if (it) {
                viewModel.observablePromissoria.postValue(false)
                delegaImpressaoPromissoria()
            }
        }
        // The empty string marks "nothing to show", so a toast is shown only for a non-empty
        // message, and the message is cleared afterwards.
        viewModel.showToast.observe(this) {
            if (!it.isNullOrEmpty()) {
                viewModel.showToast.postValue("")
                showToast(it)
            }
        }

        viewModel.imprimirTextGenerico.observe(this) {
            // The pair holds the text and the number of copies. A null text is ignored, and a null
            // count prints one copy.
            if (it?.first != null) {
                imprimirTextGenerico(it.first ?: "", it.second ?: 1)
            }
        }
    }

    fun iniciarTelaDeIdentificacao() {
        val intent = Intent(this, IdentificarClienteRefactorActivity::class.java)
        // The current client is passed in, so the identification screen can start from it. Request
        // code 1 links the result to onActivityResult.
        intent.putExtra("CLIENTE", viewModel.venda.cliente)
        intent.putExtra("FLUXO", 1)
        intent.putExtra("IDENTIFICACAO_FINAL", true)
        startActivityForResult(intent, 1)
    }

    fun delegaImpressao() {
        // The timer is stopped for the duration of the print. It is restarted in both the success
        // and the error callbacks, so it resumes whatever the outcome.
        viewModel.cancelTimer()
        if (PDVApplication.tipoTef != "PLAYSTORE") {
            imprimirVenda(viewModel.venda,
                this,
                {
                    viewModel.startTimer()
                    viewModel.vendaImpressa = true
                },
                { isLoading ->
                    viewModel.loadingMessage = "Imprimindo..."
                    viewModel.isLoading = isLoading
                },
                {
                    viewModel.startTimer()
                    viewModel.onErroEmissao(it)
                }
            )
            // This check runs right after imprimirVenda returns, not inside its callbacks.
            if (viewModel.comprovanteBrindeNaoFoiImpresso) {
                viewModel.obterComprovanteBrinde(true)
            }
        } else {
            // With tipoTef equal to "PLAYSTORE", nothing is printed on the device. The receipt is
            // handed to the view model's dispatch-printer routine, and the user is told so.
            viewModel.imprimirComprovanteImpressoraDisparo()
            showToast("Impressão enviada à impressora de disparo.")
        }
    }

    fun onFidelidadeRegistrada() {
        // The dialog is hidden first. Then the stored fluxoFidelidade decides the next step:
        // "FINALIZAR" finishes the sale, and any other value prints it.
        viewModel.showFidelidade = false
        if (viewModel.fluxoFidelidade == "FINALIZAR") {
            viewModel.fluxoFinal()
        } else {
            delegaImpressao()
        }
    }

    private fun initImpressaoFichasExpedicao() {
        // fichasExpedicao must be non-null whenever observableFichaExpedicao turns true, since !!
        // throws otherwise. After the last ficha, raffle coupons are requested through
        // imprimirCupons.
        val fichas = viewModel.fichasExpedicao!!
        imprimirFichas(fichas, callback = {
            viewModel.imprimirCupons()
        })
    }

    private fun imprimirFichas(fichas: List<FichaExpedicaoDTO>, iterador: Int = 0, callback: () -> Unit = {}) {
        // Fichas are handled one at a time. The next index starts only when the current ficha's
        // callback fires. With two fichas, index 0 is handled, then 1, then 2 equals size and
        // callback runs. An empty list runs callback at once.
        if (iterador < fichas.size) {
            imprimirFicha(fichas[iterador], 1) {
                imprimirFichas(fichas, iterador + 1, callback)
            }
        } else {
            callback()
        }
    }

    /**
     * contador starts at 1 and counts up to qtFichas, so a ficha with qtFichas 3 shows "1/3",
     * "2/3" and "3/3". A qtFichas below 1 skips the dialogs and calls callback at once. The step
     * to the next contador happens inside ConfirmacaoFicha / ImpressaoFicha, which receive callback.
     */
    fun imprimirFicha(fichaExpedicaoDTO: FichaExpedicaoDTO, contador: Int, callback: () -> Unit = {}) {
        if (contador <= fichaExpedicaoDTO.qtFichas) {
            // Dialogs must be created on the UI thread. runOnUiThread posts there when called from
            // another thread, and runs at once when already on it.
            runOnUiThread {
                // With the question enabled the user may refuse the print; otherwise only an
                // information dialog is shown and the ficha is printed once it is closed.
                if (PDVApplication.peguntaImprimeFichaExpedicao) {
                    // The title shows position and total, for example "2/3", with qtFichas cast to
                    // a whole number and the product name on the next line. The Yes/No answer is
                    // passed to a ConfirmacaoFicha built with the ficha, callback and contador,
                    // which is then invoked.
                    DialogConstrutor.criarYesNoQuestionDialog(
                        this,
                        "Impressão de Fichas $contador/${fichaExpedicaoDTO.qtFichas.toInt()}\n${fichaExpedicaoDTO.nomPro}",
                        "Imprimir Ficha"
                    ) { imprimir ->
                        ConfirmacaoFicha(this, fichaExpedicaoDTO, callback, contador)(imprimir)
                    }.show()
                } else {
                    DialogConstrutor.criarMensagemDialog(
                        this,
                        "Impressão de Fichas $contador/${fichaExpedicaoDTO.qtFichas.toInt()}\n${fichaExpedicaoDTO.nomPro}",
                        "Imprimir Ficha") {
                        // ImpressaoFicha takes contador before callback, while ConfirmacaoFicha at
                        // the question dialog takes callback before contador. Keep this order when
                        // changing either call.
                        ImpressaoFicha(this, fichaExpedicaoDTO, contador, callback)(it)

                    }.show()
                }
            }
        } else {
            // Unlike imprimirCuponsSorteio, this callback runs on whatever thread called
            // imprimirFicha, not inside runOnUiThread.
            callback()
        }
    }

    fun initImpressaoCupomSorteio() {
        // cupomSorteioDTO must be set when observableCupomsSorteio turns true, since both !! reads
        // throw otherwise. Once every coupon dialog has been handled, finaliza is called.
        imprimirCuponsSorteio(viewModel.cupomSorteioDTO!!.qtCuponsPorVenda, txt = viewModel.cupomSorteioDTO!!.cupomTxt, cb = {
            viewModel.finaliza()
        })
    }

    /**
     * Same one-at-a-time pattern as the fichas: each dialog hands the count to ConfirmacaoCupomSorteio
     * together with cb. A qtdCupons of 0 or less calls cb without any dialog.
     */
    fun imprimirCuponsSorteio(qtdCupons: Int, contador: Int = 1, txt: String, cb: () -> Unit) {
        // The whole check, including the final cb call, runs on the UI thread, so cb always runs
        // there.
        runOnUiThread {
            // For qtdCupons 2, dialogs "1/2" and "2/2" appear one after the other. The step to the
            // next contador is left to ConfirmacaoCupomSorteio.
            if (qtdCupons > 0 && contador <= qtdCupons) {
                DialogConstrutor.criarMensagemDialog(this, "Impressão de cupons de sorteio $contador/$qtdCupons", "Imprimir cupom") {
                    ConfirmacaoCupomSorteio(this, txt, qtdCupons, contador, cb)(it)
                }
                    .show()
            } else {
                cb()
            }
        }
    }

    fun finalizarActivity() {
        // RESULT_OK is set before finish, so the calling screen receives it. This is the only
        // place in this class that closes the activity.
        this.setResult(RESULT_OK)
        this.finish()
    }

    fun montarPromissoria(preAssinaturaInfo: String, posAssinaturaInfo: String) {
        val promissoriaBitmaps = mutableListOf<Bitmap>()
        // Each text line becomes its own bitmap: black, 13.5F text size, baseline-aligned. split
        // always yields at least one element, so an empty text still adds one empty-line bitmap.
        for (line in preAssinaturaInfo.split("\n")) {
            promissoriaBitmaps.add(Impressora.bmpFromDrawableV2(TextDrawable(this, line, ColorStateList.valueOf(android.graphics.Color.BLACK), 13.5F, TextDrawable.VerticalAlignment.BASELINE)))
        }
        // The signature is placed between the two text blocks, and only when present. For pre
        // "A\nB", a signature and post "C", the order is A, B, signature, C.
        viewModel.assinaturaBitMap?.let { promissoriaBitmaps.add(it) }
        for (line in posAssinaturaInfo.split("\n")) {
            promissoriaBitmaps.add(Impressora.bmpFromDrawableV2(TextDrawable(this, line, ColorStateList.valueOf(android.graphics.Color.BLACK), 13.5F, TextDrawable.VerticalAlignment.BASELINE)))
        }
        // All strips are merged into one bitmap and encoded as Base64. The signature is also sent
        // on its own, as an empty string when there is none.
        val promissoriaBase64 = Impressora.morfAllToBmp(promissoriaBitmaps).toBase64()
        val assinaturaBase64 = viewModel.assinaturaBitMap?.toBase64() ?: ""
        viewModel.salvarPromissoria(promissoriaBase64, assinaturaBase64)
    }

    fun delegaImpressaoPromissoria() {
        // As with the sale print, the timer is stopped during printing and restarted in the print
        // callback.
        viewModel.cancelTimer()
        if (PDVApplication.tipoTef != "PLAYSTORE") {
            val venda = viewModel.venda
            val assinatura = viewModel.assinaturaBitMap
            // The stored signature bitmap, which may be null, is passed along with the sale. The
            // loader callback drives the same overlay as the sale print, with its own message.
            imprimirPromissoria(this, venda, loader = {
                viewModel.loadingMessage = "Imprimindo Promissoria..."
                viewModel.isLoading = it
            }, assinatura = assinatura,
                callback = {
                    viewModel.startTimer()
                    viewModel.isPromissoriaImpressa = true
                    if (viewModel.fluxoPromissoria == 2) {
                        viewModel.emitirComprovante()
                    }
                })
        } else {
            // With tipoTef equal to "PLAYSTORE", the promissória is built into an image and saved
            // through the view model instead of being printed on the device.
            viewModel.getTextoPromissoria { preAssinaturaInfo, posAssinaturaInfo ->
                montarPromissoria(preAssinaturaInfo, posAssinaturaInfo)
            }
            showToast("Impressão enviada à impressora de disparo.")
        }
    }

    override fun onPause() {
        // The timer is stopped whenever the screen leaves the foreground. This class restarts it
        // only from print callbacks.
        viewModel.cancelTimer()
        super.onPause()
    }
    override fun onBackPressed() {
        // No call to super, so back never leaves the screen, and the user must finish the sale.
        showToast("É necessário concluir a venda")
    }

    // Always prints at least once, then repeats while qtd > 1
    private tailrec fun imprimirTextGenerico(txt: String, qtd: Int = 1) {
        // tailrec turns the self-call into a loop, so large counts do not grow the stack. qtd 3
        // prints three times, and 0 or a negative value prints once.
        imprimirTextoGenerico(this, txt)
        if (qtd <= 1) return
        imprimirTextGenerico(txt, qtd - 1)
    }
}
