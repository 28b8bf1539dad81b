package com.cylenor.qualitypdv

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CategoriaProdutoActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CestaProdutosRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.LoginRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.PesquisaProdutosActivity
import com.cylenor.qualitypdv.view.BarCodeScannerActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import stub.pdvservice.PdvService
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/** Jobs 17 and 18: selling products by group, barcode and search, and services as RPS. */
@RunWith(RobolectricTestRunner::class)
class ProductSaleTest {

    private lateinit var service: PdvService.Running

    @Before
    fun loggedIn() {
        service = PdvService.start(0)
        ReflectionHelpers.setStaticField(Build::class.java, "SERIAL", "PB10A0000001")
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
            .putString("ip_kotlin_server", "127.0.0.1:${service.port()}")
            .putLong("pref_pdv", 1L)
            .putString("pref_operadora", "PLAYSTORE")
            .commit()
        val login = Robolectric.buildActivity(LoginRefactorActivity::class.java).setup().get()
        val screen = ComposeScreen(login)
        screen.type("usuário", "00001")
        screen.type("Senha", "1234")
        screen.click("Entrar")
        screen.awaitIdle { shadowOf(login).peekNextStartedActivity() != null }
    }

    @After
    fun stop() = service.stop()

    /** The categories screen with the Intent the main menu's "Produtos" (3) or "RPS" (25) builds. */
    private fun categorias(fluxo: Int): CategoriaProdutoActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoriaProdutoActivity::class.java)
            .putExtra("EXTRA_FLUXO", fluxo)
        return Robolectric.buildActivity(CategoriaProdutoActivity::class.java, intent).setup().get()
    }

    /** Opens the screen [from] started, as the system would. */
    private inline fun <reified A : Activity> next(from: Activity): A {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** Runs the main thread's work for a few frames, so Compose recomposes what the state changed. */
    private fun frames() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    /** Waits for the network as ComposeScreen does, letting the frames that redraw the screen run meanwhile. */
    private fun ComposeScreen.waitFor(done: () -> Boolean) = awaitIdle { frames(); done() }

    /** What the shown dialogs (the item editor) hold, read from their semantics as ComposeScreen reads a screen. */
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

    private fun dialogTexts() = dialogNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks what a shown dialog offers under [label], a text or an icon's description. */
    private fun clickInDialog(label: String) {
        dialogNodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label))
        }.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    @Test
    fun aGroupsProductGoesThroughTheBasketToTheCart() {
        val categorias = categorias(3)
        val grupos = ComposeScreen(categorias)
        grupos.waitFor { "BEBIDAS" in grupos.texts() }
        assertTrue(grupos.texts().containsAll(listOf("BEBIDAS", "CONVENIENCIA", "LUBRIFICANTES")))
        assertFalse("LAVAGEM" in grupos.texts())

        grupos.click("BEBIDAS")
        val pesquisa = next<PesquisaProdutosActivity>(categorias)
        val produtos = ComposeScreen(pesquisa)
        assertTrue(produtos.texts().containsAll(listOf("AGUA MINERAL 500ML", "REFRIGERANTE COLA LATA 350ML")))
        assertFalse("OLEO MOTOR 15W40 1L" in produtos.texts())

        produtos.click("AGUA MINERAL 500ML")
        clickInDialog("Adicionar item")
        clickInDialog("Adicionar item")
        clickInDialog("Confirmar")
        val cesta = next<CestaProdutosRefactorActivity>(pesquisa)
        val basket = ComposeScreen(cesta)
        frames()
        assertTrue(basket.texts().any { it.filterNot(Char::isWhitespace) == "R$7,00" })

        basket.click("FINALIZAR COMPRA")
        val carrinho = shadowOf(cesta).nextStartedActivity
        assertEquals(CarrinhoComprasRefactorActivity::class.java.name, carrinho.component!!.className)
        assertEquals(3, carrinho.getIntExtra("EXTRA_FLUXO", -1))
        val item = carrinho.getParcelableArrayListExtra<Produto>("PRODUTOS")!!.single()
        assertEquals("0001" to BigDecimal(2), item.referencia to item.quantidade)
    }

    @Test
    fun aScannedBarcodeFindsItsProduct() {
        val categorias = categorias(3)
        val grupos = ComposeScreen(categorias)
        grupos.waitFor { "BEBIDAS" in grupos.texts() }
        grupos.nodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("")
        }.config[SemanticsActions.OnClick].action!!.invoke()

        val pedido = shadowOf(categorias).peekNextStartedActivity()
        val scanner = next<BarCodeScannerActivity>(categorias)
        scanner.handleResult(Result("7896005212345", null, null, BarcodeFormat.EAN_13))
        shadowOf(categorias).receiveResult(pedido, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)

        val pesquisa = next<PesquisaProdutosActivity>(categorias)
        val produtos = ComposeScreen(pesquisa)
        produtos.waitFor { "OLEO MOTOR 15W40 1L" in dialogTexts() }
        assertTrue("OLEO MOTOR 15W40 1L" in produtos.texts())
        assertFalse("AGUA MINERAL 500ML" in produtos.texts())
    }

    @Test
    fun theRpsFlowListsServices() {
        val categorias = categorias(25)
        val grupos = ComposeScreen(categorias)
        grupos.waitFor { "LAVAGEM" in grupos.texts() }
        assertTrue("OFICINA" in grupos.texts())
        assertFalse("BEBIDAS" in grupos.texts())

        grupos.type("Pesquisar", "lavagem")
        grupos.nodes().first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
        val pesquisa = next<PesquisaProdutosActivity>(categorias)
        assertEquals(25, pesquisa.intent.getIntExtra("EXTRA_FLUXO", -1))
        val servicos = ComposeScreen(pesquisa)
        servicos.waitFor { "LAVAGEM SIMPLES" in servicos.texts() }
        assertTrue("LAVAGEM COMPLETA" in servicos.texts())
        assertFalse("TROCA DE OLEO (MAO DE OBRA)" in servicos.texts())
    }
}
