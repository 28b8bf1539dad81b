package com.cylenor.qualitypdv

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.view.BarCodeScannerActivity
import com.cylenor.qualitypdv.view.PromoFlexActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.CarrinhoEndpoints
import stub.pdvservice.FidelidadeViewEndpoints
import stub.pdvservice.PdvService
import java.math.BigDecimal

/** Job 40 and the partners the cart's own dialogs and readers serve: a voucher read in the cart, then the receipt. */
@RunWith(RobolectricTestRunner::class)
class PartnerDialogTest {

    private lateinit var service: PdvService.Running
    private lateinit var flow: PartnerFlow

    @Before
    fun start() {
        service = PdvService.start(0)
        flow = PartnerFlow(service)
    }

    @After
    fun stop() = service.stop()

    private fun parceiros() = FidelidadeViewEndpoints.parceiros(service.store())

    private fun venda() = CarrinhoEndpoints.carrinhos(service.store()).todos().single()

    private fun String.semEspacos() = filterNot(Char::isWhitespace)

    /** Chooses the PROMOFLEX term and hands the cart [codigo] as the code reader read it. */
    private fun lerVoucherPromoflex(carrinho: CarrinhoComprasRefactorActivity, codigo: String) {
        val screen = ComposeScreen(carrinho)
        with(flow) { screen.rolarAte("PROMOFLEX") }
        screen.click("PROMOFLEX")
        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        val leitor = shadowOf(carrinho).nextStartedActivity
        assertEquals(BarCodeScannerActivity::class.java.name, leitor.component!!.className)
        assertTrue(leitor.getBooleanExtra("QR_CODE", false))
        shadowOf(carrinho).receiveResult(leitor, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", codigo))
    }

    @Test
    fun aPromoflexVoucherTakesItsDiscountOffTheSaleWhichThenGoesStraightToTheReceipt() {
        flow.entrar("PAY_UTILIZA_PROMOFLEX" to "SIM")
        val carrinho = flow.carrinhoDeDuasAguas()
        val screen = ComposeScreen(carrinho)
        lerVoucherPromoflex(carrinho, "PFX-AGUA-050")

        val venda = venda()
        with(flow) { screen.waitFor { screen.texts().any { it.semEspacos() == "R$6,00" } } }
        assertEquals(BigDecimal("6.00"), venda.total())
        assertEquals(venda.venda(), parceiros().vendaDoVoucher("PFX-AGUA-050"))

        with(flow) { screen.pagar("DINHEIRO", "600") }
        flow.waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        assertEquals("C", venda.status())
        val recibo = shadowOf(carrinho).nextStartedActivity
        assertEquals(ComprovanteRefactorActivity::class.java.name, recibo.component!!.className)
        assertEquals("PFX${venda.venda()}", recibo.getParcelableExtra<Venda>("VENDA")!!.idVendaPromoflex)
    }

    @Test
    fun anUnknownPromoflexVoucherIsRefusedAndTheSaleKeepsItsTotal() {
        flow.entrar("PAY_UTILIZA_PROMOFLEX" to "SIM")
        val carrinho = flow.carrinhoDeDuasAguas()
        lerVoucherPromoflex(carrinho, "PFX-NAO-EXISTE")

        flow.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Voucher PromoFlex inválido: PFX-NAO-EXISTE", ShadowToast.getTextOfLatestToast())
        assertEquals(BigDecimal("7.00"), venda().total())
        assertNull(parceiros().vendaDoVoucher("PFX-NAO-EXISTE"))
    }

    @Test
    fun aCashSaleWithoutVoucherEarnsPromoflexPointsByTheConsumersCodeThenTheReceipt() {
        flow.entrar("PAY_UTILIZA_PROMOFLEX" to "SIM")
        val promoflex = flow.next<PromoFlexActivity>(flow.vendaPagaEmDinheiro())
        promoflex.findViewById<EditText>(R.id.promoflexInput).setText("PF-0001")
        promoflex.findViewById<Button>(R.id.confirmarPromoflexBtn).performClick()

        assertEquals("Pontuação atual 307", flow.mensagem())
        assertEquals(307, parceiros().promoflexPontos("PF-0001"))
        flow.responder()
        flow.waitFor { shadowOf(promoflex).peekNextStartedActivity() != null }
        assertEquals(ComprovanteRefactorActivity::class.java.name, shadowOf(promoflex).nextStartedActivity.component!!.className)
    }
}
