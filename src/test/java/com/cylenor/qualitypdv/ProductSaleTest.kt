/*
 * Sells from the categories screen, built from the Intent the main menu would send with
 * EXTRA_FLUXO 3 for products or 25 for RPS services. The tests follow the chain of Compose screens
 * that each step starts. Groups, search and basket are read and clicked through ComposeScreen
 * semantics and dialogs through the flow's dialog nodes. Each next screen is built from the Intent
 * its predecessor recorded, and the tests check that the EXTRA_FLUXO value reaches the search and
 * the cart.
 */
package com.cylenor.qualitypdv

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CategoriaProdutoActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CestaProdutosRefactorActivity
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
import stub.pdvservice.PdvService
import java.math.BigDecimal

/** Selling products by group, barcode and search, and services as RPS. */
@RunWith(RobolectricTestRunner::class)
class ProductSaleTest {

    private lateinit var service: PdvService.Running
    private lateinit var flow: PartnerFlow

    @Before
    fun loggedIn() {
        service = PdvService.start(0)
        flow = PartnerFlow(service)
        // Every test here starts logged in, with no extra configuration.
        flow.entrar()
    }

    @After
    fun stop() = service.stop()

    /** The categories screen with the Intent the main menu's "Produtos" (3) or "RPS" (25) builds. */
    private fun categorias(fluxo: Int): CategoriaProdutoActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoriaProdutoActivity::class.java)
            .putExtra("EXTRA_FLUXO", fluxo)
        return Robolectric.buildActivity(CategoriaProdutoActivity::class.java, intent).setup().get()
    }

    /**
     * Flattens the Text semantics of every dialog node into plain strings; nodes without text add
     * nothing.
     */
    private fun dialogTexts() = flow.dialogNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun aGroupsProductGoesThroughTheBasketToTheCart() = with(flow) {
        val categorias = categorias(3)
        val grupos = ComposeScreen(categorias)
        // Groups load asynchronously, so the lists are read only once one of them shows.
        grupos.waitFor { "BEBIDAS" in grupos.texts() }
        assertTrue(grupos.texts().containsAll(listOf("BEBIDAS", "CONVENIENCIA", "LUBRIFICANTES")))
        // A products flow lists no service groups.
        assertFalse("LAVAGEM" in grupos.texts())

        grupos.click("BEBIDAS")
        val pesquisa = next<PesquisaProdutosActivity>(categorias)
        val produtos = ComposeScreen(pesquisa)
        assertTrue(produtos.texts().containsAll(listOf("AGUA MINERAL 500ML", "REFRIGERANTE COLA LATA 350ML")))
        assertFalse("OLEO MOTOR 15W40 1L" in produtos.texts())

        produtos.click("AGUA MINERAL 500ML")
        // Adding twice sets the quantity to 2, which both the basket total and the cart's item
        // below show.
        clickInDialog("Adicionar item")
        clickInDialog("Adicionar item")
        clickInDialog("Confirmar")
        val cesta = next<CestaProdutosRefactorActivity>(pesquisa)
        val basket = ComposeScreen(cesta)
        frames()
        // Whitespace is stripped so that spacing inside the currency text cannot break the match.
        assertTrue(basket.texts().any { it.filterNot(Char::isWhitespace) == "R$7,00" })

        basket.click("FINALIZAR COMPRA")
        // Only the cart's Intent is checked; the cart screen itself is not built.
        val carrinho = shadowOf(cesta).nextStartedActivity
        assertEquals(CarrinhoComprasRefactorActivity::class.java.name, carrinho.component!!.className)
        // The -1 default makes a missing extra fail against 3.
        assertEquals(3, carrinho.getIntExtra("EXTRA_FLUXO", -1))
        val item = carrinho.getParcelableArrayListExtra<Produto>("PRODUTOS")!!.single()
        assertEquals("0001" to BigDecimal(2), item.referencia to item.quantidade)
    }

    @Test
    fun aScannedBarcodeFindsItsProduct() = with(flow) {
        val categorias = categorias(3)
        val grupos = ComposeScreen(categorias)
        grupos.waitFor { "BEBIDAS" in grupos.texts() }
        // Picks the first clickable node whose content description is that single empty string and
        // calls its click action directly.
        grupos.nodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("")
        }.config[SemanticsActions.OnClick].action!!.invoke()

        // Peeked before next takes it, because receiveResult needs the very request that started
        // the scanner.
        val pedido = shadowOf(categorias).peekNextStartedActivity()
        val scanner = next<BarCodeScannerActivity>(categorias)
        // Hands the scanner a decoded EAN-13, after which the categories screen opens the search
        // for it.
        scanner.handleResult(Result("7896005212345", null, null, BarcodeFormat.EAN_13))
        shadowOf(categorias).receiveResult(pedido, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)

        val pesquisa = next<PesquisaProdutosActivity>(categorias)
        val produtos = ComposeScreen(pesquisa)
        // The product found shows in a dialog, so the wait reads the dialog texts.
        produtos.waitFor { "OLEO MOTOR 15W40 1L" in dialogTexts() }
        assertTrue("OLEO MOTOR 15W40 1L" in produtos.texts())
        assertFalse("AGUA MINERAL 500ML" in produtos.texts())
    }

    @Test
    fun theRpsFlowListsServices() = with(flow) {
        val categorias = categorias(25)
        val grupos = ComposeScreen(categorias)
        grupos.waitFor { "LAVAGEM" in grupos.texts() }
        assertTrue("OFICINA" in grupos.texts())
        assertFalse("BEBIDAS" in grupos.texts())

        // Typing alone does not search; the keyboard action of the first node that has one starts
        // the search.
        grupos.type("Pesquisar", "lavagem")
        grupos.nodes().first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
        val pesquisa = next<PesquisaProdutosActivity>(categorias)
        // The RPS flow value is carried on to the search.
        assertEquals(25, pesquisa.intent.getIntExtra("EXTRA_FLUXO", -1))
        val servicos = ComposeScreen(pesquisa)
        servicos.waitFor { "LAVAGEM SIMPLES" in servicos.texts() }
        assertTrue("LAVAGEM COMPLETA" in servicos.texts())
        assertFalse("TROCA DE OLEO (MAO DE OBRA)" in servicos.texts())
    }
}
