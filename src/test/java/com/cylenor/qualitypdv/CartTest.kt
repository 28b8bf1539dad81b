package com.cylenor.qualitypdv

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.cylenor.qualitypdv.administradora.AdministradorasActivity
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CategoriaProdutoActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CestaProdutosRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.LoginRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.PesquisaProdutosActivity
import com.cylenor.qualitypdv.refatorando.views.activities.VinculoProdutoFuncionarioActivity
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stub.pdvservice.CarrinhoEndpoints
import stub.pdvservice.PdvService
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/** Jobs 21–25 and 27: the cart started by a sale, its payment terms, payments, cancelling and what follows payment. */
@RunWith(RobolectricTestRunner::class)
class CartTest {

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
        entrar()
    }

    /** Logs in as 00001 on the login screen; the app reads the PDV's settings from the answer. */
    private fun entrar() {
        val login = Robolectric.buildActivity(LoginRefactorActivity::class.java).setup().get()
        val screen = ComposeScreen(login)
        screen.type("usuário", "00001")
        screen.type("Senha", "1234")
        screen.click("Entrar")
        screen.awaitIdle { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainRefactorActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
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

    private fun frames() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    private fun ComposeScreen.waitFor(done: () -> Boolean) = awaitIdle { frames(); done() }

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

    /**
     * Main menu "Produtos" → BEBIDAS → two of AGUA MINERAL 500ML (R$ 3,50) → basket → "FINALIZAR COMPRA" → the
     * cart, once the service has started it.
     */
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

    /** Scrolls the payment-term list (the screen's last scrolling list) as a finger does, down and then up, until [texto] shows. */
    private fun ComposeScreen.rolarAte(texto: String) {
        for (passo in listOf(150f, -150f)) repeat(10) {
            if (texto in texts()) return
            nodes().last { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                .config[SemanticsActions.ScrollBy].action!!.invoke(0f, passo)
            frames()
        }
    }

    /** The payment terms the list offers, read while scrolling it from top to bottom. */
    private fun ComposeScreen.prazos(): Set<String> {
        val nomes = setOf("DINHEIRO", "CREDITO", "DEBITO", "CARTAO PRE-DATADO", "NOTA A PRAZO", "PIX")
        val vistos = texts().filter { it in nomes }.toMutableSet()
        repeat(10) {
            nodes().last { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                .config[SemanticsActions.ScrollBy].action!!.invoke(0f, 150f)
            frames()
            vistos += texts().filter { it in nomes }
        }
        return vistos
    }

    /** Pays [valor] with the term named [prazo] through its card and the amount dialog. */
    private fun ComposeScreen.pagar(prazo: String, valor: String) {
        rolarAte(prazo)
        click(prazo)
        frames()
        digitarValor(valor)
        click("Confirmar")
        frames()
    }

    private fun String.semEspacos() = filterNot(Char::isWhitespace)

    @Test
    fun aProductSaleIsPaidInCashInTwoPartsAndGoesOnToTheReceipt() {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()
        assertEquals(BigDecimal("7.00"), venda.total())
        assertTrue(screen.texts().any { it.semEspacos() == "R$7,00" })
        assertEquals(setOf("DINHEIRO", "CREDITO", "DEBITO", "CARTAO PRE-DATADO", "NOTA A PRAZO"), screen.prazos())

        screen.pagar("DINHEIRO", "300")
        screen.waitFor { venda.pago().signum() > 0 && screen.texts().any { it.semEspacos() == "R$4,00" } }
        assertEquals(BigDecimal("3.00"), venda.pago())
        assertEquals("A", venda.status())
        assertEquals(null, shadowOf(carrinho).peekNextStartedActivity())

        screen.pagar("DINHEIRO", "400")
        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        assertEquals("C", venda.status())
        assertEquals(listOf("3.00", "4.00"), venda.transacoes().map { it.get("VMC_VL_TRANSACAO").asBigDecimal.setScale(2).toPlainString() })
        val comprovante = shadowOf(carrinho).nextStartedActivity
        assertEquals(ComprovanteRefactorActivity::class.java.name, comprovante.component!!.className)
        val vendaPaga = comprovante.getParcelableExtra<Venda>("VENDA")!!
        assertEquals(venda.venda(), vendaPaga.id)
        assertEquals(2, vendaPaga.transacoes.size)
    }

    @Test
    fun leavingAnUnpaidCartCancelsItsSale() {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()

        // The loading screen's spinner runs while the sale is cancelled and never lets the main thread go idle, so
        // its tasks are run one at a time.
        screen.described("Voltar").first().config[SemanticsActions.OnClick].action!!.invoke()
        val looper = shadowOf(Looper.getMainLooper())
        val fim = System.currentTimeMillis() + 10_000
        while (!carrinho.isFinishing && System.currentTimeMillis() < fim) {
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        assertTrue(carrinho.isFinishing)
        assertEquals("X", venda.status())
        assertTrue(venda.transacoes().isEmpty())
    }

    @Test
    fun aCreditCardPaymentIsCheckedAndHandedToThePlayStoreOperadora() {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()

        screen.pagar("CREDITO", "700")
        screen.waitFor { "parcelas:" in screen.texts() }
        screen.fill("2")
        screen.click("Confirmar")
        screen.waitFor { CarrinhoEndpoints.carrinhos(service.store()).custosConsultados().isNotEmpty() }
        val consulta = CarrinhoEndpoints.carrinhos(service.store()).custosConsultados().single().getAsJsonObject("transacao")
        assertEquals("CREDITO", consulta.getAsJsonObject("prazo").get("NOMPRA").asString)
        assertEquals(2, consulta.get("qtParcelas").asInt)
        assertEquals(BigDecimal("7.00"), consulta.get("VMC_VL_TRANSACAO").asBigDecimal.setScale(2))
        frames()
        // PlayStore's transaciona does nothing: no payment is recorded and no screen opens.
        assertTrue(venda.transacoes().isEmpty())
        assertEquals("A", venda.status())
        assertEquals(null, shadowOf(carrinho).peekNextStartedActivity())
    }

    @Test
    fun anUnknownAdministradoraIsChosenOnItsScreenAndThePaymentGoesThrough() {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()

        screen.pagar("CARTAO PRE-DATADO", "700")
        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        assertTrue(venda.transacoes().isEmpty())
        val pedido = shadowOf(carrinho).peekNextStartedActivity()
        val administradoras = next<AdministradorasActivity>(carrinho)
        val lista = administradoras.findViewById<RecyclerView>(R.id.admini_recyclerView)
        // Each card fills the list, so the operator scrolls to the next one.
        fun cartao(posicao: Int): View {
            lista.scrollToPosition(posicao)
            lista.measure(800, 1200)
            lista.layout(0, 0, 800, 1200)
            return lista.findViewHolderForAdapterPosition(posicao)!!.itemView
        }
        screen.waitFor { lista.adapter!!.itemCount == 2 }
        assertEquals(listOf("ADM CARTOES ALFA", "ADM CARTOES BETA"),
            (0..1).map { cartao(it).findViewById<TextView>(R.id.nome_admin_textView).text.toString() })

        cartao(1).performClick()
        shadowOf(administradoras).clickMenuItem(R.id.action_menu_done)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        frames()
        assertTrue(administradoras.isFinishing)
        shadowOf(carrinho).receiveResult(pedido, shadowOf(administradoras).resultCode, shadowOf(administradoras).resultIntent)

        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        assertEquals("0102", venda.transacoes().single().get("codAdm").asString)
        assertEquals("C", venda.status())
        assertEquals(ComprovanteRefactorActivity::class.java.name, shadowOf(carrinho).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCreditSaleOverTheClientsLimitNeedsAManagerAndAWrongPasswordIsRefused() {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()

        screen.pagar("NOTA A PRAZO", "700")
        screen.waitFor { "SALDO INSUFICIENTE" in screen.texts() }
        assertTrue(venda.transacoes().isEmpty())
        screen.click("Confirmar")
        screen.waitFor { "Entrar com Funcionário Autorizado" in screen.texts() }

        screen.fill("00002", "errada")
        screen.click("Confirmar")
        screen.waitFor { ShadowToast.getTextOfLatestToast() != null && "Entrar com Funcionário Autorizado" in screen.texts() }
        assertEquals("Senha inválida para o funcionário 00002", ShadowToast.getTextOfLatestToast())
        assertTrue(venda.transacoes().isEmpty())

        screen.fill("00002", "abc123")
        screen.click("Confirmar")
        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        assertEquals("NOTA A PRAZO", venda.transacoes().single().getAsJsonObject("prazo").get("NOMPRA").asString)
        assertEquals("C", venda.status())
        assertEquals(ComprovanteRefactorActivity::class.java.name, shadowOf(carrinho).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPartlyPaidSaleCannotBeLeftAndTheNextAmountStopsAtTheRest() {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()

        screen.pagar("DINHEIRO", "250")
        screen.waitFor { venda.pago().signum() > 0 && screen.texts().any { it.semEspacos() == "R$4,50" } }
        screen.clickDescribed("Voltar", 0)
        assertEquals("Necessário concluir a venda.", ShadowToast.getTextOfLatestToast())
        assertFalse(carrinho.isFinishing)
        assertEquals("A", venda.status())

        screen.rolarAte("DEBITO")
        screen.click("DEBITO")
        frames()
        screen.digitarValor("900")
        assertEquals("R$4,50", screen.nodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsProperties.EditableText].text.semEspacos())
        screen.click("Cancelar")
        frames()
        assertEquals(listOf(BigDecimal("2.50")), venda.transacoes().map { it.get("VMC_VL_TRANSACAO").asBigDecimal.setScale(2) })
    }

    @Test
    fun withTheSettingOnAPaidSaleLinksItsProductsToAnEmployeeBeforeTheReceipt() {
        service.store().setConfiguracao(1, "PDV_INFORMA_FUNCIONARIO_VENDA", "SIM")
        entrar()
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()

        screen.pagar("DINHEIRO", "700")
        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        val pedido = shadowOf(carrinho).peekNextStartedActivity()
        val vinculo = next<VinculoProdutoFuncionarioActivity>(carrinho)
        val tela = ComposeScreen(vinculo)
        tela.waitFor { "AGUA MINERAL 500ML" in tela.texts() }

        tela.click("Atualizar")
        assertEquals("Nenhum funcionário selecionado", ShadowToast.getTextOfLatestToast())
        assertTrue(venda.vinculos().isEmpty())

        tela.click("Alterar todos os funcionários")
        tela.waitFor { "JOAO SOUZA" in tela.texts() }
        tela.click("JOAO SOUZA")
        tela.click("Atualizar")
        tela.waitFor { vinculo.isFinishing }
        assertEquals(listOf("00002"), venda.vinculos().map { it.get("matriculaFuncionarioVinculado").asString })
        shadowOf(carrinho).receiveResult(pedido, shadowOf(vinculo).resultCode, shadowOf(vinculo).resultIntent)
        frames()
        assertEquals(ComprovanteRefactorActivity::class.java.name, shadowOf(carrinho).nextStartedActivity.component!!.className)
    }
}
