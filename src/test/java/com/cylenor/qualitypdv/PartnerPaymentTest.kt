/*
 * Pays carts through partner payment methods and runs partner reward redemptions under
 * Robolectric, checking both the screens and what the local PdvService's store recorded. Each test
 * gets a fresh service in the @Before method, stops it afterwards, and builds a PartnerFlow on it
 * to log in, build a cart and move between screens. The usual path starts at a payment term in the
 * cart, which may ask for a method in a dialog, and the method's screen is taken with next. The
 * test then acts on the store as the client would, by paying an order, a charge or a QR code, and
 * the screen finishes. retornarAo delivers that screen's result to its parent, and receiptSale
 * reads the sale the cart handed to the receipt. Refusals are checked in two ways: the screen
 * stays open or finishes with RESULT_CANCELED, and the store holds nothing new.
 */
package com.cylenor.qualitypdv

import android.app.Activity
import android.content.DialogInterface
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.views.activities.AbasteceAiDigitadoActivity
import com.cylenor.qualitypdv.refatorando.views.activities.AbasteceAiPixActivity
import com.cylenor.qualitypdv.refatorando.views.activities.AbasteceAiQrCodeActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.KmvResgateActivity
import com.cylenor.qualitypdv.refatorando.views.activities.KmvResgateEfetivoActivity
import com.cylenor.qualitypdv.refatorando.views.activities.KmvResgateSenhaConsumidorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.KmvResgateSenhaVipActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ProfrotasActivity
import com.cylenor.qualitypdv.refatorando.views.activities.QrCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.AbasteceAiEndpoints
import stub.pdvservice.CarrinhoEndpoints
import stub.pdvservice.KmvEndpoints
import stub.pdvservice.PdvService
import stub.pdvservice.ProFrotasEndpoints
import stub.pdvservice.QrCodeEndpoints
import java.math.BigDecimal

/** Partner payments in the cart and the loyalty screens, through the stand-in PDV service. */
@RunWith(RobolectricTestRunner::class)
class PartnerPaymentTest {

    /**
     * Replaced in every test, so no test sees another test's orders or balances.
     */
    private lateinit var service: PdvService.Running

    @Before
    fun service() {
        service = PdvService.start(0)
    }

    @After
    fun stop() = service.stop()

    /**
     * Every cart in the store. The tests expect exactly one.
     */
    private fun carrinhos() = CarrinhoEndpoints.carrinhos(service.store()).todos()

    @Test
    fun aSaleIsPaidWithAQrWalletOnceTheClientPaysAndGoesOnToTheReceipt() = with(PartnerFlow(service)) {
        entrar()
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        // Read before payment so that the same object can later be asked for the sale's status and
        // transactions.
        val venda = carrinhos().single()
        screen.rolarAte("QR CODE")
        screen.click("QR CODE")
        // The QR CODE term opens a wallet choice dialog. frames lets it compose before the wallet
        // and Confirmar are clicked.
        frames()
        clickInDialog("Pic Pay")
        clickInDialog("Confirmar")

        val qr = next<QrCodeActivity>(carrinho)
        val tela = ComposeScreen(qr)
        // The store is read only once the QR image is described on screen, after the order has
        // been created.
        tela.waitFor { tela.described("qr code").isNotEmpty() }
        val pedido = QrCodeEndpoints.pedidos(service.store()).todos().single()
        assertEquals("P", pedido.tipo())
        // The order is for the cart's whole 7.00.
        assertEquals(BigDecimal("7.00"), pedido.valor())

        ShadowToast.reset()
        // Checking before the client pays shows the waiting message and keeps the screen open.
        tela.click("Verificar")
        tela.waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("Aguardando pagamento.", ShadowToast.getTextOfLatestToast())
        assertTrue(!qr.isFinishing)

        // The client pays in the wallet; the screen's own polling (every 10 s after 15 s) finds it.
        QrCodeEndpoints.pedidos(service.store()).pagar(pedido.id())
        // The limit of 40 leaves room for the first poll at 15 s and the next one at 25 s.
        tela.waitFor(40) { qr.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(qr).resultCode)
        // The Verificar check and the poll that found the payment make at least two queries of the
        // order.
        assertTrue(pedido.consultas() >= 2)
        // The cart acts on the result only once it is delivered here, so the status and receipt
        // are checked afterwards.
        retornarAo(carrinho, qr)

        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        assertEquals("C", venda.status())
        val pago = venda.transacoes().single()
        assertEquals("020", pago.getAsJsonObject("prazo").get("CODPRA").asString)
        // setScale(2) is applied because the stored value may come back with another scale, and
        // equals compares scale.
        assertEquals(BigDecimal("7.00"), pago.get("VMC_VL_TRANSACAO").asBigDecimal.setScale(2))
        val vendaPaga = receiptSale(carrinho)
        assertEquals(venda.venda(), vendaPaga.id)
        val transacao: Transacao = vendaPaga.transacoes.single()
        // The authorizer NSU on the receipt is the order id prefixed with PAY-.
        assertEquals("PAY-" + pedido.id(), transacao.nsuAutorizadora)
    }

    /** Hands what [tela] finished with back to the [carrinho] that started it, as the system does. */
    private fun PartnerFlow.retornarAo(carrinho: Activity, tela: Activity) {
        // Robolectric does not deliver results by itself. receiveResult calls onActivityResult on
        // carrinho with the screen's starting intent, result code and data, and frames lets it
        // recompose.
        shadowOf(carrinho).receiveResult(tela.intent, shadowOf(tela).resultCode, shadowOf(tela).resultIntent)
        frames()
    }

    /** Logs in and pays a fuel sale's cart through the "IPIRANGA" term, up to the screen of the payment method [meio]; the cart and that screen. */
    private inline fun <reified A : Activity> PartnerFlow.pagarIpiranga(meio: String): Pair<Activity, A> {
        entrar()
        // A fuel sale's cart, which totals 58.90 in the tests that follow.
        val carrinho = carrinhoDeAbastecimento()
        val screen = ComposeScreen(carrinho)
        screen.rolarAte("IPIRANGA")
        screen.click("IPIRANGA")
        frames()
        // The IPIRANGA term asks for a method in a dialog, and [meio] is the label clicked there.
        clickInDialog(meio)
        clickInDialog("Confirmar")
        // The method's screen starts after the dialog closes. Waiting first lets next take it, and
        // the reified A lets next return it typed.
        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        return carrinho to next(carrinho)
    }

    @Test
    fun aFuelSaleIsPaidWithATypedAbasteceAiCodeWhoseBalancePaysItAndGoesOnToTheReceipt() {
        val flow = PartnerFlow(service)
        val (carrinho, digitado) = flow.pagarIpiranga<AbasteceAiDigitadoActivity>("Digitado")
        val venda = CarrinhoEndpoints.carrinhos(service.store()).todos().single()
        val tela = ComposeScreen(digitado)
        tela.fill("482913")
        tela.click("Confirmar")
        // An accepted code is followed by the print question, shown as an alert.
        flow.waitFor { flow.alerta().isShowing }
        assertEquals("Deseja imprimir a via do cliente?", flow.mensagem())
        // Declining the client copy finishes the screen.
        flow.responder(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(digitado.isFinishing)
        // The code's balance is its prior amount less the 58.90 approved, which leaves 41.10.
        assertEquals(BigDecimal("41.10"), AbasteceAiEndpoints.abasteceAi(service.store()).saldo("482913").setScale(2))
        // One printout exists, holding the approval of the whole 58.90.
        assertTrue(KmvEndpoints.kmv(service.store()).impressos().single().contains("APROVADO R$ 58.90"))
        flow.retornarAo(carrinho, digitado)

        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        assertEquals("C", venda.status())
        // The single transaction is recorded under prazo code 021.
        assertEquals("021", venda.transacoes().single().getAsJsonObject("prazo").get("CODPRA").asString)
        val intent = shadowOf(carrinho).nextStartedActivity
        assertEquals(ComprovanteRefactorActivity::class.java.name, intent.component!!.className)
        // The receipt carries the authorizer NSU AAD1.
        assertEquals("AAD1", intent.getParcelableExtra<Venda>("VENDA")!!.transacoes.single().nsuAutorizadora)
    }

    /** Closes the message dialog on top of [tela] with its only button, which has no label. */
    private fun PartnerFlow.fecharAviso(tela: ComposeScreen) {
        // Uses the last clickable node, relying on the dialog's button coming after the screen's
        // own clickables. Its OnClick action is called directly because the button has no label to
        // click by.
        tela.nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    /** The sale the cart went on to the receipt with. */
    private fun receiptSale(carrinho: Activity): Venda {
        // Takes the next started intent off the queue, so each start can be read only once.
        val intent = shadowOf(carrinho).nextStartedActivity
        assertEquals(ComprovanteRefactorActivity::class.java.name, intent.component!!.className)
        return intent.getParcelableExtra("VENDA")!!
    }

    @Test
    fun anUnknownAbasteceAiCodeIsRefusedAndACodeShortOfTheTotalLeavesTheRestInCash() {
        val flow = PartnerFlow(service)
        val (carrinho, digitado) = flow.pagarIpiranga<AbasteceAiDigitadoActivity>("Digitado")
        val venda = CarrinhoEndpoints.carrinhos(service.store()).todos().single()
        val tela = ComposeScreen(digitado)
        tela.fill("999999")
        tela.click("Confirmar")
        // awaitIdle reruns the block, which pumps frames on each check, until the refusal message
        // is shown.
        tela.awaitIdle { flow.frames(); "Código Abastece Aí inválido: 999999" in tela.texts() }
        flow.fecharAviso(tela)
        // The refusal leaves the screen open for another code.
        assertTrue(!digitado.isFinishing)

        tela.fill("731554")
        tela.click("Confirmar")
        // A code holding less than the total leads to the step for the rest in cash.
        tela.awaitIdle { flow.frames(); "JÁ RECEBI O DINHEIRO" in tela.texts() }
        // The total 58,90, the code's 5,00 and the cash rest 53,90 are matched with endsWith,
        // since the money texts carry a prefix with the locale's spaces.
        assertTrue(listOf("58,90", "5,00", "53,90").all { valor -> tela.texts().any { it.endsWith(valor) } })
        // The code's whole 5.00 was used. setScale(0) is needed because BigDecimal.ZERO equals
        // only a zero of scale 0.
        assertEquals(BigDecimal.ZERO, AbasteceAiEndpoints.abasteceAi(service.store()).saldo("731554").setScale(0))
        tela.click("JÁ RECEBI O DINHEIRO")
        // The print question follows the cash step and is declined.
        flow.alerta()
        flow.responder(DialogInterface.BUTTON_NEGATIVE)
        // 58.90 less the 5.00 code leaves 53.90, which is handed back as a string extra.
        assertEquals("53.90", shadowOf(digitado).resultIntent.getStringExtra("ABASTECE_AI_DINHEIRO"))
        flow.retornarAo(carrinho, digitado)
        flow.waitFor { venda.transacoes().isNotEmpty() }
        // The cart records only the 5.00 paid by the code.
        assertEquals(BigDecimal("5.00"), venda.transacoes().single().get("VMC_VL_TRANSACAO").asBigDecimal.setScale(2))
        // 53.90 is still owed, so the sale is not closed.
        assertTrue(venda.status() != "C")
    }

    @Test
    fun aFuelSaleIsPaidWithAbasteceAiPixOnceTheClientPaysAndGoesOnToTheReceipt() {
        val flow = PartnerFlow(service)
        val (carrinho, pix) = flow.pagarIpiranga<AbasteceAiPixActivity>("Ipiranga Pix")
        val tela = ComposeScreen(pix)
        val abasteceAi = AbasteceAiEndpoints.abasteceAi(service.store())
        // The screen creates the charge in the store once it has loaded.
        tela.awaitIdle { flow.frames(); abasteceAi.cobrancas().isNotEmpty() }
        // Verificar must be present and enabled before the client pays.
        flow.waitFor { "Verificar" in tela.texts() && tela.isEnabled("Verificar") }
        assertTrue(!pix.isFinishing)

        abasteceAi.pagar(abasteceAi.cobrancas().single()) // the client pays in the bank app; the screen polls every 3 s
        // The limit of 30 leaves room for several 3 s polls.
        tela.awaitIdle(30) { flow.frames(); "Deseja imprimir a via do cliente?" in tela.texts() }
        assertTrue(KmvEndpoints.kmv(service.store()).impressos().single().contains("PIX IPIRANGA"))
        // Cancelar answers the print question: it declines the client copy and finishes the
        // screen.
        tela.clickOnTop("Cancelar")
        assertTrue(pix.isFinishing)
        flow.retornarAo(carrinho, pix)

        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        // The authorizer NSU that the receipt carries for this payment.
        assertEquals("PAY-PIX1", receiptSale(carrinho).transacoes.single().nsuAutorizadora)
        assertEquals("C", CarrinhoEndpoints.carrinhos(service.store()).todos().single().status())
    }

    @Test
    fun aFuelSaleIsPaidWithAnAbasteceAiQrCodeTheClientPaysInTheAppAndGoesOnToTheReceipt() {
        val flow = PartnerFlow(service)
        val (carrinho, qr) = flow.pagarIpiranga<AbasteceAiQrCodeActivity>("QrCode")
        val tela = ComposeScreen(qr)
        val abasteceAi = AbasteceAiEndpoints.abasteceAi(service.store())
        tela.awaitIdle { flow.frames(); abasteceAi.qrCodes().isNotEmpty() }
        // pagarQrCode returns true when the code's balance pays the QR.
        assertTrue(abasteceAi.pagarQrCode(abasteceAi.qrCodes().single(), "482913")) // the client pays in the app; the screen polls every 3 s
        tela.awaitIdle(30) { flow.frames(); "Deseja imprimir a via do cliente?" in tela.texts() }
        // The payment is confirmed under AAQ1, and 41.10 remains on the same code after the 58.90
        // sale.
        assertTrue(abasteceAi.confirmado("AAQ1"))
        assertEquals(BigDecimal("41.10"), abasteceAi.saldo("482913").setScale(2))
        tela.clickOnTop("Cancelar")
        assertTrue(qr.isFinishing)
        flow.retornarAo(carrinho, qr)

        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        assertEquals("AAQ1", receiptSale(carrinho).transacoes.single().nsuAutorizadora)
        assertEquals("C", CarrinhoEndpoints.carrinhos(service.store()).todos().single().status())
    }

    @Test
    fun anAbasteceAiQrCodeCancelledOnItsScreenCanNoLongerBePaid() {
        val flow = PartnerFlow(service)
        val (carrinho, qr) = flow.pagarIpiranga<AbasteceAiQrCodeActivity>("QrCode")
        val tela = ComposeScreen(qr)
        val abasteceAi = AbasteceAiEndpoints.abasteceAi(service.store())
        // Cancelling waits until the QR exists and the screen is neither loading nor has its
        // buttons disabled, so the click reaches an active button.
        tela.awaitIdle { flow.frames(); abasteceAi.qrCodes().isNotEmpty() && !qr.viewModel.isLoading && !qr.viewModel.desabilitarBotoes }
        tela.click("Cancelar")
        flow.waitFor { qr.isFinishing }
        // Once the screen cancels it, the QR can no longer be paid, and pagarQrCode returns false.
        assertFalse(abasteceAi.pagarQrCode(abasteceAi.qrCodes().single(), "482913"))
        // The cart stays in status A, not the C that the paid carts reach.
        assertEquals("A", CarrinhoEndpoints.carrinhos(service.store()).todos().single().status())
    }

    /** Main menu → the KMV tile (the last one) → the rewards, with [quantidade] units of [brinde] chosen → the VIP's password screen. */
    private fun PartnerFlow.resgatarKmv(brinde: String, quantidade: Int): Pair<KmvResgateActivity, KmvResgateSenhaVipActivity> {
        // The redemption tile shows only with this flag on.
        entrar("PAY_USA_RESGATE_KMV" to "SIM")
        val main = Robolectric.buildActivity(MainRefactorActivity::class.java, menu).setup().get()
        shadowOf(main).nextStartedActivity // the runtime-permission request the menu makes on start
        val botoes = ComposeScreen(main)
        // Waits for the menu buttons to compose before counting them.
        botoes.waitFor { botoes.described("Botoes menu").isNotEmpty() }
        // The KMV tile is the last button described as Botoes menu.
        botoes.clickDescribed("Botoes menu", botoes.described("Botoes menu").size - 1)
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val kmv = next<KmvResgateActivity>(main)
        val brindes = ComposeScreen(kmv)
        // Rewards load from the store, so frames are pumped until the chosen one shows.
        brindes.awaitIdle { frames(); brinde in brindes.texts() }
        brindes.click(brinde)
        // Each click adds one unit of the chosen reward.
        repeat(quantidade) { brindes.clickDescribed("Adicionar unidade", 0) }
        brindes.click("Concluir")
        // Calling the operator opens the VIP password screen, which is returned with the rewards
        // screen.
        brindes.clickDescribed("chamar_operador", 0)
        return kmv to next<KmvResgateSenhaVipActivity>(kmv)
    }

    @Test
    fun kmvRewardsAreRedeemedFromTheMainMenuWithTheVipAndClientPasswordsAndTheReceiptIsPrinted() {
        val flow = PartnerFlow(service)
        val (kmv, vip) = flow.resgatarKmv("LAVAGEM SIMPLES", 2)
        // Fills the VIP screen's two fields in order.
        ComposeScreen(vip).fill("12", "1234")
        ComposeScreen(vip).click("INICIAR ABASTECIMENTO")
        val consumidor = flow.next<KmvResgateSenhaConsumidorActivity>(vip)
        ComposeScreen(consumidor).fill("52998224725", "654321")
        ComposeScreen(consumidor).click("CONFIRMAR")
        val efetivo = flow.next<KmvResgateEfetivoActivity>(consumidor)
        val tela = ComposeScreen(efetivo)
        // The redemption runs on this screen and ends at the print question.
        tela.awaitIdle(30) { flow.frames(); "Deseja imprimir a via do cliente?" in tela.texts() }

        val estado = KmvEndpoints.kmv(service.store())
        // The client holds 400 KM before any redemption, as the next test shows. Two units taking
        // 300 therefore leave 100.
        assertEquals(100, estado.saldo("52998224725").toInt())
        val resgate = estado.resgates().single()
        assertEquals(300, resgate.get("quantidade").asInt)
        // The client's password is not stored as typed.
        assertTrue(resgate.get("senha_cliente").asString != "654321")
        assertTrue(estado.impressos().single().contains("VIA ESTABELECIMENTO"))
        tela.clickOnTop("Cancelar")
        assertEquals(Activity.RESULT_OK, shadowOf(efetivo).resultCode)
        // Results go back from the innermost screen outwards. Each parent finishes only after
        // receiving its child's result, so kmv ends up finished with RESULT_OK.
        flow.retornarAo(consumidor, efetivo)
        flow.retornarAo(vip, consumidor)
        flow.retornarAo(kmv, vip)
        assertTrue(kmv.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(kmv).resultCode)
    }

    @Test
    fun aKmvRedemptionAboveTheClientsBalanceIsRefusedAndTakesNothing() {
        val flow = PartnerFlow(service)
        val (kmv, vip) = flow.resgatarKmv("TROCA DE OLEO", 1)
        ComposeScreen(vip).fill("12", "1234")
        ComposeScreen(vip).click("INICIAR ABASTECIMENTO")
        val consumidor = flow.next<KmvResgateSenhaConsumidorActivity>(vip)
        ComposeScreen(consumidor).fill("52998224725", "654321")
        ComposeScreen(consumidor).click("CONFIRMAR")
        val efetivo = flow.next<KmvResgateEfetivoActivity>(consumidor)
        val tela = ComposeScreen(efetivo)
        // One TROCA DE OLEO costs more than the 400 KM the client holds.
        tela.awaitIdle { flow.frames(); "Saldo insuficiente: 400 KM" in tela.texts() }
        flow.fecharAviso(tela)
        // The refusal cancels only the redemption screen. The password screens stay open, and the
        // balance and store are untouched.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(efetivo).resultCode)
        flow.retornarAo(consumidor, efetivo)
        assertTrue(!consumidor.isFinishing && !kmv.isFinishing)
        assertEquals(400, KmvEndpoints.kmv(service.store()).saldo("52998224725").toInt())
        assertTrue(KmvEndpoints.kmv(service.store()).resgates().isEmpty())
    }

    /** The cart's fuel sale paid with the "PRO FROTAS" term, with the fleet's order [pedido] and fuelling [codigo]. */
    private fun PartnerFlow.pagarProFrotas(carrinho: Activity, pedido: String, codigo: String): ProfrotasActivity {
        val screen = ComposeScreen(carrinho)
        screen.rolarAte("PRO FROTAS")
        screen.click("PRO FROTAS")
        // The term opens the fleet screen without a dialog, and the wait comes before next takes
        // it.
        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        val frotas = next<ProfrotasActivity>(carrinho)
        digitarPedido(frotas, pedido, codigo)
        return frotas
    }

    private fun PartnerFlow.digitarPedido(frotas: ProfrotasActivity, pedido: String, codigo: String) {
        val tela = ComposeScreen(frotas)
        // Fields are found by their labels, and the send button by its description, botao.
        tela.type("Número do pedido", pedido)
        tela.type("Código de abastecimento", codigo)
        tela.clickDescribed("botao", 0)
        frames()
    }

    @Test
    fun aFuelSaleIsPaidWithAProFrotasOrderAndGoesOnToTheReceipt() {
        val flow = PartnerFlow(service)
        flow.entrar()
        val carrinho = flow.carrinhoDeAbastecimento()
        val frotas = flow.pagarProFrotas(carrinho, "104233", "5521")
        val tela = ComposeScreen(frotas)
        // A valid order shows the fleet's notice in a dialog.
        tela.awaitIdle { flow.frames(); "Frota BRASIL LOG: abastecer somente o veículo ABC1D23" in tela.texts() }
        val autorizacao = ProFrotasEndpoints.proFrotas(service.store()).autorizacoes().single()
        // The authorization is for the whole 58.90 sale.
        assertEquals(BigDecimal("58.90"), autorizacao.get("valorTransacao").asBigDecimal)
        flow.fecharAviso(tela)
        // Closing the notice finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(frotas).resultCode)
        flow.retornarAo(carrinho, frotas)

        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        val venda = CarrinhoEndpoints.carrinhos(service.store()).todos().single()
        assertEquals("C", venda.status())
        // The single transaction is recorded under prazo code 023, and the receipt carries NSU
        // PF1.
        assertEquals("023", venda.transacoes().single().getAsJsonObject("prazo").get("CODPRA").asString)
        assertEquals("PF1", receiptSale(carrinho).transacoes.single().nsuAutorizadora)
    }

    @Test
    fun aProFrotasOrderWithAWrongCodeOrBelowTheSaleIsRefused() {
        val flow = PartnerFlow(service)
        flow.entrar()
        val carrinho = flow.carrinhoDeAbastecimento()
        // A wrong fuelling code for a valid order.
        val frotas = flow.pagarProFrotas(carrinho, "104233", "9999")
        val tela = ComposeScreen(frotas)
        tela.awaitIdle { flow.frames(); "Pedido ou código de abastecimento Pró Frotas inválido" in tela.texts() }
        flow.fecharAviso(tela)
        // The screen stays open for another try.
        assertTrue(!frotas.isFinishing)

        flow.digitarPedido(frotas, "104290", "7310") // an order of at most R$ 50,00
        // An order capped at 50,00 cannot cover the 58.90 sale, so the screen finishes cancelled.
        tela.awaitIdle { flow.frames(); frotas.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(frotas).resultCode)
        flow.retornarAo(carrinho, frotas)
        // Neither an authorization nor a cart transaction was recorded.
        assertTrue(ProFrotasEndpoints.proFrotas(service.store()).autorizacoes().isEmpty())
        assertTrue(CarrinhoEndpoints.carrinhos(service.store()).todos().single().transacoes().isEmpty())
    }
}
