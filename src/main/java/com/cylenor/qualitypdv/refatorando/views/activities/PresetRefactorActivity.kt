/*
 * Shows a two-column grid of BicoPreset cards and walks the user through choosing an amount and
 * confirming it, then hands the result on to the cart screen. PresetViewModel holds all of the
 * screen's state. The cards and dialogs write to it through its callbacks, and Dialogs reads its
 * flags on each composition to decide what to show. When the view model's startCarrinhoCompras
 * emits true, CarrinhoComprasRefactorActivity is started for a result. A RESULT_OK coming back is
 * passed up to this screen's own caller, and this screen then closes.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.model.BicoPreset
import com.cylenor.qualitypdv.refatorando.viewmodels.PresetViewModel
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.DialogScreen
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import java.io.Serializable
import java.math.BigDecimal

class PresetRefactorActivity : ComponentActivity() {
    /**
     * Obtained through viewModels(), so it is scoped to this activity and outlives configuration
     * changes; the composables and the observer all share this one instance.
     */
    val viewModel: PresetViewModel by viewModels()

    /**
     * Colours are ARGB literals. azulQuality backs the whole screen and highlights the amount in
     * getColorText.
     */
    val azulQuality = Color(0xFF00144E)
    val cinzaFundoPadrao = Color(0xFFF5F5F5)
    val cinzaFonte = Color(0xFF969697)
    val cinzaDivider = Color(0xFFBEBEBE)
    val cinzaCardDivider = Color(0xFF9A9A9A)
    val cinzaPlaceHolder = Color(0xFFECECEE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intent data is loaded before the observer is registered and before setContent, so the
        // first composition already sees it.
        viewModel.loadDataFromIntent(intent)

        // The activity is the LifecycleOwner, so the observer only receives values while the
        // activity is at least started.
        setLiveDataObservables()
        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = azulQuality,
            ) {
                ViewContent()
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // Every resume replaces itens with a new empty list, including the return from the cart
        // screen. Whatever the cart received earlier is no longer held here.
        viewModel.itens =  arrayListOf()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // requestCode is not checked, so any child returning RESULT_OK closes this screen. Other
        // codes, such as a cancelled cart, keep the user on the presets.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    @Composable
    fun ViewContent() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Finishing here sets no result, so the caller gets the platform default,
            // RESULT_CANCELED.
            SnapBar(title = "Presets", onClick = {
                finish()
            })

            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                color = cinzaFundoPadrao
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                  Spacer(modifier = Modifier.height(20.dp))
                    // PresetGridBuilder returns a function that is applied to this LazyGridScope
                    // to emit the grid items.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
                        content = {
                            PresetGridBuilder(this@PresetRefactorActivity)(this)
                        }
                    )
                }
            }
        }

        // Dialogs sits outside the Column. Each dialog it shows opens in its own window above the
        // grid.
        Dialogs()
    }

    @Composable
    fun BicoCard(preset: BicoPreset = BicoPreset()) {
        Card(
            modifier = Modifier
                .padding(5.dp)
                .height(80.dp)
                .clickable {
                    // A tap only reports the preset to the view model. PresetsDialog appears once
                    // bicoPresetSelecionado is non-null and showPesetDialog is true.
                    viewModel.onBicoSelecionado(preset)
                },
            shape = RoundedCornerShape(6.dp),
            backgroundColor = Color.White,
            elevation = 8.dp,
            content = {
                BicoCardContent(preset)
            }
        )
    }

    @Composable
    fun PresetsDialog(preset: BicoPreset = BicoPreset()) {
        // On the GPOS720 model the preset value area gets 22% of the height instead of 20%. The
        // fraction is passed to PresetsDialogLambda.
        val valorPresetHeight = if (Build.MODEL == "GPOS720") 0.22f else 0.20f

        // The empty onDismissRequest means back presses and outside taps do not close the dialog;
        // only the view model flags remove it. Turning off the platform width lets DialogScreen
        // size it.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // The focus manager is read inside the Dialog, so it belongs to the dialog window's
            // composition, and it is handed to the content.
            val manager = LocalFocusManager.current

            DialogScreen(
                maxHeight = 0.9f,
                content = {
                    PresetsDialogLambda(this@PresetRefactorActivity, preset, valorPresetHeight, manager)()
                }
            )
        }
    }

    @Composable
    fun PresetCard(decimal: BigDecimal = BigDecimal.ZERO,
                   width: Float = 1f) {
        Card(
            modifier = Modifier
                .fillMaxWidth(width)
                .fillMaxHeight()
                .clickable {
                    // movePointLeft(1) divides by ten, for example 500 becomes 50.0, before the
                    // value is masked with a comma separator. The value that onValueChange returns
                    // is also stored as valorPreset.
                    viewModel.onValueChange(
                        TextFieldValue(
                            decimal.movePointLeft(1).mascaraValorMonetarioVirgula(
                                true
                            )
                        )
                    ).also { i ->
                        viewModel.valorPreset = i
                    }
                },
            backgroundColor = Color.White,
            elevation = 8.dp,
            content = {
               PresetCardContent(decimal, this@PresetRefactorActivity)
            }
        )

    }

    @Composable
    fun ConfirmarPresetDialog() {
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // The confirmation uses at most 60% of the height, against 90% for the preset dialog.
            DialogScreen(
                maxHeight = 0.6f
            ) {
                ConfirmarPresetDialogContent(this@PresetRefactorActivity)
            }
        }
    }

    @Composable
    fun Dialogs() {
        // Each flag is tested on its own, so more than one overlay can be shown at the same time.
        if (viewModel.showLoadDialog)
            TransparentLoadScreen()

        if (viewModel.bicoPresetSelecionado != null && viewModel.showPesetDialog)
            // The non-null test in the same condition comes before the !! read.
            PresetsDialog(viewModel.bicoPresetSelecionado!!)

        if (viewModel.showConfimarPresetDialog) {
            ConfirmarPresetDialog()
        }

        if (viewModel.showErroDialog) {
            // Dismissing this dialog only clears showErroDialog; nothing else in the view model
            // changes.
            ConfirmDialog(message = "Valor mínimo de 10 reais",
                callback = {
                    viewModel.showErroDialog = false
                } )
        }
    }

    fun initCarrinhoComrpas() {
        // The as Serializable casts throw ClassCastException if itens or cliente is not
        // Serializable at runtime. 24 is sent both as EXTRA_FLUXO and as the request code.
        Intent(this, CarrinhoComprasRefactorActivity::class.java).apply {
            putExtra("ITENS", viewModel.itens as Serializable)
            putExtra("EXTRA_FLUXO", 24)
            putExtra("CLIENTE", viewModel.cliente as Serializable)
        }.run {
            startActivityForResult(this, 24)
        }

    }

    fun setLiveDataObservables() {
        // Only true launches the cart; false emissions are ignored.
        viewModel.startCarrinhoCompras.observe(this) {
            if (it)
                initCarrinhoComrpas()
        }
    }


    /**
     * Builds the confirmation question in two spans: fixed grey text, then the amount in
     * azulQuality, both bold at 18sp.
     */
    fun getColorText(secondText : String): AnnotatedString {
        return buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = cinzaFonte,
                    fontWeight = FontWeight.W700,
                    fontSize = 18.sp
                )
            ) {
                append("Tem certeza que deseja confirma o${"\n"}abastecimento no valor de ")
            }

            withStyle(
                SpanStyle(
                    color = azulQuality,
                    fontWeight = FontWeight.W700,
                    fontSize = 18.sp
                )
            ) {
                // An amount of up to 11 characters stays on the same line, for example "R$ 50,00"
                // gives "R$ 50,00 ?". Anything longer starts on a new line.
                val label = if (secondText.length <= 11) {
                    "$secondText ?"
                } else {
                    "\n$secondText ?"
                }
                append(label)
            }
        }
    }
}
