/*
 * A Compose screen that lists the view model's redeemable items, shows their running total and
 * starts a password activity to confirm the redemption. onCreate registers the cancel observer
 * first and then sets the content, whose tree reads brindes, valorTotal and the dialog flags
 * straight from the view model. Pressing the redeem button with a positive total starts
 * KmvResgateSenhaVipActivity for a result, passing the total as "valor". A RESULT_OK back from it
 * closes this screen with RESULT_OK. A true value on finalizarCancelado closes it with
 * RESULT_CANCELED.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.model.BrindeModel
import com.cylenor.qualitypdv.refatorando.viewmodels.KmvResgateViewModel
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.dialogs.AdicionarBrindeDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import java.math.BigDecimal

class KmvResgateActivity : ComponentActivity() {

    /**
     * Scoped to this activity through viewModels(), so it outlives configuration changes. The same
     * instance is handed to AdicionarBrindeDialog, so the dialog and this screen share one state.
     */
    val viewModel: KmvResgateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before setContent so the cancel observer is attached to this lifecycle before
        // any UI can change the view model.
        setObservables()
        setContent {
            MainContainer()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so RESULT_OK from any activity started for a result
        // closes this screen with success; any other result leaves it open.
        if (resultCode == Activity.RESULT_OK)
            finalizarSucesso()
    }

    @Composable
    private fun MainContainer() {
        // safeContentPadding keeps the dark surface's content clear of system bars and cutouts.
        Surface(
            modifier = Modifier
            .fillMaxSize()
            .safeContentPadding(),
            color = Color(0xFF00144E)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The top bar's actions and back click are built from helper objects that receive
                // this activity.
                SnapBar(
                    actions = { KmvResgateButtonContent(this@KmvResgateActivity).Content() },
                    onClick = KmvResgateBackAction(this@KmvResgateActivity),
                    title = "Resgate Produtos"
                )
                Spacer(Modifier.height(20.dp))
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = Color(0xFFF5F5F5), shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(20.dp))
                    // Brindes takes 70% of the panel height through fillMaxHeight(0.7f), and
                    // Rodape fills the remaining space below it.
                    Brindes()
                    Rodape()
                }
            }
            Dialogs()
        }
    }

    @Composable
    private fun Brindes() {
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight(0.7f)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No key is given, so list items are identified by their position in
            // viewModel.brindes.
            items(viewModel.brindes) { brinde ->
                Brinde(brinde)
            }
        }
    }

    @Composable
    fun Brinde(model: BrindeModel = BrindeModel("Test", BigDecimal("10.0"))) {
        Card(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .height(80.dp)
                .clickable(onClick = KmvResgateBrinde1(model, this@KmvResgateActivity))
                .background(Color.White),
            shape = RoundedCornerShape(8.dp),
            elevation = 5.dp
        ) { KmvResgateActivityBrinde2(model)() }
    }

    @Composable
    fun Rodape() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(0.9f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "TOTAL:",
                    color = Color(0xFF00144E),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600
                )
                // The total is read on each recomposition of the footer, so it reflects the view
                // model's current valorTotal.
                Text(
                    text = viewModel.valorTotal.mascaraValorMonetarioVirgula(false),
                    color = Color(0xFF00144E),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.W800
                )
            }
            Spacer(Modifier.height(10.dp))
            Button(
                onClick = { iniciarAutenticacaoVip() },
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .padding(bottom = 10.dp)
                    .height(60.dp),
                elevation = ButtonDefaults.elevation(10.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF7EBB4F),
                    contentColor = Color(0xFFECECEE)
                )
            ) {
                // Renders the drawable named "chamar_operador" if the app has one, otherwise that
                // name as plain text.
                appCompactImage(avaliacao = "chamar_operador")
            }
        }
    }

    @Composable
    private fun Dialogs() {
        // The two checks are independent, so the error dialog and the add dialog can appear at the
        // same time.
        if (viewModel.showErro)
            ConfirmDialog(
                title = viewModel.tituloErro,
                message = viewModel.msgErro,
                callback = viewModel.erroCallBack
            )
        if (viewModel.showAdicaoDialog)
            AdicionarBrindeDialog(viewModel = viewModel, pontosName = "KM")
    }

    /**
     * Content of the redeem button: the app drawable named [avaliacao] when the app has one,
     * otherwise the name itself as the label.
     */
    @Composable
    private fun appCompactImage(avaliacao: String) {
        // getIdentifier returns 0 when no drawable with that name exists, which selects the text
        // fallback. The lookup runs again on every recomposition.
        val id = resources.getIdentifier(avaliacao, "drawable", packageName)
        if (id != 0) Image(painter = painterResource(id = id), contentDescription = avaliacao)
        else Text(text = avaliacao)
    }

    private fun iniciarAutenticacaoVip() {
        // BigDecimal comparison here uses compareTo, so a scale difference does not matter: a
        // total of 0.00 is still treated as zero, and the user gets a toast instead of navigation.
        if (viewModel.valorTotal <= BigDecimal.ZERO) {
            showToast("Por favor, adicione pelo menos um item para que possa ser resgatado.")
            return
        }
        val intent = Intent(this, KmvResgateSenhaVipActivity::class.java)
        // The total is sent as a Serializable extra under the key "valor".
        intent.putExtra("valor", viewModel.valorTotal)
        // The outcome arrives in onActivityResult, where only RESULT_OK is acted on.
        startActivityForResult(intent, Constantes.REQUEST_RESGATE_KMV)
    }

    private fun setObservables() {
        viewModel.finalizarCancelado.observe(this) { finalizar ->
            if (finalizar!!) {
                finalizarCancelado()
                // Reset after finishing, so the LiveData stops holding true and a later observer
                // does not receive the cancel again.
                viewModel.finalizarCancelado.value = false
            }
        }
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    private fun finalizarSucesso() {
        // The result is set before finish so the calling activity receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun finalizarCancelado() {
        // The result is set before finish so the caller can tell a cancellation apart from a
        // successful redemption.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

}
