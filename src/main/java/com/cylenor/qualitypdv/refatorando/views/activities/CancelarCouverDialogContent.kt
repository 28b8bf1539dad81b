/*
 * Draws a confirmation dialog asking whether the couvert should not be charged, stacking a handle
 * bar, an illustration, a styled question and confirm/cancel buttons in one column. Each tap
 * target gets its handler from a factory that takes the activity and returns a lambda, so this
 * composable keeps no state of its own. Confirm runs CancelarCouvertAction and cancel runs
 * HideCancelarCouverShowConfirm.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons

@Composable
internal fun CancelarCouverDialogContent(activity: ListaMesasRefactorActivity) {
    // SpaceBetween spreads the four children over the full height, so the handle sits at the top
    // and the buttons at the bottom, whatever the dialog size.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(10.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Handle bar at the top; tapping it runs HideCancelarCouverShowConfirmFromBack. The clip comes before
        // clickable so the touch ripple follows the rounded shape.
        Divider(
            modifier = Modifier
                .width(80.dp)
                .height(8.dp)
                .clip(RoundedCornerShape(20.dp))
                .clickable(onClick = HideCancelarCouverShowConfirmFromBack(activity)),
            color = Color(0xFF9A9A9A)
        )

        Image(
            painter = painterResource(id = R.drawable.img_cancelar_venda_hist),
            contentDescription = "",
            modifier = Modifier.size(160.dp)
        )

        // The question is one annotated string so that only the word couvert is dark blue and
        // semi-bold while the text around it stays grey; the embedded newline forces the break
        // after não.
        val textoHeader = buildAnnotatedString {
            withStyle(style = SpanStyle(color = Color(0xFF646464))) {
                append("Tem certeza que não\n deseja cobrar o ")
            }
            withStyle(
                style = SpanStyle(
                    color = Color(0xFF00144E),
                    fontWeight = FontWeight.W600
                )
            ) {
                append("couvert")
            }
            withStyle(style = SpanStyle(color = Color(0xFF646464))) {
                append("?")
            }
        }

        // No span sets a size, so the 20 sp font size applies to every part of the styled
        // question.
        Text(text = textoHeader, fontSize = 20.sp)

        // Both handlers are already bound to the activity, so BottomButtons only has to invoke
        // them.
        BottomButtons(
            onClickConfirm = CancelarCouvertAction(activity),
            onClickCancel = HideCancelarCouverShowConfirm(activity)
        )
    }
}
