/*
 * Draws the sale-cancellation sheet as a composable function object: a grab handle, an
 * illustration, a two-line prompt, a raised reason field and a pair of bottom buttons, stacked in
 * one column. The two MutableState values given at construction go on to the reason field. The
 * reason state is also handed to the confirm action, so the field and the confirmation share one
 * state object.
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
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons

internal class CancelamentoVendaContent(
    private val activity: HistoricoVendasRefactorActivity,
    private val isFocused: MutableState<Boolean>,
    private val motivoCancelamento: MutableState<String>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Read inside invoke because CompositionLocals exist only during composition; the result
        // is handed to the reason field.
        val manager = LocalFocusManager.current

        // SpaceBetween spreads the five children over the full height, so the handle sits at the
        // top and the buttons at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An 80 by 8 dp rounded bar whose tap runs DismissCancelamentoDialog, a different
            // handler from the close action given to the bottom buttons.
            Divider(
                modifier = Modifier
                    .width(80.dp)
                    .height(8.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .clickable(onClick = DismissCancelamentoDialog(activity)),
                color = Color(0xFF9A9A9A)
            )
            // Fixed 200 dp square illustration between the handle and the prompt.
            Image(
                painter = painterResource(id = R.drawable.img_cancelar_venda_hist),
                contentDescription = "",
                modifier = Modifier.size(200.dp)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The prompt is split into two Text calls so the second line can take a darker
                // colour and a heavier weight.
                Text(
                    text = "Informe o motivo do",
                    color = Color(0xFF646464),
                    fontSize = 20.sp
                )
                Text(
                    text = "cancelamento:",
                    color = Color(0xFF00144E),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W600,
                )
            }
            // The Surface gives the field rounded corners and a 16 dp shadow, and its 35 dp bottom
            // padding keeps it apart from the buttons.
            Surface(
                modifier = Modifier.padding(bottom = 35.dp),
                shape = RoundedCornerShape(12.dp),
                elevation = 16.dp
            ) {
                // A new MotivoField is built and then run at once by the trailing (), so it is
                // composed in place on each recomposition of this sheet.
                MotivoField(
                    isFocused = isFocused,
                    motivoCancelamento = motivoCancelamento,
                    focusManager = manager
                )()
            }
            // The first argument is the close action and the second is the confirmation, which
            // gets the same motivoCancelamento state as the field.
            BottomButtons(
                CloseCancelamentoDialog(activity),
                ConfirmCancelamento(activity, motivoCancelamento)
            )
        }
    }
}
