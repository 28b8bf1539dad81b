/*
 * Drives a sale through each partner screen that a cash sale or a cart can open: KMV, Marka,
 * CRM&BONUS and Web Posto Abastece. Each test then checks the screen's messages and what the PDV
 * service stored. Every test starts a fresh service with a PartnerFlow over it and switches a
 * partner on with configuration pairs passed to entrar. Robolectric only records the activities a
 * screen starts, so the helpers take each recorded Intent and build the next screen from it by
 * hand. Where the cart waits on a partner screen's result, receiveResult hands that result back to
 * it.
 */
package com.cylenor.qualitypdv

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.EditText
import com.cylenor.qualitypdv.crmbonus.CRMBonusActivity
import com.cylenor.qualitypdv.kmv.PontuaKmvActivity
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.view.PontuacaoMarkaActivity
import com.cylenor.qualitypdv.view.WebPostoAbasteceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.CarrinhoEndpoints
import stub.pdvservice.CrmBonusEndpoints
import stub.pdvservice.FidelidadeViewEndpoints
import stub.pdvservice.PdvService
import stub.pdvservice.WebAbasteceEndpoints
import java.math.BigDecimal

/** The partners' view-based screens the cart opens, on to the receipt. */
@RunWith(RobolectricTestRunner::class)
class PartnerViewTest {

    /**
     * A fresh service for each test, so stored points, balances and carts never carry over from
     * one test to the next.
     */
    private lateinit var service: PdvService.Running
    /**
     * Drives logins, dialogs and frame pumping against service; all the helpers and tests below go
     * through it.
     */
    private lateinit var flow: PartnerFlow

    @Before
    fun start() {
        service = PdvService.start(0)
        flow = PartnerFlow(service)
    }

    @After
    fun stop() {
        repeat(5) { flow.frames() } // a test that ends with a frame pending leaves the next test's screens never redrawn
        service.stop()
    }

    private fun parceiros() = FidelidadeViewEndpoints.parceiros(service.store())

    /**
     * The one sale the store holds; single() fails the test if the flow created no cart or more
     * than one.
     */
    private fun venda() = CarrinhoEndpoints.carrinhos(service.store()).todos().single()

    /** The receipt the partner screen [from] opened, with the sale it was handed. */
    private fun comprovante(from: android.app.Activity): Venda {
        // Polls until the screen has recorded a started activity. peek leaves it queued, while
        // nextStartedActivity on the next line takes it off, so a second call waits for a new one.
        flow.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        // A screen that opens anything but the receipt fails here, before the VENDA extra is read.
        assertEquals(ComprovanteRefactorActivity::class.java.name, intent.component!!.className)
        return intent.getParcelableExtra("VENDA")!!
    }

    @Test
    fun aCashSaleAtAKmvStationScoresTheConsumersCpfAndGoesOnToTheReceipt() {
        flow.entrar("PAY_UTILIZA_KMV_FIDELIDADE" to "SIM")
        val kmv = flow.next<PontuaKmvActivity>(flow.vendaPagaEmDinheiro())
        // Typed with its mask, yet the points below are looked up under the digits alone.
        kmv.findViewById<EditText>(R.id.kmv_cpf_input).setText("529.982.247-25")
        kmv.findViewById<Button>(R.id.confirmar_kmv_btn).performClick()

        assertEquals("Pontuação Km de Vantagens realizada com sucesso", flow.mensagem())
        assertEquals(127, parceiros().kmvPontos("52998224725"))
        // Dismissing the success message is what moves the KMV screen on to the receipt.
        flow.responder()
        assertEquals(venda().venda(), comprovante(kmv).id)
    }

    @Test
    fun aCpfNewToKmvIsAskedForAPhoneAndRegisteredWithIt() {
        flow.entrar("PAY_UTILIZA_KMV_FIDELIDADE" to "SIM")
        val kmv = flow.next<PontuaKmvActivity>(flow.vendaPagaEmDinheiro())
        kmv.findViewById<EditText>(R.id.kmv_cpf_input).setText("11144477735")
        kmv.findViewById<Button>(R.id.confirmar_kmv_btn).performClick()

        // An unknown CPF earns nothing at first: the null below shows no points were stored before
        // a phone is given.
        assertEquals("Consumidor não cadastrado no Km de Vantagens", flow.mensagem())
        assertNull(parceiros().kmvPontos("11144477735"))
        flow.responder()
        // Answering the message opens a second alert with a text field for the phone; answering
        // that one registers the CPF and scores the sale.
        val celular = flow.alerta()
        celular.findViewById<EditText>(R.id.input_fidelidade).setText("(21) 99876-5432")
        flow.responder()
        assertEquals("Pontuação Km de Vantagens realizada com sucesso", flow.mensagem())
        assertEquals(7, parceiros().kmvPontos("11144477735"))
        // The masked phone is stored as its eleven digits.
        assertEquals("21998765432", parceiros().kmvCelular("11144477735"))
        flow.responder()
        comprovante(kmv)
    }

    /** Types [texto] a key at a time, as the keyboard does (the Marka field masks as it goes). */
    private fun EditText.teclar(texto: String) = texto.forEach { append(it.toString()) }

    @Test
    fun aMarkaMemberScoresTheSaleByCpfAndGoesOnToTheReceipt() {
        flow.entrar("MARKA_UTILIZA_MARKA" to "SIM", "MARKA_PONTUAR_POR_CPF" to "SIM")
        val marka = flow.next<PontuacaoMarkaActivity>(flow.vendaPagaEmDinheiro())
        val campo = marka.findViewById<EditText>(R.id.edtCPFCNPJ)
        campo.teclar("52998224725")
        // Typed one key at a time, the eleven digits come out masked, which shows the field's
        // masking ran on each keystroke.
        assertEquals("529.982.247-25", campo.text.toString())
        marka.findViewById<Button>(R.id.btn_confirmacao).performClick()

        // comprovante waits for the screen to move on, which also gives the scoring call time to
        // land before the points are read.
        assertEquals(venda().venda(), comprovante(marka).id)
        assertEquals(47, parceiros().markaPontos("52998224725"))
    }

    @Test
    fun aCpfNewToMarkaRegistersAnsweringItsQuestionAndTheSaleIsScored() {
        flow.entrar("MARKA_UTILIZA_MARKA" to "SIM", "MARKA_PONTUAR_POR_CPF" to "SIM")
        val marka = flow.next<PontuacaoMarkaActivity>(flow.vendaPagaEmDinheiro())
        marka.findViewById<EditText>(R.id.edtCPFCNPJ).teclar("11144477735")
        marka.findViewById<Button>(R.id.btn_confirmacao).performClick()

        // An unknown CPF is offered registration instead of being scored.
        assertEquals("Cliente não encontrado\nDeseja cadastrar-se no programa de fidelidade?", flow.mensagem())
        flow.responder()
        val pergunta = flow.alerta()
        // The option is found by its text rather than its position, so the order in which the
        // question lists its answers does not matter.
        val opcoes = pergunta.findViewById<RadioGroup>(R.id.drg_rgp_radiogroup)
        (0 until opcoes.childCount).map { opcoes.getChildAt(it) as RadioButton }.first { it.text == "ETANOL" }.performClick()
        flow.responder()

        // The stored answer and the 7 points are read only after the receipt has opened.
        comprovante(marka)
        assertEquals(listOf("ETANOL"), parceiros().markaRespostas("11144477735"))
        assertEquals(7, parceiros().markaPontos("11144477735"))
    }

    @Test
    fun aCpfThatIsNoCpfIsNotSentToMarka() {
        flow.entrar("MARKA_UTILIZA_MARKA" to "SIM", "MARKA_PONTUAR_POR_CPF" to "SIM")
        val marka = flow.next<PontuacaoMarkaActivity>(flow.vendaPagaEmDinheiro())
        // Differs from the accepted 52998224725 only in its last two digits.
        marka.findViewById<EditText>(R.id.edtCPFCNPJ).teclar("52998224700")
        marka.findViewById<Button>(R.id.btn_confirmacao).performClick()
        // One frame lets the toast post before it is read.
        flow.frames()

        assertEquals("CPF Inválido", ShadowToast.getTextOfLatestToast())
        // Rejected on the screen itself: no receipt is started and nothing is scored under that
        // CPF.
        assertNull(shadowOf(marka).peekNextStartedActivity())
        assertNull(parceiros().markaPontos("52998224700"))
    }

    /** The CRM&BONUS screen the cart opened on starting, with the phone typed and sent. */
    private fun crmBonus(carrinho: CarrinhoComprasRefactorActivity, celular: String): Pair<Intent, CRMBonusActivity> {
        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        val pedido = shadowOf(carrinho).nextStartedActivity
        assertEquals(CRMBonusActivity::class.java.name, pedido.component!!.className)
        // Robolectric does not launch the started activity, so it is built from the same Intent.
        // The Intent is returned as well, because receiveResult needs the very request the cart
        // sent.
        val crm = Robolectric.buildActivity(CRMBonusActivity::class.java, pedido).setup().get()
        crm.findViewById<EditText>(R.id.crmInputCelular).setText(celular)
        crm.findViewById<Button>(R.id.crmProsseguirBtn).performClick()
        return pedido to crm
    }

    /**
     * Types into the PIN alert's field and answers it; used for both right and wrong PINs.
     */
    private fun digitarPin(pin: String) {
        flow.alerta().findViewById<EditText>(R.id.dinp_edt_input).setText(pin)
        flow.responder()
    }

    @Test
    fun crmBonusOnAFuelSaleRedeemsTheBalanceAfterThePinThenTheRestIsPaidInCash() {
        flow.entrar("PAY_UTILIZA_CRM_BONUS" to "SIM")
        val carrinho = flow.carrinhoDeAbastecimento()
        // The masked phone works too: the customer is looked up below by its digits, 11987654321.
        val (pedido, crm) = crmBonus(carrinho, "(11) 98765-4321")
        digitarPin("4321")
        // The 5,00 offered is the customer's whole balance, which is why the balance reads 0.00
        // after redeeming.
        assertEquals("Deseja utilizar R$ 5,00 de bônus nesta compra?", flow.mensagem())
        flow.responder()
        val campanhas = crm.findViewById<RadioGroup>(R.id.crmCampanhaRadioGroup)
        // Campaigns load only after the bonus is accepted. Two are offered and the second is
        // picked, which the saved transaction records as campanhaId 32.
        flow.waitFor { campanhas.childCount == 2 }
        campanhas.getChildAt(1).performClick()
        crm.findViewById<Button>(R.id.crmFinalizarBtn).performClick()
        flow.waitFor { crm.isFinishing }

        val cliente = CrmBonusEndpoints.programa(service.store()).cliente("11987654321")
        // BigDecimal equality counts scale, so expected values carry two decimals and stored
        // values are set to scale 2 where needed.
        assertEquals(BigDecimal("0.00"), cliente.saldo())
        val salva = CrmBonusEndpoints.programa(service.store()).transacoes().single()
        assertEquals(32L, salva.get("campanhaId").asLong)
        // Hands the CRM screen's result to the cart as the system would; only then does the cart
        // record the 5,00 as paid.
        shadowOf(carrinho).receiveResult(pedido, shadowOf(crm).resultCode, shadowOf(crm).resultIntent)
        val venda = venda()
        flow.waitFor { venda.pago().signum() > 0 }
        assertEquals(BigDecimal("5.00"), venda.pago())
        assertEquals(BigDecimal("5.00"), venda.transacoes().single().get("VMC_VL_TRANSACAO").asBigDecimal.setScale(2))

        // With 5,00 already paid, the cash entered as 5390 makes up the 58,90 that the same fuel
        // cart totals before the discount in the promotion test.
        with(flow) { ComposeScreen(carrinho).pagar("DINHEIRO", "5390") }
        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        assertEquals("C", venda.status())
        val recibo = shadowOf(carrinho).nextStartedActivity
        assertEquals(ComprovanteRefactorActivity::class.java.name, recibo.component!!.className)
        // The receipt's sale carries both payments, the bonus and the cash.
        assertEquals(2, recibo.getParcelableExtra<Venda>("VENDA")!!.transacoes.size)
    }

    @Test
    fun aWrongCrmBonusPinAsksAgainOrResendsItAndDecliningTheResendCancels() {
        flow.entrar("PAY_UTILIZA_CRM_BONUS" to "SIM")
        val carrinho = flow.carrinhoDeAbastecimento()
        val (_, crm) = crmBonus(carrinho, "11987654321")
        digitarPin("1111")
        // A wrong PIN first asks whether the customer received it.
        assertEquals("Cliente recebeu o pin?", flow.mensagem())
        flow.responder(DialogInterface.BUTTON_NEGATIVE)
        // Answering no offers a resend; answering yes resends the PIN, and the service counts one
        // resend.
        assertEquals("Deseja reenviar pin?", flow.mensagem())
        flow.responder()
        flow.waitFor { CrmBonusEndpoints.programa(service.store()).cliente("11987654321").pinsReenviados() == 1 }
        digitarPin("2222")
        assertEquals("Cliente recebeu o pin?", flow.mensagem())
        // The second wrong PIN is answered no to receiving it and no to resending it, which
        // cancels the CRM screen.
        flow.responder(DialogInterface.BUTTON_NEGATIVE)
        flow.responder(DialogInterface.BUTTON_NEGATIVE)

        assertTrue(crm.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crm).resultCode)
        // Nothing is redeemed: the balance stays at 5,00 and no transaction is saved.
        assertEquals(BigDecimal("5.00"), CrmBonusEndpoints.programa(service.store()).cliente("11987654321").saldo().setScale(2))
        assertTrue(CrmBonusEndpoints.programa(service.store()).transacoes().isEmpty())
    }

    @Test
    fun webPostoAbasteceOffersCashbackOnAQrCodeAndTheReceiptFollowsOnceTheConsumersAppConfirms() {
        flow.entrar("PERMITE_CASH_BACK" to "SIM", "USA_CASH_CAMPANHA" to "SIM")
        val web = flow.next<WebPostoAbasteceActivity>(flow.vendaPagaEmDinheiro())
        val valor = web.findViewById<TextView>(R.id.txt_valor_cashback)
        // The cashback amount arrives asynchronously, so the text is awaited before it is read.
        flow.waitFor { valor.text.isNotEmpty() }
        assertEquals("Você pode receber até: R$ 0.14", valor.text.toString())
        // The accrual is stored under a generated id, the map key, and tied to the sale; that id
        // is what the consumer's app confirms below.
        val (uuid, acumulo) = WebAbasteceEndpoints.acumulos(service.store()).todos().entries.single()
        assertEquals(venda().venda(), acumulo.venda())

        // Verified before the app confirms, the screen only shows a toast and opens nothing.
        web.findViewById<Button>(R.id.btn_verificar).performClick()
        flow.waitFor { ShadowToast.getTextOfLatestToast() == "Aguardando confirmação do aplicativo." }
        assertNull(shadowOf(web).peekNextStartedActivity())
        WebAbasteceEndpoints.acumulos(service.store()).confirmarNoAplicativo(uuid)
        web.findViewById<Button>(R.id.btn_verificar).performClick()
        assertEquals(venda().venda(), comprovante(web).id)
    }

    @Test
    fun webPostoAbasteceAccruesTheSaleOnceWhenItsScreenComesBack() {
        flow.entrar("PERMITE_CASH_BACK" to "SIM", "USA_CASH_CAMPANHA" to "SIM")
        // The screen is built here from the started Intent and its controller is kept, so the test
        // can drive the lifecycle.
        val pedido = shadowOf(flow.vendaPagaEmDinheiro()).nextStartedActivity
        val tela = Robolectric.buildActivity(WebPostoAbasteceActivity::class.java, pedido).setup()
        val acumulos = WebAbasteceEndpoints.acumulos(service.store())
        flow.waitFor { acumulos.todos().isNotEmpty() }
        // Sends the screen through a full stop and return, as leaving it and coming back would.
        tela.pause().stop().restart().start().resume()
        // Waits with a second accrual as the exit condition; the assertion after it then requires
        // the first accrual to be the only one.
        ComposeScreen(tela.get()).awaitIdle(3) { acumulos.todos().size > 1 }
        assertEquals(1, acumulos.todos().size)
    }

    /** The Web Posto Abastece screen the cart opened for [prazo], with the request that opened it. */
    private fun webPosto(carrinho: CarrinhoComprasRefactorActivity, prazo: String): Pair<Intent, WebPostoAbasteceActivity> {
        val screen = ComposeScreen(carrinho)
        // Scrolls the cart's payment terms until [prazo] is on screen, then clicks it.
        with(flow) { screen.rolarAte(prazo) }
        screen.click(prazo)
        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        val pedido = shadowOf(carrinho).nextStartedActivity
        assertEquals(WebPostoAbasteceActivity::class.java.name, pedido.component!!.className)
        // Built by hand from the cart's Intent, which is also returned for receiveResult.
        return pedido to Robolectric.buildActivity(WebPostoAbasteceActivity::class.java, pedido).setup().get()
    }

    @Test
    fun webPostoAbasteceCashbackIsRedeemedOnceTheConsumersAppReadsTheQrCodeThenTheRestIsPaidInCash() {
        flow.entrar("PERMITE_CASH_BACK" to "SIM")
        val carrinho = flow.carrinhoDeDuasAguas()
        val (pedido, web) = webPosto(carrinho, "CASHBACK")
        val texto = web.findViewById<TextView>(R.id.txt_valor_cashback)
        flow.waitFor { texto.text.isNotEmpty() }
        // Before the app reads the code, the screen shows only the QR prompt.
        assertEquals("Leia o QR code para resgatar!", texto.text.toString())
        web.findViewById<Button>(R.id.btn_verificar).performClick()
        flow.waitFor { ShadowToast.getTextOfLatestToast() == "Aguardando aplicativo." }
        // The screen stays open while the app has not read the code.
        assertTrue(!web.isFinishing)

        val resgates = WebAbasteceEndpoints.resgates(service.store())
        // The consumer's app confirms the sale's redemption for a CPF; the redemption is found
        // through the sale id.
        resgates.confirmarResgateNoAplicativo(resgates.daVenda(venda().venda())!!.get("id").asString, "52998224725")
        web.findViewById<Button>(R.id.btn_verificar).performClick()
        flow.waitFor { web.isFinishing }
        shadowOf(carrinho).receiveResult(pedido, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        val venda = venda()
        flow.waitFor { venda.pago().signum() > 0 }
        // Of the two waters' 7,00, the 4,50 redeemed is paid and the consumer's balance falls to
        // zero; the cash 250 below pays the remaining 2,50.
        assertEquals(BigDecimal("4.50"), venda.pago())
        assertEquals(BigDecimal("0.00"), resgates.saldo("52998224725").setScale(2))

        with(flow) { ComposeScreen(carrinho).pagar("DINHEIRO", "250") }
        assertEquals(venda.venda(), comprovante(carrinho).id)
    }

    @Test
    fun leavingTheWebPostoAbasteceRedemptionWithoutRedeemingGivesTheConsumerTheirCashbackBack() {
        flow.entrar("PERMITE_CASH_BACK" to "SIM")
        val carrinho = flow.carrinhoDeDuasAguas()
        val (pedido, web) = webPosto(carrinho, "CASHBACK")
        val resgates = WebAbasteceEndpoints.resgates(service.store())
        // The redemption record appears only after the screen has requested it, hence the wait.
        flow.waitFor { resgates.daVenda(venda().venda()) != null }
        resgates.confirmarResgateNoAplicativo(resgates.daVenda(venda().venda())!!.get("id").asString, "52998224725")
        // Once the app confirms, the balance is already taken, before the cart knows anything.
        assertEquals(BigDecimal("0.00"), resgates.saldo("52998224725").setScale(2))

        // Cancelling here replaces the verification step of the redemption test.
        web.findViewById<Button>(R.id.btn_cancelar).performClick()
        flow.waitFor { web.isFinishing }
        // The refund happens once the cart receives the cancelled screen's result, which the toast
        // wait then picks up.
        shadowOf(carrinho).receiveResult(pedido, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        flow.waitFor { ShadowToast.getTextOfLatestToast() == "Cashback de R$ 4,50 estornado" }
        assertEquals("Cashback de R$ 4,50 estornado", ShadowToast.getTextOfLatestToast())
        // Refunded in full: the redemption is removed and the sale records nothing paid.
        assertEquals(BigDecimal("4.50"), resgates.saldo("52998224725").setScale(2))
        assertNull(resgates.daVenda(venda().venda()))
        assertEquals(BigDecimal("0.00"), venda().pago())
    }

    @Test
    fun aWebPostoAbastecePromotionTakesItsDiscountPerLitreAndThenOnlyItsTermsPay() {
        flow.entrar("PERMITE_PROMOCAO" to "SIM")
        val carrinho = flow.carrinhoDeAbastecimento()
        val (pedido, web) = webPosto(carrinho, "PROMOÇÕES ABASTECE")
        val texto = web.findViewById<TextView>(R.id.txt_valor_cashback)
        flow.waitFor { texto.text.isNotEmpty() }
        assertEquals("Leia o QR code para consultar\n as promoções disponíveis!", texto.text.toString())
        web.findViewById<Button>(R.id.btn_verificar).performClick()
        flow.waitFor { ShadowToast.getTextOfLatestToast() == "Verificando autorização aguarde." }

        val resgates = WebAbasteceEndpoints.resgates(service.store())
        // The app authorises the single promotion generated for this sale.
        resgates.autorizarPromocaoNoAplicativo(resgates.promocoesGeradas().single())
        web.findViewById<Button>(R.id.btn_verificar).performClick()
        flow.waitFor { web.isFinishing }
        assertEquals("Promoção aplicada com sucesso", ShadowToast.getTextOfLatestToast())
        shadowOf(carrinho).receiveResult(pedido, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        val venda = venda()
        // The discount lowers the fuel sale's total from 58,90 to 56,90.
        flow.waitFor { venda.total() < BigDecimal("58.90") }
        assertEquals(BigDecimal("56.90"), venda.total())

        val screen = ComposeScreen(carrinho)
        with(flow) { screen.rolarAte("QR CODE") }
        screen.click("QR CODE")
        // QR CODE is refused under the promotion, so cash settles the sale, with 5690 matching the
        // discounted total.
        flow.waitFor { ShadowToast.getTextOfLatestToast() == "Forma de pagamento não aceita pela promoção." }
        with(flow) { screen.pagar("DINHEIRO", "5690") }
        assertEquals(venda.venda(), comprovante(carrinho).id)
    }
}
