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
import androidx.compose.ui.text.AnnotatedString
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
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
 * The path of CartTest up to a paid sale, for the screens that follow payment: log in, sell two of AGUA MINERAL 500ML
 * (R$ 7,00) from the main menu's "Produtos", pay them in the cart and hand back the Intent the cart starts.
 */
class PaidSale(private val service: PdvService.Running) {

    fun login() {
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
        assertEquals(MainRefactorActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    /** Pays the two waters with [prazo] in one payment of R$ 7,00 and returns the receipt's Intent. */
    fun pagaCom(prazo: String, antesDeConcluir: (ComposeScreen) -> Unit = {}): Intent {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        screen.pagar(prazo, "700")
        antesDeConcluir(screen)
        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        val comprovante = shadowOf(carrinho).nextStartedActivity
        assertEquals(ComprovanteRefactorActivity::class.java.name, comprovante.component!!.className)
        return comprovante
    }

    /** Opens the screen [from] started, as the system would. */
    inline fun <reified A : Activity> next(from: Activity): A {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    fun frames() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    fun ComposeScreen.waitFor(done: () -> Boolean) = awaitIdle { frames(); done() }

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

    fun clickInDialog(label: String) {
        dialogNodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label))
        }.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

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

    /** Types [valor] (digits, cents last) into the amount field of the dialog on top, a key at a time. */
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

    private fun ComposeScreen.rolarAte(texto: String) {
        repeat(10) {
            if (texto in texts()) return
            nodes().last { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                .config[SemanticsActions.ScrollBy].action!!.invoke(0f, 150f)
            frames()
        }
    }

    private fun ComposeScreen.pagar(prazo: String, valor: String) {
        rolarAte(prazo)
        click(prazo)
        frames()
        digitarValor(valor)
        click("Confirmar")
        frames()
    }
}
