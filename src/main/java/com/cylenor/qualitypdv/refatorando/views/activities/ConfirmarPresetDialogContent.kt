/*
 * Builds the body of the preset confirmation dialog as one full-size column: a grey rounded
 * "Aviso" label, an illustration, a message made by the activity from the current preset text, and
 * cancel and confirm buttons held at the bottom. The only state it reads is
 * activity.viewModel.valorPreset. The same activity is handed to both button action objects.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons

@Composable
fun ConfirmarPresetDialogContent(
    activity: PresetRefactorActivity
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 10dp padding sits outside the fixed 93x27 size, leaving the label the full 93x27dp,
        // though the text may still be clipped if the font grows.
        Surface(
            modifier = Modifier
                .padding(10.dp)
                .width(93.dp)
                .height(27.dp),
            shape = RoundedCornerShape(20.dp),
            color = Color(0xFF9A9A9A),
        ) {
            Text(
                text = "Aviso",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        // Takes half of the height the column still has free when the image is measured, so the
        // picture scales with the dialog rather than having a fixed size.
        Image(
            painter = painterResource(id = R.drawable.confirmar_preset_img),
            contentDescription = "Imagem ilustrativa",
            modifier = Modifier.fillMaxHeight(0.5f)
        )
        Spacer(modifier = Modifier.fillMaxHeight(0.1f))

        // The raw field text goes to getColorText unchanged, so an empty field is passed as an
        // empty string.
        Text(
            text = activity.getColorText(activity.viewModel.valorPreset.text),
            textAlign = TextAlign.Center
        )

        // Fills all the height left below the message and arranges its content to the bottom,
        // which keeps the buttons on the dialog's lower edge at any size. It uses 90% of the
        // width.
        Column(
            modifier = Modifier.fillMaxWidth(0.9f).fillMaxHeight(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BottomButtons(
                onClickCancel = ConfirmarPresetDialogFirstAction(activity),
                onClickConfirm = ConfirmarPresetDialogSecondAction(activity),
            )
            // Leaves a 10dp gap between the buttons and the bottom edge.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}
