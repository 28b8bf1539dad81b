/*
 * Drives each partner the cart serves, under Robolectric, against a stub back office: every test
 * logs in through PartnerFlow with the PDV settings that switch a partner on, builds a cart of two
 * waters (R$ 7,00) or of one fuel dispensing (R$ 58,90), picks that partner's payment term and
 * feeds it a code, by a scanner result or by typing into a dialog. Each test then checks both
 * sides: what the app shows (toasts, dialog texts, the next screen it starts) and what the stub's
 * store recorded for the sale, voucher or points. The service and the flow are rebuilt before
 * every test and the service is stopped after it. Login must come first in each test, since it
 * writes the settings and points the app at the service's port.
 */
package com.cylenor.qualitypdv

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.view.BarCodeScannerActivity
import com.cylenor.qualitypdv.view.PromoFlexActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.cylenor.qualitypdv.refatorando.views.activities.PontuarPostoAkiActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.CarrinhoEndpoints
import stub.pdvservice.CibusEndpoints
import stub.pdvservice.MeuPostoEndpoints
import stub.pdvservice.VoucherParceirosEndpoints
import stub.pdvservice.FidelidadeViewEndpoints
import stub.pdvservice.PdvService
import java.math.BigDecimal

/** The partners the cart's own dialogs and readers serve: a voucher read in the cart, then the receipt. */
@RunWith(RobolectricTestRunner::class)
class PartnerDialogTest {

    /**
     * A new stub is started before each test and stopped after it; its store() is what every
     * assertion below reads.
     */
    private lateinit var service: PdvService.Running
    private lateinit var flow: PartnerFlow

    @Before
    fun start() {
        service = PdvService.start(0)
        // Built after the service, since the flow holds it and its login writes service.port()
        // into the app's preferences.
        flow = PartnerFlow(service)
    }

    @After
    fun stop() = service.stop()

    private fun parceiros() = FidelidadeViewEndpoints.parceiros(service.store())

    /**
     * single() fails the test unless the store holds exactly one cart, so every test works on the
     * one sale it built.
     */
    private fun venda() = CarrinhoEndpoints.carrinhos(service.store()).todos().single()

    /**
     * Lets a total be compared whatever spacing the currency format puts between "R$" and the
     * amount.
     */
    private fun String.semEspacos() = filterNot(Char::isWhitespace)

    /** Chooses the PROMOFLEX term and hands the cart [codigo] as the code reader read it. */
    private fun lerVoucherPromoflex(carrinho: CarrinhoComprasRefactorActivity, codigo: String) {
        val screen = ComposeScreen(carrinho)
        // rolarAte scrolls the term list down, then up, at most ten steps each way, stopping as
        // soon as the label shows.
        with(flow) { screen.rolarAte("PROMOFLEX") }
        screen.click("PROMOFLEX")
        // The term opens the scanner asynchronously, so the test waits for the started Intent
        // before taking it.
        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        val leitor = shadowOf(carrinho).nextStartedActivity
        assertEquals(BarCodeScannerActivity::class.java.name, leitor.component!!.className)
        assertTrue(leitor.getBooleanExtra("QR_CODE", false))
        // Hands the cart the scanner's OK result with the code under "SCAN_RESULT", as the real
        // reader would return it.
        shadowOf(carrinho).receiveResult(leitor, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", codigo))
    }

    @Test
    fun aPromoflexVoucherTakesItsDiscountOffTheSaleWhichThenGoesStraightToTheReceipt() {
        // Without this setting the term would not be offered in the cart.
        flow.entrar("PAY_UTILIZA_PROMOFLEX" to "SIM")
        val carrinho = flow.carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        lerVoucherPromoflex(carrinho, "PFX-AGUA-050")

        val venda = venda()
        // 7,00 minus the voucher's 1,00 gives the R$ 6,00 the cart must show.
        with(flow) { screen.waitFor { screen.texts().any { it.semEspacos() == "R$6,00" } } }
        assertEquals(BigDecimal("6.00"), venda.total())
        // The store links the voucher to the sale's id, so the code cannot be claimed by another
        // sale.
        assertEquals(venda.venda(), parceiros().vendaDoVoucher("PFX-AGUA-050"))

        // Amounts are typed as digits with cents last, so "600" pays the reduced R$ 6,00 exactly.
        with(flow) { screen.pagar("DINHEIRO", "600") }
        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        // The sale's status must already read "C" by the time the next screen starts.
        assertEquals("C", venda.status())
        val recibo = shadowOf(carrinho).nextStartedActivity
        assertEquals(ComprovanteRefactorActivity::class.java.name, recibo.component!!.className)
        // The receipt's sale carries the partner id built from a "PFX" prefix and the sale number.
        assertEquals("PFX${venda.venda()}", recibo.getParcelableExtra<Venda>("VENDA")!!.idVendaPromoflex)
    }

    @Test
    fun anUnknownPromoflexVoucherIsRefusedAndTheSaleKeepsItsTotal() {
        flow.entrar("PAY_UTILIZA_PROMOFLEX" to "SIM")
        val carrinho = flow.carrinhoDeDuasAguas()
        lerVoucherPromoflex(carrinho, "PFX-NAO-EXISTE")

        flow.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Voucher PromoFlex inválido: PFX-NAO-EXISTE", ShadowToast.getTextOfLatestToast())
        // A refused voucher leaves the full R$ 7,00 and records no sale against the code.
        assertEquals(BigDecimal("7.00"), venda().total())
        assertNull(parceiros().vendaDoVoucher("PFX-NAO-EXISTE"))
    }

    @Test
    fun aCashSaleWithoutVoucherEarnsPromoflexPointsByTheConsumersCodeThenTheReceipt() {
        flow.entrar("PAY_UTILIZA_PROMOFLEX" to "SIM")
        // Paying in cash with the setting on must open the points screen instead of the receipt.
        val promoflex = flow.next<PromoFlexActivity>(flow.vendaPagaEmDinheiro())
        promoflex.findViewById<EditText>(R.id.promoflexInput).setText("PF-0001")
        promoflex.findViewById<Button>(R.id.confirmarPromoflexBtn).performClick()

        // The alert shows the consumer's balance after the sale is scored, and the store agrees.
        assertEquals("Pontuação atual 307", flow.mensagem())
        assertEquals(307, parceiros().promoflexPontos("PF-0001"))
        // Only after the alert is answered positively does the points screen move on to the
        // receipt.
        flow.responder()
        flow.waitFor { shadowOf(promoflex).peekNextStartedActivity() != null }
        assertEquals(ComprovanteRefactorActivity::class.java.name, shadowOf(promoflex).nextStartedActivity.component!!.className)
    }

    /** The cart's input dialog (GenericInputDialog): types [codigo] and confirms; its buttons have no text, confirm comes last. */
    private fun ComposeScreen.informar(codigo: String) {
        // The dialog composes after the term is chosen, so this waits for a text field to exist.
        flow.waitFor { nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        // The last text field in node order is taken as the field of the dialog on top.
        nodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(codigo))
        // Lets the typed text settle before confirming, or the confirm could act on the old value.
        flow.frames()
        tocarUltimoBotao()
    }

    /** Clicks the last clickable node on screen: the unlabelled button of the dialog on top. */
    private fun ComposeScreen.tocarUltimoBotao() {
        // Relies on the top dialog's nodes coming last, so its last clickable node is its confirm
        // button.
        nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        flow.frames()
    }

    private fun ComposeScreen.escolher(prazo: String) {
        with(flow) { rolarAte(prazo) }
        click(prazo)
        flow.frames()
    }

    private fun toast(texto: String) {
        // PartnerFlow.waitFor returns silently after 30 s, so the assertion is what fails with the
        // actual text.
        flow.waitFor { ShadowToast.getTextOfLatestToast() == texto }
        assertEquals(texto, ShadowToast.getTextOfLatestToast())
    }

    /** Pays what is left in cash and returns the screen the cart opened next. */
    private fun pagarEmDinheiro(carrinho: CarrinhoComprasRefactorActivity, valor: String): Intent {
        with(flow) { ComposeScreen(carrinho).pagar("DINHEIRO", valor) }
        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the Intent, so callers get it once and the next peek sees
        // only later starts.
        return shadowOf(carrinho).nextStartedActivity
    }

    /**
     * Returns the scanner's Intent so a caller can check how it was opened, as the QR test does.
     */
    private fun lido(carrinho: CarrinhoComprasRefactorActivity, codigo: String): Intent {
        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        val leitor = shadowOf(carrinho).nextStartedActivity
        assertEquals(BarCodeScannerActivity::class.java.name, leitor.component!!.className)
        shadowOf(carrinho).receiveResult(leitor, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", codigo))
        return leitor
    }

    private fun meuPosto() = MeuPostoEndpoints.meuPosto(service.store())

    private fun vouchers() = VoucherParceirosEndpoints.vouchers(service.store())

    @Test
    fun meuPostoCreditsReadFromTheConsumersCodePayPartOfTheSaleAndItEarnsNoMeuPostoPoints() {
        // Redeeming needs cashback allowed and redemption on; scoring is switched on too, to check
        // that it is skipped.
        flow.entrar("PERMITE_CASH_BACK" to "SIM", "MEU_POSTO_RESGATAR_CASHBACK" to "SIM", "MEU_POSTO_PONTUAR" to "SIM")
        val carrinho = flow.carrinhoDeDuasAguas()
        ComposeScreen(carrinho).escolher("MEUPOSTO CASHBACK")
        lido(carrinho, "MP-0001")
        val venda = venda()
        // The credits post asynchronously, so this waits for any amount paid before reading it.
        flow.waitFor { venda.pago().signum() > 0 }
        // Credits of 3,00 pay part of the 7,00, leaving 4,00 to pay in cash at the end and none
        // left on the code.
        assertEquals(BigDecimal("3.00"), venda.pago())
        assertEquals("MeuPosto", venda.transacoes().single().get("tipoVoucher").asString)
        assertEquals(BigDecimal("0.00"), meuPosto().creditos("MP-0001").setScale(2))

        assertEquals(ComprovanteRefactorActivity::class.java.name, pagarEmDinheiro(carrinho, "400").component!!.className)
        // The other points test ends this code at 17 after a paid R$ 7,00 sale; here it reads 10.
        assertEquals(10, meuPosto().pontos("MP-0001"))
    }

    @Test
    fun aCashSaleEarnsMeuPostoPointsByTheScannedCodeAndAnUnknownCodeIsScannedAgain() {
        flow.entrar("MEU_POSTO_PONTUAR" to "SIM")
        val carrinho = flow.vendaPagaEmDinheiro()
        // An unknown code makes scoring fail; the cart then offers a retry instead of moving on.
        lido(carrinho, "MP-9999")
        toast("Erro ao efetuar pontuação no Meu Posto App")
        val screen = ComposeScreen(carrinho)
        flow.waitFor { "Não foi possivel pontuar\nDeseja tentar novamente?" in screen.texts() }
        // Confirming the retry opens the scanner again, which the next read consumes.
        screen.click("Confirmar")
        lido(carrinho, "MP-0001")
        toast("Pontuação realizada no Meu Posto App")
        assertEquals(17, meuPosto().pontos("MP-0001"))
        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        assertEquals(ComprovanteRefactorActivity::class.java.name, shadowOf(carrinho).nextStartedActivity.component!!.className)
    }

    @Test
    fun a99AbasteceVoucherTakesItsDiscountOnceAuthorizedAndIsConfirmedWhenTheSaleIsPaid() {
        flow.entrar("PAY_UTILIZA_99_ABASTECE" to "SIM")
        val carrinho = flow.carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        screen.escolher("99 ABASTECE")
        // Unlike informar, this dialog's confirm button carries a "Confirmar" label and is clicked
        // by it.
        fun digitar(codigo: String) {
            screen.nodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(codigo))
            flow.frames()
            screen.click("Confirmar")
        }
        digitar("XX99")
        flow.waitFor { "Voucher 99 inválido ou já utilizado" in screen.texts() }
        screen.click("Ok")
        // A refused code closes the flow, so the term is chosen again before the second code.
        screen.escolher("99 ABASTECE")
        digitar("NN99A")
        flow.waitFor { "Transação Autorizada!" in screen.texts() }
        // The discount is applied only once the authorization is accepted with "Sim".
        screen.click("Sim")
        val venda = venda()
        flow.waitFor { venda.total() < BigDecimal("7.00") }
        // 7,00 falls to 3,00, a 4,00 discount, paid in full below with "300".
        assertEquals(BigDecimal("3.00"), venda.total())
        // Before payment the voucher is only reserved, keyed by the partner prefix and the code.
        assertEquals(venda.venda(), vouchers().reservadoPara("99:NN99A"))

        assertEquals(ComprovanteRefactorActivity::class.java.name, pagarEmDinheiro(carrinho, "300").component!!.className)
        // The voucher is confirmed as used after payment and may land after the receipt starts,
        // hence the wait.
        flow.waitFor { vouchers().vendaQueUsou("99:NN99A") != null }
        assertEquals(venda.venda(), vouchers().vendaQueUsou("99:NN99A"))
    }

    @Test
    fun aGas4UsVoucherTypedInTheCartTakesItsDiscountOnceAndIsRegisteredWhenTheSaleIsPaid() {
        flow.entrar("PAY_UTILIZA_GAS4US" to "SIM")
        val carrinho = flow.carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        screen.escolher("GAS4US")
        screen.informar("G4U-10")
        toast("Voucher Gas4US aplicado com sucesso!")
        val venda = venda()
        flow.waitFor { venda.total() < BigDecimal("7.00") }
        // A 2,50 discount brings 7,00 down to 4,50.
        assertEquals(BigDecimal("4.50"), venda.total())
        screen.escolher("GAS4US")
        // A second attempt in the same sale is refused by toast.
        toast("Voucher Gas4US já aplicado, não é possivel aplicar novamente.")

        pagarEmDinheiro(carrinho, "450")
        flow.waitFor { vouchers().vendaQueUsou("GAS4US:G4U-10") != null }
        assertEquals(venda.venda(), vouchers().vendaQueUsou("GAS4US:G4U-10"))
    }

    @Test
    fun aGas4UsQrCodeIsReadByTheCartsReaderAndAnUnknownOneIsRefused() {
        flow.entrar("PAY_UTILIZA_GAS4US" to "SIM")
        val carrinho = flow.carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        screen.escolher("GAS4US (QR-CODE)")
        // The QR term must open the scanner in QR mode, checked on the Intent lido returns.
        assertTrue(lido(carrinho, "G4U-XX").getBooleanExtra("QR_CODE", false))
        toast("Voucher Gas4US inválido ou já utilizado")
        assertEquals(BigDecimal("7.00"), venda().total())
        screen.escolher("GAS4US (QR-CODE)")
        lido(carrinho, "G4U-10")
        flow.waitFor { venda().total() < BigDecimal("7.00") }
        // The code read by QR gives the same 2,50 discount as when typed.
        assertEquals(BigDecimal("4.50"), venda().total())
    }

    @Test
    fun anApetrusCodeTakesItsDiscountAndTheReceiptGetsTheCode() {
        flow.entrar("PAY_UTILIZA_APETRUS" to "SIM")
        val carrinho = flow.carrinhoDeDuasAguas()
        ComposeScreen(carrinho).escolher("APETRUS")
        ComposeScreen(carrinho).informar("AP1234")
        flow.waitFor { venda().total() < BigDecimal("7.00") }
        // 7,00 minus a 1,50 discount is 5,50, the amount the receipt must also carry below.
        assertEquals(BigDecimal("5.50"), venda().total())

        val recibo = pagarEmDinheiro(carrinho, "550")
        assertEquals(ComprovanteRefactorActivity::class.java.name, recibo.component!!.className)
        assertEquals("AP1234", recibo.getParcelableExtra<Venda>("VENDA")!!.codigoApetrus)
        assertEquals(BigDecimal("1.50"), recibo.getParcelableExtra<Venda>("VENDA")!!.descontoApetrus)
    }

    @Test
    fun aPostoAkiCodeTakesItsDiscountPerLitreOffTheFuelAndAnUnknownOrSecondCodeIsRefused() {
        service.store().setContratos("22")
        flow.entrar("PAY_UTILIZA_POSTO_AKI" to "SIM")
        val carrinho = flow.carrinhoDeAbastecimento()
        val screen = ComposeScreen(carrinho)
        screen.escolher("POSTO AKI")
        // An unknown code is refused by toast and the term must be chosen again.
        screen.informar("1234567890")
        toast("Código PostoAki inválido ou já utilizado")
        screen.escolher("POSTO AKI")
        screen.informar("4455667788")
        val venda = venda()
        flow.waitFor { venda.total() < BigDecimal("58.90") }
        assertEquals(BigDecimal("55.90"), venda.total())
        // 3,00 off ten litres, 0,30 a litre, lands on the one fuel item; setScale(2) keeps the
        // comparison from failing on scale alone, since BigDecimal equality counts it.
        assertEquals(BigDecimal("3.00"), venda.itens().single().asJsonObject.get("valorDesconto").asBigDecimal.setScale(2))
        toast("Código promocional DESCONTO posto aki utilizado com sucesso")
        screen.escolher("POSTO AKI") // one code per sale
        screen.informar("4455667788")
        // Even the same valid code is refused once the sale already has one.
        toast("Você já utilizou um código promocional PostoAki nesta compra.")

        // After paying R$ 55,90 the cart opens the partner's scoring screen, not the receipt.
        assertEquals(PontuarPostoAkiActivity::class.java.name, pagarEmDinheiro(carrinho, "5590").component!!.className)
    }

    @Test
    fun cibusCashbackIsRedeemedOnAFuelSaleAndAVoucherWithoutCashbackIsRefused() {
        flow.entrar("PAY_PERMITE_FIDELIDADE_CIBUS" to "SIM")
        val carrinho = flow.carrinhoDeAbastecimento()
        val screen = ComposeScreen(carrinho)
        screen.escolher("CASHBACK CIBUS")
        screen.informar("CB-2024-0001")
        // A voucher with no cashback balance brings up an error dialog with both texts.
        flow.waitFor { "Erro ao validar resgate" in screen.texts() }
        assertTrue("Voucher CIBUS sem saldo de cashback" in screen.texts())
        // The error dialog's only button has no label, so it is dismissed as the last clickable
        // node.
        screen.tocarUltimoBotao()
        screen.escolher("CASHBACK CIBUS")
        screen.informar("CB-2024-0002")
        val venda = venda()
        flow.waitFor { venda.pago().signum() > 0 }
        // Cashback of 8,00 pays part of the R$ 58,90 fuel sale and leaves the voucher's balance at
        // zero.
        assertEquals(BigDecimal("8.00"), venda.pago())
        assertEquals("CB-2024-0002", venda.transacoes().single().get("voucherCibus").asString)
        assertEquals(BigDecimal("0.00"), CibusEndpoints.cibus(service.store()).cashback("CB-2024-0002").setScale(2))
    }

    @Test
    fun cibusCashbackIsOnlyForSalesWithFuel() {
        flow.entrar("PAY_PERMITE_FIDELIDADE_CIBUS" to "SIM")
        val carrinho = flow.carrinhoDeDuasAguas()
        ComposeScreen(carrinho).escolher("CASHBACK CIBUS")
        // On a sale with no fuel the term is refused before any voucher is asked for, so no
        // transaction is recorded.
        toast("A venda não possui abastecimentos!")
        assertTrue(venda().transacoes().isEmpty())
    }
}
