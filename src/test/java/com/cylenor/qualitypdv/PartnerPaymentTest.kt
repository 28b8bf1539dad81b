package com.cylenor.qualitypdv

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.views.activities.AbasteceAiDigitadoActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CategoriaProdutoActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CestaProdutosRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CibusActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.LoginRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.PesquisaProdutosActivity
import com.cylenor.qualitypdv.refatorando.views.activities.FidelimaxActivity
import com.cylenor.qualitypdv.refatorando.views.activities.KmvResgateActivity
import com.cylenor.qualitypdv.refatorando.views.activities.KmvResgateEfetivoActivity
import com.cylenor.qualitypdv.refatorando.views.activities.KmvResgateSenhaConsumidorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.KmvResgateSenhaVipActivity
import com.cylenor.qualitypdv.refatorando.views.activities.PontoCashActivity
import com.cylenor.qualitypdv.refatorando.views.activities.PontuarPostoAkiActivity
import com.cylenor.qualitypdv.refatorando.views.activities.QrCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stub.pdvservice.AbasteceAiEndpoints
import stub.pdvservice.CarrinhoEndpoints
import stub.pdvservice.CibusEndpoints
import stub.pdvservice.FidelimaxEndpoints
import stub.pdvservice.KmvEndpoints
import stub.pdvservice.PdvService
import stub.pdvservice.PontoCashEndpoints
import stub.pdvservice.PostoAkiEndpoints
import stub.pdvservice.QrCodeEndpoints
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/** Jobs 28, 29, 31–33, 35–37: partner payments in the cart and the loyalty screens, through the stand-in PDV service. */
@RunWith(RobolectricTestRunner::class)
class PartnerPaymentTest {

    private lateinit var service: PdvService.Running

    @Before
    fun service() {
        service = PdvService.start(0)
        ReflectionHelpers.setStaticField(Build::class.java, "SERIAL", "PB10A0000001")
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
            .putString("ip_kotlin_server", "127.0.0.1:${service.port()}")
            .putLong("pref_pdv", 1L)
            .putString("pref_operadora", "PLAYSTORE")
            .commit()
    }

    /** Logs in on PDV 1 with the settings the back office gave it, into the main menu. */
    private fun entrar(): MainRefactorActivity {
        val login = Robolectric.buildActivity(LoginRefactorActivity::class.java).setup().get()
        val screen = ComposeScreen(login)
        screen.type("usuário", "00001")
        screen.type("Senha", "1234")
        screen.click("Entrar")
        screen.awaitIdle { shadowOf(login).peekNextStartedActivity() != null }
        val main = next<MainRefactorActivity>(login)
        shadowOf(main).nextStartedActivity // the runtime-permission request the menu makes on start
        return main
    }

    @After
    fun stop() = service.stop()

    private fun carrinhos() = CarrinhoEndpoints.carrinhos(service.store()).todos()

    /** Opens the screen [from] started, as the system would. */
    private inline fun <reified A : Activity> next(from: Activity): A {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** Hands what [child] finished with back to [parent], as the system does for startActivityForResult. */
    private fun devolver(parent: Activity, child: Activity) {
        val shadow = shadowOf(child)
        shadowOf(parent).receiveResult(child.intent, shadow.resultCode, shadow.resultIntent)
        frames()
    }

    private fun frames() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    private fun ComposeScreen.waitFor(seconds: Int = 10, done: () -> Boolean) = awaitIdle(seconds) { frames(); done() }

    private fun dialogNodes(): List<SemanticsNode> {
        frames()
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        return ShadowDialog.getShownDialogs().filter { it.isShowing }
            .flatMap { roots(it.window!!.decorView) }.onEach { it.measureAndLayoutForTest() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun clickInDialog(label: String) {
        dialogNodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label))
        }.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    /** Main menu "Produtos" → BEBIDAS → two of AGUA MINERAL 500ML (R$ 3,50) → basket → "FINALIZAR COMPRA" → the cart. */
    private fun carrinhoDeDuasAguas(): CarrinhoComprasRefactorActivity {
        val categorias = Robolectric.buildActivity(
            CategoriaProdutoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CategoriaProdutoActivity::class.java).putExtra("EXTRA_FLUXO", 3)
        ).setup().get()
        val grupos = ComposeScreen(categorias)
        grupos.waitFor { "BEBIDAS" in grupos.texts() }
        grupos.click("BEBIDAS")
        val pesquisa = next<PesquisaProdutosActivity>(categorias)
        ComposeScreen(pesquisa).click("AGUA MINERAL 500ML")
        clickInDialog("Adicionar item")
        clickInDialog("Adicionar item")
        clickInDialog("Confirmar")
        val cesta = next<CestaProdutosRefactorActivity>(pesquisa)
        frames()
        ComposeScreen(cesta).click("FINALIZAR COMPRA")
        val carrinho = next<CarrinhoComprasRefactorActivity>(cesta)
        val screen = ComposeScreen(carrinho)
        screen.waitFor { "CREDITO" in screen.texts() }
        return carrinho
    }

    /** Scrolls the payment-term list as a finger does (down, then back up) until [texto] shows, then taps it. */
    private fun ComposeScreen.escolherPrazo(texto: String) {
        for (passo in listOf(150f, -150f)) {
            repeat(10) {
                if (texto in texts()) return@repeat
                nodes().last { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                    .config[SemanticsActions.ScrollBy].action!!.invoke(0f, passo)
                frames()
            }
        }
        click(texto)
        frames()
    }

    /** Taps the node that shows [label] as its text or describes itself so, in the activity or its dialogs. */
    private fun ComposeScreen.tocar(label: String) {
        frames()
        nodes().last { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label))
        }.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    /** Closes the message dialog on top with its only button (it has no label). */
    private fun confirmarDialogo() {
        dialogNodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    /** Types [valor] (digits, cents last) into the amount field of the dialog on top, a key at a time as the keyboard does. */
    private fun ComposeScreen.digitarValor(valor: String) {
        fun campo() = nodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }
        fun texto() = campo().config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
        fun teclar(texto: String) {
            campo().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(texto))
            frames()
        }
        repeat(12) { if (texto().any { it in '1'..'9' }) teclar(texto().dropLast(1)) }
        valor.forEach { teclar(texto() + it) }
    }

    /** The receipt the cart started, with the sale as it was paid. */
    private fun comprovante(carrinho: CarrinhoComprasRefactorActivity): Venda {
        val intent = shadowOf(carrinho).nextStartedActivity
        assertEquals(ComprovanteRefactorActivity::class.java.name, intent.component!!.className)
        return intent.getParcelableExtra("VENDA")!!
    }

    @Test
    fun job28_aSaleIsPaidWithAQrWalletOnceTheClientPaysAndGoesOnToTheReceipt() {
        entrar()
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()
        screen.escolherPrazo("QR CODE")
        clickInDialog("Pic Pay")
        clickInDialog("Confirmar")

        val qr = next<QrCodeActivity>(carrinho)
        val tela = ComposeScreen(qr)
        tela.waitFor { tela.described("qr code").isNotEmpty() }
        val pedido = QrCodeEndpoints.pedidos(service.store()).todos().single()
        assertEquals("P", pedido.tipo())
        assertEquals(BigDecimal("7.00"), pedido.valor())

        ShadowToast.reset()
        tela.click("Verificar")
        tela.waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("Aguardando pagamento.", ShadowToast.getTextOfLatestToast())
        assertTrue(!qr.isFinishing)

        // The client pays in the wallet; the screen's own polling (every 10 s after 15 s) finds it.
        QrCodeEndpoints.pedidos(service.store()).pagar(pedido.id())
        tela.waitFor(40) { qr.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(qr).resultCode)
        assertTrue(pedido.consultas() >= 2)
        devolver(carrinho, qr)

        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        assertEquals("C", venda.status())
        val pago = venda.transacoes().single()
        assertEquals("020", pago.getAsJsonObject("prazo").get("CODPRA").asString)
        assertEquals(BigDecimal("7.00"), pago.get("VMC_VL_TRANSACAO").asBigDecimal.setScale(2))
        val vendaPaga = comprovante(carrinho)
        assertEquals(venda.venda(), vendaPaga.id)
        val transacao: Transacao = vendaPaga.transacoes.single()
        assertEquals("PAY-" + pedido.id(), transacao.nsuAutorizadora)
    }
}
