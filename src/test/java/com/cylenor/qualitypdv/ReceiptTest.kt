/*
 * Tests the receipt screen that follows a paid sale against the PDV service. Its receipt endpoints
 * record each request as a "METHOD path id" string, along with prints, issued documents,
 * identifications, loyalty entries and promissory notes. The recibo and reciboAPrazo helpers log
 * in, pay for the two waters through PartnerFlow and build the receipt from the Intent the cart
 * produced. They then wait for the requests the receipt sends on start, after which the tests
 * click its buttons and check the store and the toasts. Screens the receipt starts are either
 * built from their Intents with their results fed back, or skipped by handing the receipt a result
 * directly.
 */
package com.cylenor.qualitypdv

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.kyanogen.signatureview.SignatureView
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.IdentificarClienteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.IdentificarEnderecoActivity
import com.cylenor.qualitypdv.refatorando.views.activities.IdentificarMotoristaActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.ComprovanteEndpoints
import stub.pdvservice.PdvService

/**
 * The receipt after payment, from a sale paid in the cart, through the stand-in PDV service. Native graphics: the
 * signature pad's strokes are real pixels, which the app counts to accept a signature.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiptTest {

    private lateinit var service: PdvService.Running
    /**
     * Named venda, but it is the PartnerFlow that logs in, pays and pumps frames.
     */
    private lateinit var venda: PartnerFlow

    @Before
    fun start() {
        service = PdvService.start(0)
        venda = PartnerFlow(service)
    }

    @After
    fun stop() = service.stop()

    private fun comprovantes() = ComprovanteEndpoints.comprovantes(service.store())

    /**
     * Each poll first advances frames through the flow, so asynchronous work reaches the screen
     * before done is checked.
     */
    private fun ComposeScreen.waitFor(done: () -> Boolean) = awaitIdle { venda.frames(); done() }

    /** The receipt the cart opens once the two waters are paid with [prazo], with its first requests answered. */
    private fun recibo(prazo: String = "DINHEIRO"): Pair<ActivityController<ComprovanteRefactorActivity>, Long> {
        venda.entrar()
        // pagaCom returns the Intent the cart started for the receipt, carrying the Venda parcel.
        val intent = venda.pagaCom(prazo)
        val id = intent.getParcelableExtra<Venda>("VENDA")!!.id
        val controller = Robolectric.buildActivity(ComprovanteRefactorActivity::class.java, intent).setup()
        val screen = ComposeScreen(controller.get())
        // On start the receipt requests the raffle coupon and the prize receipt; both are awaited,
        // so tests begin from a settled screen.
        screen.waitFor { "GET /sorteio/emitir_cupom $id" in comprovantes().pedidos() && "POST /premiacao/emitir-comprovante $id" in comprovantes().pedidos() }
        return controller to id
    }

    /** Presses the positive button of the old-style message dialog on top, whose title is [titulo]. */
    private fun confirmarAlerta(titulo: String) {
        // The cast fails the test if the top dialog is not an old-style AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(titulo, shadowOf(dialog).title.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A frame after the click lets the next dialog in the sequence show before the next call
        // reads it.
        venda.frames()
    }

    @Test
    fun theFiscalDocumentOfAPaidSaleIsPrintedOnTheServerPrinter() {
        val (controller, id) = recibo()
        val screen = ComposeScreen(controller.get())
        assertTrue("Pagamento realizado\n com sucesso!" in screen.texts())
        // a cash sale has no cash-expense slip
        assertTrue("GET /fiscal/despesa_caixa $id" in comprovantes().pedidos())

        screen.click("Nota Fiscal")
        // Printing is asynchronous, so the store's list of prints is awaited.
        screen.waitFor { comprovantes().impressos().isNotEmpty() }
        val impresso = comprovantes().impressos().single()
        assertTrue(impresso, impresso.contains("2 x AGUA MINERAL 500ML R$ 7.00"))
        assertTrue(impresso, impresso.contains("DINHEIRO R$ 7.00"))
        // The printed text is also kept as the sale's issued document.
        assertEquals(impresso, comprovantes().documentos()[id])
        assertEquals("Impressão enviada à impressora de disparo.", ShadowToast.getTextOfLatestToast())
        // the sale must be concluded on this screen
        controller.get().onBackPressed()
        assertEquals("É necessário concluir a venda", ShadowToast.getTextOfLatestToast())
        // Back is refused: the screen shows a toast and stays open.
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun anRpsSaleHasItsRpsPrintedAndFinishesWithoutTheFiscalDocument() {
        venda.entrar()
        // servicoPago yields the receipt Intent for the paid LAVAGEM SIMPLES service.
        val intent = venda.servicoPago()
        val id = intent.getParcelableExtra<Venda>("VENDA")!!.id
        val activity = Robolectric.buildActivity(ComprovanteRefactorActivity::class.java, intent).setup().get()
        val screen = ComposeScreen(activity)
        // Only the coupon request is awaited for this sale, not the prize receipt.
        screen.waitFor { "GET /sorteio/emitir_cupom $id" in comprovantes().pedidos() }

        screen.click("Nota Fiscal")
        screen.waitFor { comprovantes().impressos().isNotEmpty() }
        val impresso = comprovantes().impressos().single()
        assertTrue(impresso, impresso.startsWith("RPS - RECIBO PROVISORIO DE SERVICOS"))
        assertTrue(impresso, impresso.contains("1 x LAVAGEM SIMPLES R$ 30.00"))

        screen.click("Finalizar")
        assertEquals("Venda Finalizada", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        // nor issued again nor followed by slips: a service sale finishes at once
        assertFalse("POST /fiscal/emitir $id" in comprovantes().pedidos())
        // No slip or coupon dialog follows the finish.
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun finishingIssuesTheDocumentPrintsTheExpeditionSlipsAndRaffleCouponsAndThePrize() {
        val (controller, id) = recibo()
        val activity = controller.get()
        // the sale reaches the prize's minimum: its receipt is issued as soon as the screen starts
        assertEquals(listOf(id), comprovantes().brindes())

        ComposeScreen(activity).click("Finalizar")
        // The document is issued before the first slip dialog shows, which the check right after
        // the wait depends on.
        ComposeScreen(activity).waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        assertTrue(comprovantes().documentos().containsKey(id))
        // One slip per unit: the two waters give 1/2 and 2/2, each confirmed in turn.
        confirmarAlerta("Impressão de Fichas 1/2\nAGUA MINERAL 500ML")
        confirmarAlerta("Impressão de Fichas 2/2\nAGUA MINERAL 500ML")
        // R$ 7,00 at R$ 5,00 a coupon
        confirmarAlerta("Impressão de cupons de sorteio 1/1")
        assertEquals("Venda Finalizada", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        // Finishing closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // a cash payment asks for no payment receipt
        assertFalse(ComposeScreen(activity).isEnabled("Comprovante\nGenérico"))
    }

    @Test
    fun theSaleIsIdentifiedAfterwardsAndItsLoyaltyRegistered() {
        // With loyalty on, finishing asks for a loyalty CPF before the slips.
        service.store().setConfiguracao(1, "FIDELIDADE_ATIVO", "SIM")
        val (controller, id) = recibo()
        val activity = controller.get()
        val screen = ComposeScreen(activity)

        // the identification screens: client 63 by its code, then the driver's and the address's forms as they come
        screen.clickDescribed("Identificar Venda", 0)
        // Peeked so the request stays available for delivering the result at the end.
        val pedidoCliente = shadowOf(activity).peekNextStartedActivity()
        assertEquals(1, pedidoCliente.getIntExtra("FLUXO", 0))
        val identificacao = venda.next<IdentificarClienteRefactorActivity>(activity)
        val cliente = ComposeScreen(identificacao)
        // The code typed as 63 comes back stored as 00063.
        cliente.digitarAbaixo("CÓDIGO", "63")
        cliente.click("PRÓXIMO FORMULÁRIO")
        cliente.waitFor { shadowOf(identificacao).peekNextStartedActivity() != null }
        val pedidoMotorista = shadowOf(identificacao).peekNextStartedActivity()
        val motorista = venda.next<IdentificarMotoristaActivity>(identificacao)
        val formMotorista = ComposeScreen(motorista)
        formMotorista.click("PRÓXIMO FORMULÁRIO")
        formMotorista.waitFor { shadowOf(motorista).peekNextStartedActivity() != null }
        val pedidoEndereco = shadowOf(motorista).peekNextStartedActivity()
        val endereco = venda.next<IdentificarEnderecoActivity>(motorista)
        ComposeScreen(endereco).click("PRÓXIMO")
        // Results go back innermost first, address to driver, driver to client, then client to
        // receipt, as the system returns them when each screen finishes.
        for ((quem, pedido, feita) in listOf(Triple(motorista, pedidoEndereco, endereco),
                Triple(identificacao, pedidoMotorista, motorista), Triple(activity, pedidoCliente, identificacao))) {
            assertTrue(feita.isFinishing)
            shadowOf(quem).receiveResult(pedido, shadowOf(feita).resultCode, shadowOf(feita).resultIntent)
        }
        // The identification is stored asynchronously; CD_CLIENTE appearing means the client part
        // has arrived.
        screen.waitFor { comprovantes().identificacao(id)?.has("CD_CLIENTE") == true }
        val identificada = comprovantes().identificacao(id)!!
        assertEquals("00063", identificada.get("CD_CLIENTE").asString)
        // Only the digits are compared, so any mask in the stored CPF does not matter.
        assertEquals("52998224725", identificada.get("PEE_DS_CNPJ_CPF").asString.filter(Char::isDigit))
        assertEquals("ANA PAULA FERREIRA", identificada.get("PEE_DS_CLIENTE_NOME").asString)

        screen.click("Finalizar")
        screen.waitFor { "Cliente Fidelidade" in screen.texts() }
        screen.fill("52998224725")
        screen.click("Confirmar")
        screen.waitFor { comprovantes().fidelidades().isNotEmpty() }
        val fidelidade = comprovantes().fidelidades().single()
        assertEquals(id, fidelidade.get("cdVenda").asLong)
        assertEquals("52998224725", fidelidade.get("identificacaoFidelidade").asString)
        // registered, the finishing goes on: the document is issued and the slips come next
        screen.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        // Once the CPF is registered the prompt closes and the finish goes on.
        assertFalse("Cliente Fidelidade" in screen.texts())
        assertTrue(comprovantes().documentos().containsKey(id))
    }

    /** Types [texto] into the text field right under the title [titulo] (the identification forms' layout). */
    private fun ComposeScreen.digitarAbaixo(titulo: String, texto: String) {
        // Candidates are editable nodes that start at or below the title's bottom, with 1 pixel of
        // slack, and overlap it horizontally; the topmost one wins. With a title spanning x 0 to
        // 200 and ending at y 100, a field with top 99 qualifies and beats one with top 180.
        val rotulo = node(titulo).boundsInRoot
        nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null && it.boundsInRoot.top >= rotulo.bottom - 1 &&
                it.boundsInRoot.left < rotulo.right && it.boundsInRoot.right > rotulo.left }
            .minBy { it.boundsInRoot.top }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(texto))
        // A frame lets the typed text reach the form's state.
        venda.frames()
    }

    /** The two waters paid with NOTA A PRAZO: beyond the unidentified client's limit, so a manager authorises it. */
    private fun reciboAPrazo(): Pair<ActivityController<ComprovanteRefactorActivity>, Long> {
        venda.entrar()
        // The block runs on the cart's screen while paying: it confirms the balance warning, then
        // logs in an authorised employee and confirms again.
        val intent = venda.pagaCom("NOTA A PRAZO") { screen ->
            screen.waitFor { "SALDO INSUFICIENTE" in screen.texts() }
            venda.clickInDialog("Confirmar")
            screen.waitFor { "Entrar com Funcionário Autorizado" in screen.texts() }
            screen.fill("00002", "abc123")
            venda.clickInDialog("Confirmar")
        }
        val id = intent.getParcelableExtra<Venda>("VENDA")!!.id
        val controller = Robolectric.buildActivity(ComprovanteRefactorActivity::class.java, intent).setup()
        // Only the coupon request is awaited for these sales.
        ComposeScreen(controller.get()).waitFor { "GET /sorteio/emitir_cupom $id" in comprovantes().pedidos() }
        return controller to id
    }

    /** Hands the receipt the client the identification screens would return, as the system delivers a result. */
    private fun identificar(activity: ComprovanteRefactorActivity, cliente: Cliente) {
        ComposeScreen(activity).clickDescribed("Identificar Venda", 0)
        val identificacao = shadowOf(activity).nextStartedActivity
        assertEquals(IdentificarClienteRefactorActivity::class.java.name, identificacao.component!!.className)
        // Delivers RESULT_OK with a CLIENTE extra, as the identification screen would, without
        // building that screen.
        shadowOf(activity).receiveResult(identificacao, Activity.RESULT_OK, Intent().putExtra("CLIENTE", cliente))
    }

    /** The signature pad of the open signature dialog. */
    private fun assinatura(): SignatureView {
        // Depth-first search of a view tree for the first SignatureView.
        fun achar(view: View): SignatureView? = when (view) {
            is SignatureView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { achar(view.getChildAt(it)) }
            else -> null
        }
        // Only dialogs still showing are searched, and the first one holding a pad wins;
        // firstNotNullOf fails the test if none does.
        return ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOf { achar(it.window!!.decorView) }
    }

    /** A finger draws a zigzag across the pad. */
    private fun SignatureView.assinar() {
        // All events share one down time, so they form one continuous touch.
        val tempo = SystemClock.uptimeMillis()
        fun toque(acao: Int, x: Float, y: Float) {
            val evento = MotionEvent.obtain(tempo, SystemClock.uptimeMillis(), acao, x, y, 0)
            dispatchTouchEvent(evento)
            // Each event is recycled once it has been dispatched.
            evento.recycle()
        }
        toque(MotionEvent.ACTION_DOWN, 5f, 5f)
        // Eight moves at x = width·i/9 alternate between the bottom edge (odd i) and the top edge
        // (even i), 5 pixels in. On a pad 900 pixels wide, x runs from 100 to 800.
        for (i in 1..8) toque(MotionEvent.ACTION_MOVE, width * i / 9f, if (i % 2 == 0) 5f else height - 5f)
        toque(MotionEvent.ACTION_UP, width - 5f, 5f)
    }

    @Test
    fun aSaleOnTermSavesItsPromissoriaWithTheClientsSignature() {
        service.store().setConfiguracao(1, "IMPRIMI_PROMISSORIA", "SIM")
        val (controller, id) = reciboAPrazo()
        val activity = controller.get()
        // A client marked exigeAssinatura "S" is asked for a signature on finishing.
        identificar(activity, Cliente(codigo = "00042", cpf = "52998224725", nome = "JOAO PEREIRA", exigeAssinatura = "S"))
        val screen = ComposeScreen(activity)
        screen.waitFor { comprovantes().identificacao(id)?.has("CD_CLIENTE") == true }

        screen.click("Finalizar")
        screen.waitFor { "Assinatura" in screen.texts() }
        // The signature dialog turns the screen to landscape, and confirming it turns the screen
        // back to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assinatura().assinar()
        venda.clickInDialog("Confirmar")
        assertFalse("Assinatura" in screen.texts())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        // the orientation request recreates the screen, as the system does; its start prints the promissória
        controller.recreate()
        val recriada = controller.get()
        // The recreated instance is a new object, so the wait checks it rather than the old
        // activity.
        ComposeScreen(recriada).waitFor { comprovantes().promissoria(id) != null && recriada.isFinishing }
        val promissoria = comprovantes().promissoria(id)!!
        // Both the note image and the signature image are saved non-empty.
        assertTrue(promissoria.get("base64").asString.isNotEmpty())
        assertTrue(promissoria.get("assinaturaBase64").asString.isNotEmpty())
        assertEquals("Venda Finalizada", ShadowToast.getTextOfLatestToast())
        assertTrue("GET /fiscal/promissoria $id" in comprovantes().pedidos())
    }

    @Test
    fun aSaleOnTermPrintsItsGenericReceipt() {
        val (controller, id) = reciboAPrazo()
        val screen = ComposeScreen(controller.get())
        // Paid on term, the generic receipt button is enabled, unlike after the cash sale.
        assertTrue(screen.isEnabled("Comprovante\nGenérico"))
        screen.click("Comprovante\nGenérico")
        screen.waitFor { "GET /cart/comprovante-generico $id" in comprovantes().pedidos() }
        // Printing it does not finish the sale.
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun whenAskedFirstThePromissoriaIsPrintedFromItsButtonWithoutASignature() {
        service.store().setConfiguracao(1, "IMPRIMI_PROMISSORIA", "SIM")
        service.store().setConfiguracao(1, "PERGUNTA_IMPRIMIR_PROMISSORIA", "SIM")
        val (controller, id) = reciboAPrazo()
        val screen = ComposeScreen(controller.get())
        assertTrue(screen.isEnabled("Nota Promissória"))
        screen.click("Nota Promissória")
        screen.waitFor { "Deseja imprimir nota promissória?" in screen.texts() }
        screen.click("Confirmar")
        screen.waitFor { comprovantes().promissoria(id) != null }
        val promissoria = comprovantes().promissoria(id)!!
        assertTrue(promissoria.get("base64").asString.isNotEmpty())
        // Printed from its button, no signature is collected, so the signature field is stored
        // empty.
        assertEquals("", promissoria.get("assinaturaBase64").asString)
        assertEquals("Impressão enviada à impressora de disparo.", ShadowToast.getTextOfLatestToast())
        // asked first, saving it does not finish the sale
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun anEmptySignatureIsRefusedAndNothingIsSaved() {
        service.store().setConfiguracao(1, "IMPRIMI_PROMISSORIA", "SIM")
        val (controller, id) = reciboAPrazo()
        val activity = controller.get()
        // This client also requires a signature, and here nothing is drawn before confirming.
        identificar(activity, Cliente(codigo = "00042", nome = "JOAO PEREIRA", exigeAssinatura = "S"))
        val screen = ComposeScreen(activity)
        screen.click("Finalizar")
        screen.waitFor { "Assinatura" in screen.texts() }
        venda.clickInDialog("Confirmar")
        assertEquals("Assinatura inválida, o tamanho é muito pequeno. Favor refazer.", ShadowToast.getTextOfLatestToast())
        assertTrue("Assinatura" in screen.texts())
        // The dialog stays open and no promissory note is stored.
        assertEquals(null, comprovantes().promissoria(id))
    }

    @Test
    fun anInvalidLoyaltyCpfIsRefusedAndCancellingGoesOnWithoutIt() {
        service.store().setConfiguracao(1, "FIDELIDADE_ATIVO", "SIM")
        val (controller, id) = recibo()
        val screen = ComposeScreen(controller.get())
        screen.click("Nota Fiscal")
        screen.waitFor { "Cliente Fidelidade" in screen.texts() }
        screen.fill("12345678900")
        screen.click("Confirmar")
        // An invalid CPF is refused with a toast and the loyalty prompt stays open.
        assertEquals("Cpf ou Cnpj informado é inválido", ShadowToast.getTextOfLatestToast())
        assertTrue("Cliente Fidelidade" in screen.texts())
        screen.click("Cancelar")
        // cancelled from the print button, the printing goes on
        screen.waitFor { comprovantes().impressos().isNotEmpty() }
        assertFalse("Cliente Fidelidade" in screen.texts())
        assertTrue(comprovantes().fidelidades().isEmpty())
        // The document is still issued, without any loyalty entry.
        assertTrue(comprovantes().documentos().containsKey(id))
    }

    @Test
    fun aClientWhoseDocumentIsTheNfeHasTheSaleIdentifiedForIt() {
        val (controller, id) = recibo()
        // A tipoDocFiscal of "1" comes out as NFE in the stored identification.
        identificar(controller.get(), Cliente(codigo = "00042", cnpj = "11222333000181", razaoSocial = "TRANSPORTES SOL LTDA", tipoDocFiscal = "1"))
        ComposeScreen(controller.get()).waitFor { comprovantes().identificacao(id)?.has("CD_CLIENTE") == true }
        val identificada = comprovantes().identificacao(id)!!
        assertEquals("NFE", identificada.get("TIPO_DOC_FISCAL_ESCOLHIDO").asString)
        // no CPF: the CNPJ goes, and the razão social stands for the empty name
        assertEquals("11222333000181", identificada.get("PEE_DS_CNPJ_CPF").asString)
    }
}
