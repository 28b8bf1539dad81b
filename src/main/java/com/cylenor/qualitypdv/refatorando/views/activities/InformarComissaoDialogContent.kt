/*
 * Lays out the commission-entry dialog as a full-size padded column: a tappable handle bar, an
 * illustration, a three-span prompt, an elevated input field and a bottom button row. SpaceBetween
 * spreads these five children across the dialog height. The composable holds no state of its own.
 * Each interactive child receives the activity, and the field also receives the focus manager read
 * here.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons

@Composable
fun InformarComissaoDialogContent(activity: ListaMesasRefactorActivity) {
    // Read once at this level and handed to the field below, so the field works with this
    // composition's focus manager.
    val focus = LocalFocusManager.current

    Column(
        modifier = Modifier.fillMaxSize().padding(10.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Drawn as an 80x8 rounded bar, this acts as a drag-handle lookalike; tapping it only hides
        // the dialog.
        Divider(
            modifier = Modifier
                .width(80.dp)
                .height(8.dp)
                .clip(RoundedCornerShape(20.dp))
                .clickable(onClick = InformarComissaoDialogClose(activity)),
            color = Color(0xFF9A9A9A)
        )

        // An empty contentDescription leaves this illustration without a spoken label.
        Image(
            painter = painterResource(id = R.drawable.img_informe_comissao),
            contentDescription = "",
            modifier = Modifier.size(160.dp)
        )
        Text(
            text = buildAnnotatedString {
                // The newline after "da" and the space that follows split the prompt over two
                // centred lines, with only "comissão" set bold in a darker colour.
                withStyle(style = SpanStyle(color = Color(0xFF646464))) { append("Informe o valor da\n ") }
                withStyle(style = SpanStyle(color = Color(0xFF00144E), fontWeight = FontWeight.W600)) { append("comissão") }
                withStyle(style = SpanStyle(color = Color(0xFF646464))) { append(":") }
            },
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )

        // The rounded surface with 16dp elevation frames the input, and its bottom padding keeps
        // it clear of the button row.
        Surface(
            shape = RoundedCornerShape(12.dp),
            elevation = 16.dp,
            modifier = Modifier.padding(bottom = 10.dp)
        ) {
            InformarComissaoDialogField(activity, focus)
        }

        // The handlers are passed by position, confirm first, so this order must match
        // BottomButtons' parameter order.
        BottomButtons(
            InformarComissaoDialogConfirm(activity),
            InformarComissaoDialogVerify(activity)
        )
    }
}
