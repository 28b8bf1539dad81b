/*
 * Draws the content of the preset dialog: a grey marker, a title, an illustration, the selected
 * preset's product description, a numeric field bound to activity.viewModel.valorPreset, two rows
 * of preset cards for 10, 20, 50 and 100, and cancel and confirm buttons at the bottom. The class
 * is itself a composable lambda, so the caller can pass an instance wherever dialog content is
 * expected. Each interaction is handed to a small handler object, built on every composition from
 * the activity or the focus manager: value change, focus, placeholder, keyboard Done, cancel and
 * confirm. All input state lives in the activity's view model, not in this class.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.BicoPreset
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import java.math.BigDecimal

/**
 * The constructor fixes everything the content reads. The activity supplies colours, the view
 * model and the PresetCard composables. The selected preset supplies only the description text.
 * valorPresetHeight is the height fraction given to the value field. focusManager goes only to the
 * keyboard handler. Showing a different preset or height means building a new instance.
 */
internal class PresetsDialogLambda(
    private val activity: PresetRefactorActivity,
    private val bicoPresetSelecionado: BicoPreset,
    private val valorPresetHeight: Float,
    private val focusManager: FocusManager
) : @Composable () -> Unit {
    /**
     * These lint suppressions cover only this function body. The Composable annotation is needed
     * so the override matches the composable function type declared on the class.
     */
    @Suppress("NewApi", "LocalVariableName")
    @Composable
    override fun invoke() {
        // The root column fills the dialog and stacks its children from the top. A Column measures
        // each non-weighted child against the height still left after the children above it. So
        // fillMaxHeight(0.30f) on the image and fillMaxHeight(valorPresetHeight) on the field are
        // fractions of that remaining height, not of the whole dialog. For example, if 500dp are
        // left when the image is measured, it gets at most 150dp. The final column then takes
        // whatever height remains, which is what pins the buttons to the bottom.
        androidx.compose.foundation.layout.Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ============= MARCA =============
            androidx.compose.material.Surface(
                modifier = Modifier
                    .padding(10.dp)
                    .width(93.dp)
                    .height(27.dp),
                shape = androidx.compose.foundation.shape.RoundedCornerShape(20.dp),
                color = Color(0xFF9A9A9A)
            ) {
                // The 93x27dp grey surface with 10dp of outer padding acts as a small marker above
                // the title. Its inner content is drawn entirely by PresetsDialogSurfaceContent.
                PresetsDialogSurfaceContent()

            }

            // ============= TÍTULO PREINCIPAL  =============
            androidx.compose.material.Text(
                text = "Preset",
                color = activity.azulQuality,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )

            // ============= IMAGENS PRINCIPAL  =============

            androidx.compose.foundation.Image(
                painter = painterResource(id = R.drawable.preset),
                contentDescription = "Imagem ilustrativa",
                modifier = Modifier.fillMaxHeight(0.30f)
            )

            // The description is read from the preset passed to the constructor, so it does not
            // follow later changes to the selection. Its 5dp vertical padding keeps it apart from
            // the image above and the value field below.
            androidx.compose.material.Text(
                text = bicoPresetSelecionado.descricaoProduto,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                color = activity.azulQuality,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )

            // ============= ENTRADA DE VALOR VALOR =============
            val valorPreset = activity.viewModel.valorPreset

            // The field shows activity.viewModel.valorPreset as-is and routes every edit through
            // PresetValorChangeListener, so the text changes only when that handler updates the
            // view model; if the handler does not write back, typing has no visible effect.
            androidx.compose.material.OutlinedTextField(
                value = valorPreset,
                onValueChange = PresetValorChangeListener(activity),
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .fillMaxHeight(valorPresetHeight)
                    .onFocusChanged(PresetsDialogFocusHandler(activity)),
                textStyle = TextStyle(fontSize = 24.sp),
                placeholder = { PresetPriceText(activity)() },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(PresetsDialogKeyboardHandler(focusManager)),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = Color(0xFFECECEE),
                    unfocusedBorderColor = Color(0xFFECECEE)
                )
            )
            // ============= PRIMEIRA LINHA DE PRESETS  =============
            androidx.compose.foundation.layout.Row(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(60.dp)
                    .padding(horizontal = 0.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Card Esquerdo
                activity.PresetCard(
                    BigDecimal.TEN,
                    0.5f
                )


                // Espaçamento entre os cards
                androidx.compose.foundation.layout.Spacer(
                    modifier = Modifier.width(10.dp)
                )


                // Card Direito
                activity.PresetCard(
                    BigDecimal(20),
                    1f
                )

            }
            // ============= SEGUNDA LINHA DE PRESETS  =============
            androidx.compose.foundation.layout.Row(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(60.dp)
                    .padding(horizontal = 0.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Card Esquerdo
                activity.PresetCard(
                    BigDecimal(50),
                    0.5f
                )

                // Espaçamento entre os cards
                androidx.compose.foundation.layout.Spacer(
                    modifier = Modifier.width(10.dp)
                )

                // Card Direito
                activity.PresetCard(
                    BigDecimal(100),
                    1f
                )

            }

            // ============= BOTÕES INFERIORES =============
            androidx.compose.foundation.layout.Column(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // ================= BOTÕES =================
                BottomButtons(
                    onClickCancel = PresetCancelAction(activity),
                    onClickConfirm = PresetConfirmAction(activity)
                )
                // The buttons column uses Arrangement.Bottom, so its children sit against its
                // lower edge. This 10dp spacer comes after the buttons so they stay slightly above
                // the dialog's bottom edge instead of touching it.
                androidx.compose.foundation.layout.Spacer(
                    modifier = Modifier.height(10.dp)
                )
            }
        }
    }
}
