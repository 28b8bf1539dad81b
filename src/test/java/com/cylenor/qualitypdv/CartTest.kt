/*
 * Each test logs in through PartnerFlow against a fresh stub PdvService, opens a cart with a sale,
 * drives its Compose screen and then checks the sale the stub stored, read back through
 * CarrinhoEndpoints. Amounts are typed as digits from the cents up, so "300" pays R$ 3,00.
 * Robolectric only records started activities, so a test that needs a result builds the next
 * screen with next, acts on it and hands its result back to the cart with receiveResult under the
 * request it peeked.
 */
package com.cylenor.qualitypdv

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cylenor.qualitypdv.administradora.AdministradorasActivity
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.VinculoProdutoFuncionarioActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.CarrinhoEndpoints
import stub.pdvservice.PdvService
import java.math.BigDecimal

/** The cart started by a sale, its payment terms, payments, cancelling and what follows payment. */
@RunWith(RobolectricTestRunner::class)
class CartTest {

    private lateinit var service: PdvService.Running
    private lateinit var flow: PartnerFlow

    @Before
    fun loggedIn() {
        service = PdvService.start(0)
        flow = PartnerFlow(service)
        flow.entrar()
    }

    @After
    fun stop() = service.stop()

    /**
     * A fresh read of the stub's stored carts on each call; tests take single(), so each expects
     * exactly one sale.
     */
    private fun carrinhos() = CarrinhoEndpoints.carrinhos(service.store()).todos()

    /** The payment terms the list offers, read while scrolling it from top to bottom. */
    private fun ComposeScreen.prazos(): Set<String> = with(flow) {
        val nomes = setOf("DINHEIRO", "CREDITO", "DEBITO", "CARTAO PRE-DATADO", "NOTA A PRAZO", "PIX")
        val vistos = texts().filter { it in nomes }.toMutableSet()
        // Ten scrolls of 150 px each, so a term further down than that would be missed; the set
        // keeps a term seen in several frames once.
        repeat(10) {
            // The last node with ScrollBy is taken as the payment-term list.
            nodes().last { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                .config[SemanticsActions.ScrollBy].action!!.invoke(0f, 150f)
            frames()
            vistos += texts().filter { it in nomes }
        }
        vistos
    }

    private fun String.semEspacos() = filterNot(Char::isWhitespace)

    @Test
    fun aProductSaleIsPaidInCashInTwoPartsAndGoesOnToTheReceipt() = with(flow) {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()
        assertEquals(BigDecimal("7.00"), venda.total())
        assertTrue(screen.texts().any { it.semEspacos() == "R$7,00" })
        // PIX is among the names searched but not in the expected set, so the check also proves
        // PIX is not offered.
        assertEquals(setOf("DINHEIRO", "CREDITO", "DEBITO", "CARTAO PRE-DATADO", "NOTA A PRAZO"), screen.prazos())

        screen.pagar("DINHEIRO", "300")
        // R$ 7,00 less the R$ 3,00 paid leaves R$ 4,00 on screen; the sale stays open with status
        // A and no screen starts.
        screen.waitFor { venda.pago().signum() > 0 && screen.texts().any { it.semEspacos() == "R$4,00" } }
        assertEquals(BigDecimal("3.00"), venda.pago())
        assertEquals("A", venda.status())
        assertEquals(null, shadowOf(carrinho).peekNextStartedActivity())

        screen.pagar("DINHEIRO", "400")
        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        // The second payment covers the rest, so the sale closes with status C and the receipt
        // screen is started with it.
        assertEquals("C", venda.status())
        assertEquals(listOf("3.00", "4.00"), venda.transacoes().map { it.get("VMC_VL_TRANSACAO").asBigDecimal.setScale(2).toPlainString() })
        val comprovante = shadowOf(carrinho).nextStartedActivity
        assertEquals(ComprovanteRefactorActivity::class.java.name, comprovante.component!!.className)
        val vendaPaga = comprovante.getParcelableExtra<Venda>("VENDA")!!
        assertEquals(venda.venda(), vendaPaga.id)
        assertEquals(2, vendaPaga.transacoes.size)
    }

    @Test
    fun leavingAnUnpaidCartCancelsItsSale() = with(flow) {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()

        // The loading screen's spinner runs while the sale is cancelled and never lets the main thread go idle, so
        // its tasks are run one at a time.
        screen.described("Voltar").first().config[SemanticsActions.OnClick].action!!.invoke()
        val looper = shadowOf(Looper.getMainLooper())
        // A ten-second limit makes a hang fail the assertion below instead of looping for ever.
        val fim = System.currentTimeMillis() + 10_000
        while (!carrinho.isFinishing && System.currentTimeMillis() < fim) {
            // While idle the test sleeps so that background work can post its results back to the
            // main looper.
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        assertTrue(carrinho.isFinishing)
        // The sale ends cancelled with status X and no payment recorded.
        assertEquals("X", venda.status())
        assertTrue(venda.transacoes().isEmpty())
    }

    @Test
    fun aCreditCardPaymentIsCheckedAndHandedToThePlayStoreOperadora() = with(flow) {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()

        screen.pagar("CREDITO", "700")
        screen.waitFor { "parcelas:" in screen.texts() }
        // Two instalments for the full R$ 7,00; the stub records the cost lookup the cart makes,
        // which is checked field by field.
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
    fun anUnknownAdministradoraIsChosenOnItsScreenAndThePaymentGoesThrough() = with(flow) {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()

        screen.pagar("CARTAO PRE-DATADO", "700")
        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        assertTrue(venda.transacoes().isEmpty())
        // The request is kept so that the chosen administradora can be handed back at the end as
        // its result.
        val pedido = shadowOf(carrinho).peekNextStartedActivity()
        val administradoras = next<AdministradorasActivity>(carrinho)
        val lista = administradoras.findViewById<RecyclerView>(R.id.admini_recyclerView)
        // Each card fills the list, so the operator scrolls to the next one.
        fun cartao(posicao: Int): View {
            lista.scrollToPosition(posicao)
            // The list is measured and laid out by hand so that a view holder exists for the
            // position just scrolled to.
            lista.measure(800, 1200)
            lista.layout(0, 0, 800, 1200)
            return lista.findViewHolderForAdapterPosition(posicao)!!.itemView
        }
        screen.waitFor { lista.adapter!!.itemCount == 2 }
        assertEquals(listOf("ADM CARTOES ALFA", "ADM CARTOES BETA"),
            (0..1).map { cartao(it).findViewById<TextView>(R.id.nome_admin_textView).text.toString() })

        // Picks the second card, ADM CARTOES BETA, then confirms with the menu's done action and
        // the dialog's positive button.
        cartao(1).performClick()
        shadowOf(administradoras).clickMenuItem(R.id.action_menu_done)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        frames()
        assertTrue(administradoras.isFinishing)
        shadowOf(carrinho).receiveResult(pedido, shadowOf(administradoras).resultCode, shadowOf(administradoras).resultIntent)

        // Only once the result is back is the payment recorded, with codAdm 0102, and the sale
        // closes.
        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        assertEquals("0102", venda.transacoes().single().get("codAdm").asString)
        assertEquals("C", venda.status())
        assertEquals(ComprovanteRefactorActivity::class.java.name, shadowOf(carrinho).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCreditSaleOverTheClientsLimitNeedsAManagerAndAWrongPasswordIsRefused() = with(flow) {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()

        screen.pagar("NOTA A PRAZO", "700")
        // R$ 7,00 on credit is more than the client's balance allows, so nothing is recorded until
        // a manager confirms.
        screen.waitFor { "SALDO INSUFICIENTE" in screen.texts() }
        assertTrue(venda.transacoes().isEmpty())
        screen.click("Confirmar")
        screen.waitFor { "Entrar com Funcionário Autorizado" in screen.texts() }

        // The wrong password leaves the manager login open and records no payment; the right one
        // for 00002 then lets it through.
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
    fun aComboThatShowsItsInsumosIsSoldAsThemWithItsPriceApportioned() = with(flow) {
        val carrinho = carrinho(3, "CONVENIENCIA", "COMBO LANCHE", 1)
        val venda = carrinhos().single()
        // The combo reaches the sale as its insumos: 2 x 3.06 + 1 x 6.88 = 6.12 + 6.88 = 13.00,
        // the combo's total.
        assertEquals(listOf("0001 2 x 3.06", "0003 1 x 6.88"), venda.itens().map { it.asJsonObject }.map {
            "${it["prodReferencia"].asString} ${it["quantidade"].asBigDecimal.toBigInteger()} x ${it["valorUnitario"].asBigDecimal.setScale(2)}"
        })
        assertEquals(BigDecimal("13.00"), venda.total())
        assertTrue(ComposeScreen(carrinho).texts().any { it.semEspacos() == "R$13,00" })
    }

    @Test
    fun aPartlyPaidSaleCannotBeLeftAndTheNextAmountStopsAtTheRest() = with(flow) {
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()

        screen.pagar("DINHEIRO", "250")
        screen.waitFor { venda.pago().signum() > 0 && screen.texts().any { it.semEspacos() == "R$4,50" } }
        // With R$ 2,50 paid of R$ 7,00, Voltar is refused with a toast, the cart stays open and R$
        // 4,50 is left.
        screen.clickDescribed("Voltar", 0)
        assertEquals("Necessário concluir a venda.", ShadowToast.getTextOfLatestToast())
        assertFalse(carrinho.isFinishing)
        assertEquals("A", venda.status())

        screen.rolarAte("DEBITO")
        screen.click("DEBITO")
        frames()
        // 900 would be R$ 9,00, more than the R$ 4,50 still owed, so the field stops at the rest.
        screen.digitarValor("900")
        assertEquals("R$4,50", screen.nodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsProperties.EditableText].text.semEspacos())
        // Cancelling the debit leaves only the first R$ 2,50 payment recorded.
        screen.click("Cancelar")
        frames()
        assertEquals(listOf(BigDecimal("2.50")), venda.transacoes().map { it.get("VMC_VL_TRANSACAO").asBigDecimal.setScale(2) })
    }

    @Test
    fun withTheSettingOnAPaidSaleLinksItsProductsToAnEmployeeBeforeTheReceipt() = with(flow) {
        // Logs in again with the setting on, so a paid sale goes to the employee link screen
        // before the receipt.
        entrar("PDV_INFORMA_FUNCIONARIO_VENDA" to "SIM")
        val carrinho = carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        val venda = carrinhos().single()

        screen.pagar("DINHEIRO", "700")
        screen.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        val pedido = shadowOf(carrinho).peekNextStartedActivity()
        val vinculo = next<VinculoProdutoFuncionarioActivity>(carrinho)
        val tela = ComposeScreen(vinculo)
        tela.waitFor { "AGUA MINERAL 500ML" in tela.texts() }

        // Atualizar with no employee chosen is refused and links nothing.
        tela.click("Atualizar")
        assertEquals("Nenhum funcionário selecionado", ShadowToast.getTextOfLatestToast())
        assertTrue(venda.vinculos().isEmpty())

        tela.click("Alterar todos os funcionários")
        tela.waitFor { "JOAO SOUZA" in tela.texts() }
        // Choosing JOAO SOUZA for every product and pressing Atualizar links them to registration
        // 00002 and closes the screen.
        tela.click("JOAO SOUZA")
        tela.click("Atualizar")
        tela.waitFor { vinculo.isFinishing }
        assertEquals(listOf("00002"), venda.vinculos().map { it.get("matriculaFuncionarioVinculado").asString })
        // Handing the link screen's result back is what lets the cart go on to the receipt.
        shadowOf(carrinho).receiveResult(pedido, shadowOf(vinculo).resultCode, shadowOf(vinculo).resultIntent)
        frames()
        assertEquals(ComprovanteRefactorActivity::class.java.name, shadowOf(carrinho).nextStartedActivity.component!!.className)
    }
}
