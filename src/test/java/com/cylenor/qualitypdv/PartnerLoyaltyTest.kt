/*
 * Drives the app's partner loyalty screens under Robolectric against a local PdvService, and
 * checks both what the screens show and what the service's store recorded. Each test gets its own
 * service and a PartnerFlow bound to it in start, and both are stopped in stop. A test logs in
 * with flow.entrar, sometimes after seeding contract codes or passing config pairs, and builds a
 * cart or a cash-paid sale. It then takes the partner screen with flow.next and types and clicks
 * through ComposeScreen. Finally it hands the screen's result back with devolver or reads the
 * receipt intent with comprovante. The private helpers wrap the waits: confirmarDialogo closes
 * unlabeled dialogs, toast waits for a toast, and mostra matches money text split by the locale's
 * spaces.
 */
package com.cylenor.qualitypdv

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.views.activities.CibusActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.FidelimaxActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.PontoCashActivity
import com.cylenor.qualitypdv.refatorando.views.activities.PontuarPostoAkiActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.CarrinhoEndpoints
import stub.pdvservice.CibusEndpoints
import stub.pdvservice.FidelimaxEndpoints
import stub.pdvservice.PdvService
import stub.pdvservice.PontoCashEndpoints
import stub.pdvservice.PostoAkiEndpoints
import java.math.BigDecimal

/** The loyalty programmes (PontoCash, Fidelimax, PostoAki, CIBUS), on to the receipt. */
@RunWith(RobolectricTestRunner::class)
class PartnerLoyaltyTest {

    /**
     * Replaced in every test. Its store() is where tests seed contracts and read back what the
     * partner endpoints recorded.
     */
    private lateinit var service: PdvService.Running
    /**
     * Built on the current service, so start creates it only after the service exists.
     */
    private lateinit var flow: PartnerFlow

    @Before
    fun start() {
        service = PdvService.start(0)
        flow = PartnerFlow(service)
        // The release in stop must run for every hold made here. Otherwise the hold would outlast
        // the test.
        ComposeScreen.holdInfiniteAnimations() // the partners' wait screens spin for ever
    }

    @After
    fun stop() {
        ComposeScreen.releaseInfiniteAnimations()
        service.stop()
    }

    /**
     * The sale is the store's only cart. single() fails the test if the flow left none or more
     * than one, which keeps every id comparison below unambiguous.
     */
    private fun venda() = CarrinhoEndpoints.carrinhos(service.store()).todos().single()

    /** The receipt the screen [from] opened, with the sale it was handed. */
    private fun comprovante(from: Activity): Venda {
        // The receipt is started asynchronously, so the wait comes first. Peeking leaves the
        // intent queued, and nextStartedActivity then takes it off, so a second call would see a
        // later start instead.
        flow.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ComprovanteRefactorActivity::class.java.name, intent.component!!.className)
        // The sale handed to the receipt travels as the VENDA parcelable extra. If the extra is
        // missing, the !! fails.
        return intent.getParcelableExtra("VENDA")!!
    }

    /** Closes the Compose message dialog on top with its only button (it has no label). */
    private fun ComposeScreen.confirmarDialogo() {
        // Waits until some clickable node exists, since the dialog may not have composed yet.
        flow.waitFor { nodes().any { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        // Takes the last clickable node, relying on the dialog's button coming after the screen's
        // own clickables. Its OnClick action is invoked directly because the button has no text to
        // click by.
        nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the screen recompose after the dialog closes, before the caller checks it.
        flow.frames()
    }

    /** Whether a text on the screen holds all of [partes] (money shows with the locale's own spaces). */
    private fun ComposeScreen.mostra(vararg partes: String) = texts().any { texto -> partes.all { it in texto } }

    /**
     * Callers reset ShadowToast just before the click that should toast. Otherwise a toast left by
     * an earlier step would satisfy this wait at once.
     */
    private fun toast(): String? {
        flow.waitFor { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun afterACashSaleACibusVoucherAccruesItsCashbackAndTheReceiptFollows() {
        // With this flag on, paying the sale in cash leads to CibusActivity instead of straight to
        // the receipt.
        flow.entrar("PAY_PERMITE_FIDELIDADE_CIBUS" to "SIM")
        val cibus = flow.next<CibusActivity>(flow.vendaPagaEmDinheiro())
        val tela = ComposeScreen(cibus)
        tela.fill("CB-2024-0001")
        tela.click("Confirmar")
        // The success message is shown in a dialog that has to be closed before the receipt is
        // started.
        flow.waitFor { "Acumulo de cashback CIBUS" in tela.texts() }
        tela.confirmarDialogo()

        // The store's sale and the sale handed to the receipt must have the same id.
        assertEquals(venda().venda(), comprovante(cibus).id)
        // The voucher accrued 0.35 in the store for this sale.
        assertEquals(BigDecimal("0.35"), CibusEndpoints.cibus(service.store()).cashback("CB-2024-0001"))
    }

    @Test
    fun afterACashSaleAPostoAkiCodeScoresTheSaleAndTheReceiptFollows() {
        service.store().setContratos("22")
        flow.entrar("PAY_UTILIZA_POSTO_AKI" to "SIM")
        val postoAki = flow.next<PontuarPostoAkiActivity>(flow.vendaPagaEmDinheiro())
        val tela = ComposeScreen(postoAki)
        tela.fill("7788990011")
        // Cleared right before the click, so toast() reports the answer to this confirmation only.
        ShadowToast.reset()
        tela.click("Confirmar")

        assertEquals("Pontuação PostoAki realizada com sucesso.", toast())
        // The next start is only peeked, so comprovante below can still take the same intent and
        // check that it is the receipt.
        flow.waitFor { shadowOf(postoAki).peekNextStartedActivity() != null }
        // The receipt is told the code type, here PONTUACAO, through an extra.
        assertEquals("PONTUACAO", shadowOf(postoAki).peekNextStartedActivity().getStringExtra("EXTRA_TIPO_CODIGO_POSTO_AKI"))
        assertEquals(venda().venda(), comprovante(postoAki).id)
        // Exactly one scoring is stored, and its id_venda ties it to the cash sale.
        val pontuacao = PostoAkiEndpoints.postoAki(service.store()).pontuacoes().single()
        assertEquals(venda().venda(), pontuacao.get("id_venda").asLong)
    }

    /** Hands what [child] finished with back to [parent], as the system does for startActivityForResult. */
    private fun devolver(parent: Activity, child: Activity) {
        // The child must have called finish before its result code and data are final.
        flow.waitFor { child.isFinishing }
        // Robolectric does not route a finished child's result back by itself. receiveResult calls
        // the parent's onActivityResult with the child's starting intent, result code and data.
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        // Lets the parent recompose on the result before the caller goes on.
        flow.frames()
    }

    /** Main menu → the FIDELIMAX tile → [cpf] in the dialog it asks → the Fidelimax screen the menu opens. */
    private fun fidelimaxDoMenu(cpf: String): FidelimaxActivity {
        // Builds a fresh main menu from the intent flow.menu and runs it through create, start and
        // resume.
        val main = Robolectric.buildActivity(MainRefactorActivity::class.java, flow.menu).setup().get()
        // Taking it off the queue matters, because the later wait and flow.next would otherwise
        // find this request instead of the loyalty screen.
        shadowOf(main).nextStartedActivity // the runtime-permission request the menu makes on start
        // The index counts only the tiles with exibeItem set, matching the buttons described as
        // Botoes menu on screen. If FIDELIMAX were hidden, indexOfFirst would give -1.
        ComposeScreen(main).clickDescribed("Botoes menu", main.menuOptions.filter { it.exibeItem }.indexOfFirst { it.menuText == "FIDELIMAX" })
        // The tile asks for the CPF in an input dialog. The value goes into its text field, and
        // responder answers the dialog.
        flow.alerta().findViewById<EditText>(R.id.dinp_edt_input).setText(cpf)
        flow.responder()
        // The menu starts the next screen only after the dialog closes, so the wait must come
        // before flow.next takes it.
        flow.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        return flow.next(main)
    }

    @Test
    fun fromTheMainMenuFidelimaxRegistersANewCpfAndAKnownClientRedeemsAPrizeWithItsPoints() {
        service.store().setContratos("81")
        flow.entrar()
        // A CPF the store does not know opens the registration form.
        val cadastro = fidelimaxDoMenu("11144477735")
        val form = ComposeScreen(cadastro)
        assertTrue("Registro de cliente - Fidelimax" in form.texts())
        // Values fill the form's fields in order. The sixth field is left empty, and the same
        // password is typed twice to match its confirmation.
        form.fill("11144477735", "ANA LIMA", "RUA DAS FLORES", "12", "01001000", "", "CENTRO", "11912345678", "ana@exemplo.com", "s3nh4", "s3nh4")
        form.click("Data de nascimento")
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 20) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Saving finishes the screen, and only after that is the client read back from the store.
        form.click("Salvar")
        flow.waitFor { cadastro.isFinishing }
        val ana = FidelimaxEndpoints.fidelimax(service.store()).cliente("11144477735")!!
        assertEquals("ANA LIMA", ana.get("nome").asString)
        // DatePickerDialog months are zero-based, so updateDate(1990, 4, 20) is stored as
        // 20/05/1990.
        assertEquals("20/05/1990", ana.getAsJsonObject("cadastro").get("nascimento").asString)

        // A CPF the store already knows opens the prizes screen instead of the form.
        val resgate = fidelimaxDoMenu("52998224725")
        val premios = ComposeScreen(resgate)
        assertTrue("JOAO PEREIRA" in premios.texts())
        ShadowToast.reset()
        premios.click("LAVAGEM COMPLETA")
        // Each prize asks for confirmation in a dialog, which responder answers.
        flow.responder()
        assertEquals("Produto resgatado com sucesso", toast())
        // The balance on screen drops to 50 once the prize is taken.
        flow.waitFor { "50" in premios.texts() }
        // a second prize above the 50 points left is refused, and the balance stays
        ShadowToast.reset()
        premios.click("CAFE COM LEITE")
        flow.responder()
        assertEquals("Pontos insuficientes: saldo 50, prêmio 80", toast())
        // The store's balance confirms that the refused prize took nothing.
        assertEquals(50, FidelimaxEndpoints.fidelimax(service.store()).cliente("52998224725")!!.get("saldo").asInt)
    }

    @Test
    fun inTheCartFidelimaxCashbackPaysPartOfTheSaleAndTheSaleIsScoredBeforeTheReceipt() {
        service.store().setContratos("81")
        flow.entrar()
        // With this setup, the cart opens FidelimaxActivity first, and flow.next takes it.
        val carrinho = flow.carrinhoDeDuasAguas()
        val fidelimax = flow.next<FidelimaxActivity>(carrinho)
        val tela = ComposeScreen(fidelimax)
        tela.type("CPF", "52998224725")
        tela.click("Consultar")
        flow.waitFor { "Resgatar" in tela.texts() }
        // digitarValor is a PartnerFlow extension, hence the with(flow).
        with(flow) { tela.digitarValor("500") }
        tela.click("Resgatar")
        // The redemption reaches the cart only as an activity result, which devolver delivers.
        devolver(carrinho, fidelimax)
        // The client's cashback left in the store after the redemption typed as 500.
        assertEquals(BigDecimal("7.5"), FidelimaxEndpoints.fidelimax(service.store()).cliente("52998224725")!!.get("cashback").asBigDecimal)
        // The cart records the redemption as a transaction asynchronously. Waiting here keeps that
        // transaction ahead of the cash payment, which the order asserted below depends on.
        flow.waitFor { venda().transacoes().isNotEmpty() }

        // Cash pays the part the cashback left open, and the sale then goes on to the receipt.
        with(flow) { ComposeScreen(carrinho).pagar("DINHEIRO", "200") }
        assertEquals(venda().venda(), comprovante(carrinho).id)
        // Transactions are listed in the order they were made: the cashback first, then the cash.
        assertEquals(listOf("CASHBACK", "DINHEIRO"), venda().transacoes().map { it.getAsJsonObject("prazo").get("NOMPRA").asString })
        // Exactly one scoring exists. It is linked to the sale by idVendaMobile and to the client
        // by cpf.
        val pontuacao = FidelimaxEndpoints.fidelimax(service.store()).pontuacoes().single()
        assertEquals(venda().venda(), pontuacao.get("idVendaMobile").asLong)
        assertEquals("52998224725", pontuacao.get("cpf").asString)
    }

    /** The cart's "PONTO CASH" term → the client's PontoCash balance (fluxo 37), answered with OK. */
    private fun saldoPontoCash(carrinho: CarrinhoComprasRefactorActivity, identificador: String): PontoCashActivity {
        val screen = ComposeScreen(carrinho)
        // Scrolls the cart's payment terms until PONTO CASH is composed, since click can only find
        // text that is on screen.
        with(flow) { screen.rolarAte("PONTO CASH") }
        screen.click("PONTO CASH")
        // The term opens PontoCashActivity, where the typed id is queried.
        val pontoCash = flow.next<PontoCashActivity>(carrinho)
        val tela = ComposeScreen(pontoCash)
        tela.fill(identificador)
        tela.click("Confirmar")
        // Returned with the query still under way, so the caller waits for its answer.
        return pontoCash
    }

    @Test
    fun pontoCashShowsTheBalanceAndTheRedemptionTheClientApprovesPaysPartOfTheSale() {
        flow.entrar()
        val carrinho = flow.carrinhoDeDuasAguas()
        val saldo = saldoPontoCash(carrinho, "52998224725")
        val tela = ComposeScreen(saldo)
        // The money amount uses the locale's own spaces, so the label part and 20,00 are matched
        // separately within the same text.
        flow.waitFor { tela.mostra("Cliente: JOAO PEREIRA\nSaldo: R$", "20,00") }
        // Closing the balance dialog finishes the screen, and its result then goes back to the
        // cart.
        tela.confirmarDialogo()
        devolver(carrinho, saldo)

        val screen = ComposeScreen(carrinho)
        // The value typed as 500 becomes a 5.00 redemption, as asserted below.
        with(flow) { screen.digitarValor("500") }
        screen.click("Confirmar")
        // Confirming in the cart opens a second PontoCashActivity, which waits for the client's
        // approval.
        val resgate = flow.next<PontoCashActivity>(carrinho)
        val aguardando = ComposeScreen(resgate)
        flow.waitFor { "Aguardando aprovação do cliente no app PontoCash" in aguardando.texts() }
        val resgates = PontoCashEndpoints.resgates(service.store())
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so
        // 5.00 and 5.0 would differ.
        assertEquals(0, BigDecimal("5.00").compareTo(resgates.todos().single().valor()))
        // Approves the waiting redemption in the store, as the client would in the app. The screen
        // sees the approval and finishes.
        resgates.aprovar(1)
        devolver(carrinho, resgate)
        // 20.00 less the 5.00 redeemed leaves 15.00.
        assertEquals(0, BigDecimal("15.00").compareTo(resgates.saldo("52998224725")))
        flow.waitFor { venda().transacoes().isNotEmpty() }

        // The cash, typed as 200, closes what the 5.00 redemption left of the sale.
        with(flow) { screen.pagar("DINHEIRO", "200") }
        assertEquals(venda().venda(), comprovante(carrinho).id)
        assertEquals(listOf("CASHBACK", "DINHEIRO"), venda().transacoes().map { it.getAsJsonObject("prazo").get("NOMPRA").asString })
    }

    @Test
    fun pontoCashRefusesAnUnknownClientAndARedemptionAboveTheBalance() {
        flow.entrar()
        val carrinho = flow.carrinhoDeDuasAguas()
        // An id the store does not know.
        val desconhecido = saldoPontoCash(carrinho, "99999999999")
        val tela = ComposeScreen(desconhecido)
        flow.waitFor { "Cliente PontoCash não encontrado: 99999999999" in tela.texts() }
        tela.confirmarDialogo()
        // The refusal leaves the screen open so another id can be typed.
        assertTrue(!desconhecido.isFinishing)
        tela.fill("11144477735")
        tela.click("Confirmar")
        // The second client holds 3,00.
        flow.waitFor { tela.mostra("Cliente: ANA LIMA\nSaldo: R$", "3,00") }
        tela.confirmarDialogo()
        devolver(carrinho, desconhecido)

        val screen = ComposeScreen(carrinho)
        with(flow) { screen.digitarValor("500") }
        screen.click("Confirmar")
        val resgate = flow.next<PontoCashActivity>(carrinho)
        val erro = ComposeScreen(resgate)
        // A 5.00 redemption against a balance of 3.0 is refused on the waiting screen.
        flow.waitFor { "Saldo PontoCash insuficiente (3.0). Verifique a identifição digitada e tente novamente." in erro.texts() }
        erro.confirmarDialogo()
        // The screen finishes cancelled, so the cart gets no redemption, and the store records
        // none.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(resgate).resultCode)
        assertTrue(PontoCashEndpoints.resgates(service.store()).todos().isEmpty())
    }

    @Test
    fun afterTheSaleTheUnidentifiedClientIsIdentifiedByPontoCashAndTheReceiptFollows() {
        // With this flag, the cash sale's unidentified client is offered to PontoCashActivity
        // before the receipt.
        flow.entrar("UTILIZA_PONTOCASH" to "SIM")
        val carrinho = flow.vendaPagaEmDinheiro()
        val pontoCash = flow.next<PontoCashActivity>(carrinho)
        val tela = ComposeScreen(pontoCash)
        tela.fill("52998224725")
        tela.click("Confirmar")
        flow.waitFor { tela.mostra("Cliente: JOAO PEREIRA\nSaldo: R$", "20,00") }
        tela.confirmarDialogo()
        devolver(carrinho, pontoCash)

        assertEquals(venda().venda(), comprovante(carrinho).id)
        // The identification is stored after the receipt starts, so it is polled for rather than
        // read at once.
        flow.waitFor { PontoCashEndpoints.resgates(service.store()).identificacao(venda().venda()) != null }
        assertEquals("52998224725", PontoCashEndpoints.resgates(service.store()).identificacao(venda().venda()))
    }

    @Test
    fun unknownPostoAkiCodesCibusVouchersAndFidelimaxClientsAreRefusedAndTheScreenStays() {
        service.store().setContratos("22")
        flow.entrar("PAY_UTILIZA_POSTO_AKI" to "SIM")
        val postoAki = flow.next<PontuarPostoAkiActivity>(flow.vendaPagaEmDinheiro())
        ComposeScreen(postoAki).fill("1234567890")
        ShadowToast.reset()
        ComposeScreen(postoAki).click("Confirmar")
        assertEquals("Código PostoAki inválido ou já utilizado", toast())
        // The refused code leaves the screen open, and no scoring is stored.
        assertTrue(!postoAki.isFinishing && PostoAkiEndpoints.postoAki(service.store()).pontuacoes().isEmpty())

        // The same test then reconfigures and logs in again, with the PostoAki step off and the
        // CIBUS step on.
        service.store().setContratos("81")
        flow.entrar("PAY_UTILIZA_POSTO_AKI" to "NÃO", "PAY_PERMITE_FIDELIDADE_CIBUS" to "SIM")
        val carrinho = flow.carrinhoDeDuasAguas()
        val fidelimax = flow.next<FidelimaxActivity>(carrinho)
        val consulta = ComposeScreen(fidelimax)
        consulta.type("CPF", "11144477735")
        ShadowToast.reset()
        consulta.click("Consultar")
        assertEquals("Cliente não encontrado", toast())
        // The query form stays on screen for another CPF.
        assertTrue(!fidelimax.isFinishing && "Consultar" in consulta.texts())
        // Pular leaves the screen without a client, and its result is returned to the cart.
        consulta.click("Pular")
        devolver(carrinho, fidelimax)

        // Paying 700 in cash settles the sale and leads to CibusActivity rather than the receipt.
        with(flow) { ComposeScreen(carrinho).pagar("DINHEIRO", "700") }
        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        val cibus = flow.next<CibusActivity>(carrinho)
        val tela = ComposeScreen(cibus)
        tela.fill("CB-0000")
        tela.click("Confirmar")
        flow.waitFor { "Voucher CIBUS inválido: CB-0000" in tela.texts() }
        tela.confirmarDialogo()
        // The invalid voucher leaves the screen open, and nothing is accrued.
        assertTrue(!cibus.isFinishing && CibusEndpoints.cibus(service.store()).acumulos().isEmpty())
    }
}
