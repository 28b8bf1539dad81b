package com.cylenor.qualitypdv

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcelable
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.utils.FluxoFidelimaxEnum
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.pdvservice.PdvService

/** Every activity the manifest declares opens, with the extras some code of the app opens it with. */
@RunWith(RobolectricTestRunner::class)
class AllActivitiesTest {

    private lateinit var service: PdvService.Running

    @Before
    fun loggedIn() {
        // A fresh stub service for each test, so no state carries over between them.
        service = PdvService.start(0)
        // Screens that read the session need a logged-in operator before they open.
        PartnerFlow(service).entrar()
    }

    @After
    fun stop() = service.stop()

    /** The extras without which a screen can't open, as the code that starts it puts them (the class's simple name as key). */
    private val opening: Map<String, Intent.() -> Unit> = mapOf(
        // view.AbastecimentoActivity: the chosen dispensings
        "CarrinhoComprasActivity" to { putParcelableArrayListExtra("ITENS", arrayListOf<Item>()) },
        // AbastecimentoRefactorActivity: the fuel flow with its dispensings
        "CarrinhoComprasRefactorActivity" to { putExtra("EXTRA_FLUXO", 42); putParcelableArrayListExtra("ITENS", arrayListOf<Item>()) },
        // PesquisaProdutosActivity: the products picked so far
        "CestaProdutosRefactorActivity" to { putParcelableArrayListExtra("PRODUTOS", arrayListOf<Produto>()) },
        // the old cart: the sale it closed
        "ComprovanteActivity" to { putExtra("VENDA", Venda() as Parcelable) },
        // the cart: the sale it closed
        "ComprovanteRefactorActivity" to { putExtra("VENDA", Venda() as Parcelable) },
        // MainRefactorActivity: the client registration flow
        "FidelimaxActivity" to { putExtra("fluxo", FluxoFidelimaxEnum.CADASTRO_CLIENTE) },
        // KmvResgateSenhaConsumidorActivity passes on the amount it was started with
        "KmvResgateEfetivoActivity" to { putExtra("valor", BigDecimal.TEN) },
        // the cart: its sale and the transaction to pay
        "ProfrotasActivity" to { putExtra("VENDA", Venda() as Parcelable); putExtra("TRANSACAO", Transacao() as Parcelable) },
        // the table it shows (the seed's table 3), as ListaMesasActivity hands a table on
        "MesaActivity" to { putExtra("MESA", Mesa(cdMesa = 3)) },
        // restaurante.MesaActivity: the table whose menu opens
        "MenuActivity" to { putExtra("MESA_SELECIONADA", Mesa()) },
        // operadora.GetNet.transaciona: the transaction to pay
        "GetNetActivity" to { putExtra("TRANSACAO", Transacao() as Parcelable) },
    )

    @Test
    fun everyDeclaredActivityOpens() {
        val app = RuntimeEnvironment.getApplication()
        // Every activity in the app's merged manifest. The !! fails the test if the manifest
        // declares none.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        val failures = declared.map { it.name }.mapNotNull { name ->
            try {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(name) as Class<out Activity>
                // setup() runs create, start, resume and visible, so a throw in any of them counts
                // as a failure. Extras are looked up by simple name, so two activities sharing one
                // get the same extras.
                Robolectric.buildActivity(type, Intent(app, type).apply { opening[type.simpleName]?.invoke(this) }).setup()
                // null marks an activity that opened.
                null
            } catch (e: Throwable) {
                // Each failure keeps the activity name and the first 25 lines of its stack trace.
                java.io.StringWriter().also { e.printStackTrace(java.io.PrintWriter(it)) }.toString()
                    .lines().take(25).joinToString("\n").let { "$name: $it" }
            }
        }
        // The full traces go to stderr, because the assertion below compares only first lines.
        failures.forEach { System.err.println("=== $it") }
        // Comparing first lines keeps the assertion message a readable list of the form "name:
        // exception".
        assertEquals(emptyList<String>(), failures.map { it.lines().first() })
    }
}
