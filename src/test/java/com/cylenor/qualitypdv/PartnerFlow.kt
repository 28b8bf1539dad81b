package com.cylenor.qualitypdv

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.cylenor.qualitypdv.refatorando.views.activities.AbastecimentoRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ListaBicosRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CategoriaProdutoActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CestaProdutosRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.LoginRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.PesquisaProdutosActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import stub.pdvservice.PdvService
import java.util.concurrent.TimeUnit

/**
 * The way to the partner screens that the cart opens: log in with the PDV's partner settings, sell
 * two mineral waters from the product menu and pay them in the cart, as CartTest does.
 */
class PartnerFlow(val service: PdvService.Running) {

    /** Sets the PDV's [configuracoes] in the back office, then logs in as [matricula] on [pdv] (this POS being [serial]). */
    fun entrar(vararg configuracoes: Pair<String, String>, pdv: Long = 1L, matricula: String = "00001", senha: String = "1234", serial: String = "PB10A0000001") {
        // Written to the stub store before the login, so the session it opens carries them. A test
        // may log in again with other values.
        configuracoes.forEach { (chave, valor) -> service.store().setConfiguracao(pdv.toInt(), chave, valor) }
        // Build.SERIAL is a static final platform field, so it can only be set by reflection.
        ReflectionHelpers.setStaticField(Build::class.java, "SERIAL", serial)
        // commit() writes at once, so the login built next already reads the server address and
        // PDV.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
            .putString("ip_kotlin_server", "127.0.0.1:${service.port()}")
            .putLong("pref_pdv", pdv)
            .putString("pref_operadora", "PLAYSTORE")
            .commit()
        val login = Robolectric.buildActivity(LoginRefactorActivity::class.java).setup().get()
        val screen = ComposeScreen(login)
        screen.type("usuário", matricula)
        screen.type("Senha", senha)
        screen.click("Entrar")
        // The service answers the login asynchronously, so the started menu is waited for.
        screen.awaitIdle { shadowOf(login).peekNextStartedActivity() != null }
        menu = shadowOf(login).nextStartedActivity
        assertEquals(MainRefactorActivity::class.java.name, menu.component!!.className)
    }

    /** The main menu's Intent, as the login started it. */
    lateinit var menu: Intent

    /**
     * Main menu → pumps → BICO 01 → its dispensing of R$ 58,90 (10 litres, not prepaid) → the cart,
     * once it has shown its payment terms.
     */
    fun carrinhoDeAbastecimento(): CarrinhoComprasRefactorActivity {
        val main = Robolectric.buildActivity(MainRefactorActivity::class.java, menu).setup().get()
        // Taken off the queue so the next started activity is the one the menu tile opens.
        shadowOf(main).nextStartedActivity // the runtime-permission request the menu makes on start
        val botoes = ComposeScreen(main)
        botoes.waitFor { botoes.described("Botoes menu").isNotEmpty() }
        botoes.clickDescribed("Botoes menu", 0)
        botoes.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val bicos = next<ListaBicosRefactorActivity>(main)
        val lista = ComposeScreen(bicos)
        lista.waitFor { "BICO 01" in lista.texts() }
        lista.click("BICO 01")
        val abastecimentos = next<AbastecimentoRefactorActivity>(bicos)
        val screen = ComposeScreen(abastecimentos)
        screen.waitFor { "R$ 58,90" in screen.texts() }
        screen.touch("R$ 58,90")
        screen.waitFor { shadowOf(abastecimentos).peekNextStartedActivity() != null }
        val carrinho = next<CarrinhoComprasRefactorActivity>(abastecimentos)
        val cart = ComposeScreen(carrinho)
        // "CREDITO" showing means the payment terms have loaded, and tests choose terms right
        // after.
        cart.waitFor { "CREDITO" in cart.texts() }
        return carrinho
    }

    /** Opens the screen [from] started, as the system would. */
    inline fun <reified A : Activity> next(from: Activity): A {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        // setup() takes the activity through create, start and resume, as the system would when
        // opening it.
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /**
     * Runs the main looper for 100 ms of queued work, including Compose frames and answers posted
     * by the service.
     */
    fun frames() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    fun ComposeScreen.waitFor(seconds: Int = 30, done: () -> Boolean) = awaitIdle(seconds) { frames(); done() }

    /** Waits for [done] while the main thread runs what the service's answers post to it. */
    fun waitFor(done: () -> Boolean) {
        // Gives up silently after 30 s, leaving the assertions that follow to report what was not
        // reached.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            frames()
            if (done()) return
            // Gives the service's threads time to answer before the next round.
            Thread.sleep(20)
        }
    }

    /** What the shown dialogs hold, read from their semantics as ComposeScreen reads a screen. */
    fun dialogNodes(): List<SemanticsNode> {
        frames()
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Compose dialogs draw in their own windows, outside the activity ComposeScreen reads.
        // Their roots are found through the shown dialogs' decor views instead.
        return ShadowDialog.getShownDialogs().filter { it.isShowing }
            .flatMap { roots(it.window!!.decorView) }.onEach { it.measureAndLayoutForTest() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    /** Clicks what a shown dialog offers under [label], a text or an icon's description, once the dialog shows it. */
    fun clickInDialog(label: String) {
        fun alvo() = dialogNodes().firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label))
        }
        waitFor { alvo() != null }
        // Looked up again, since the node found while waiting may be replaced by a later frame.
        alvo()!!.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    private fun alertas() = ShadowDialog.getShownDialogs().filter {
        // ProgressDialog is a platform AlertDialog, so it is excluded to keep wait spinners from
        // counting as alerts.
        it.isShowing && it !is ProgressDialog && (it is AlertDialog || it is androidx.appcompat.app.AlertDialog)
    }

    /** The view-based alert dialog on top (the platform's or AppCompat's), once one shows. */
    fun alerta(): Dialog {
        waitFor { alertas().isNotEmpty() }
        // The last shown is taken as the one on top.
        return alertas().last()
    }

    /** The message of the alert dialog on top. */
    fun mensagem(): String = alerta().findViewById<TextView>(android.R.id.message).text.toString()

    /** Answers the alert dialog on top with its [botao] (DialogInterface.BUTTON_POSITIVE ...). */
    fun responder(botao: Int = DialogInterface.BUTTON_POSITIVE) {
        // The two AlertDialog classes share no getButton, hence one branch each. Any other dialog
        // is left unanswered.
        when (val dialog = alerta()) {
            is AlertDialog -> dialog.getButton(botao).performClick()
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(botao).performClick()
        }
        frames()
    }

    /** Product menu → BEBIDAS → two AGUA MINERAL 500ML (R$ 7,00) → basket → "FINALIZAR COMPRA" → the cart. */
    fun carrinhoDeDuasAguas() = carrinho(3, "BEBIDAS", "AGUA MINERAL 500ML", 2)

    /** The main menu's flow [fluxo] (3 Produtos, 25 RPS) → [grupo] → [vezes] of [item] → basket → the cart. */
    fun carrinho(fluxo: Int, grupo: String, item: String, vezes: Int): CarrinhoComprasRefactorActivity {
        val categorias = Robolectric.buildActivity(
            CategoriaProdutoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CategoriaProdutoActivity::class.java).putExtra("EXTRA_FLUXO", fluxo)
        ).setup().get()
        val grupos = ComposeScreen(categorias)
        grupos.waitFor { grupo in grupos.texts() }
        grupos.click(grupo)
        val pesquisa = next<PesquisaProdutosActivity>(categorias)
        val itens = ComposeScreen(pesquisa)
        itens.waitFor { item in itens.texts() }
        itens.click(item)
        // Each click adds one unit, so vezes is the quantity.
        repeat(vezes) { clickInDialog("Adicionar item") }
        clickInDialog("Confirmar")
        val cesta = next<CestaProdutosRefactorActivity>(pesquisa)
        frames()
        ComposeScreen(cesta).click("FINALIZAR COMPRA")
        val carrinho = next<CarrinhoComprasRefactorActivity>(cesta)
        val screen = ComposeScreen(carrinho)
        screen.waitFor { "CREDITO" in screen.texts() }
        return carrinho
    }

    /** Types [valor] (digits, cents last) into the amount field of the dialog on top, a key at a time. */
    fun ComposeScreen.digitarValor(valor: String) {
        fun campo() = nodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }
        fun texto() = campo().config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
        fun teclar(texto: String) {
            campo().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(texto))
            frames()
        }
        // Erases from the end until no digit 1 to 9 is left, at most 12 keys, clearing any amount
        // the field came with. Zeros alone count as empty.
        repeat(12) { if (texto().any { it in '1'..'9' }) teclar(texto().dropLast(1)) }
        // One key at a time so the field's formatting sees each digit, turning "700" into R$ 7,00.
        valor.forEach { teclar(texto() + it) }
    }

    /** Scrolls the payment-term list (the screen's last scrolling list) as a finger does, down and then up, until [texto] shows. */
    fun ComposeScreen.rolarAte(texto: String) {
        // Ten steps of 150 down, then ten up. Returns as soon as the term shows, and returns
        // quietly if it never does, leaving the click to fail.
        for (passo in listOf(150f, -150f)) repeat(10) {
            if (texto in texts()) return
            nodes().last { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                .config[SemanticsActions.ScrollBy].action!!.invoke(0f, passo)
            frames()
        }
    }

    /** Pays [valor] with the term named [prazo] through its card and the amount dialog. */
    fun ComposeScreen.pagar(prazo: String, valor: String) {
        rolarAte(prazo)
        click(prazo)
        frames()
        digitarValor(valor)
        click("Confirmar")
        frames()
    }

    /** The cart of two waters paid in cash, once it has opened the screen after payment. */
    fun vendaPagaEmDinheiro(): CarrinhoComprasRefactorActivity {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        screen.pagar("DINHEIRO", "700")
        // Depending on the login's settings, the cart opens a partner screen or the receipt next.
        // Callers take it with next.
        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        return carrinho
    }

    /** Pays the two waters with [prazo] in one payment of R$ 7,00 and returns the receipt's Intent. */
    fun pagaCom(prazo: String, antesDeConcluir: (ComposeScreen) -> Unit = {}): Intent =
        paga(carrinhoDeDuasAguas(), prazo, "700", antesDeConcluir)

    /** Main menu "RPS" → LAVAGEM → one LAVAGEM SIMPLES (R$ 30,00), paid in cash; the receipt's Intent. */
    fun servicoPago(): Intent = paga(carrinho(25, "LAVAGEM", "LAVAGEM SIMPLES", 1), "DINHEIRO", "3000") {}

    private fun paga(carrinho: CarrinhoComprasRefactorActivity, prazo: String, valor: String, antesDeConcluir: (ComposeScreen) -> Unit): Intent {
        val screen = ComposeScreen(carrinho)
        screen.pagar(prazo, valor)
        antesDeConcluir(screen)
        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        val comprovante = shadowOf(carrinho).nextStartedActivity
        assertEquals(ComprovanteRefactorActivity::class.java.name, comprovante.component!!.className)
        return comprovante
    }
}
