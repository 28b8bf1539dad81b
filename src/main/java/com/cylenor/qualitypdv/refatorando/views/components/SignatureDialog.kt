/*
 * A modal dialog that captures a handwritten signature by embedding one SignatureView through
 * AndroidView. The view is created once for each time the dialog is shown and is shared by the
 * clear button, the drawing area and the confirm button, so all three work on the same strokes.
 * The dialog never closes itself: the caller keeps it in composition while it is needed and
 * removes it after onSaveSign.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import android.graphics.Bitmap
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.kyanogen.signatureview.SignatureView

/**
 * The customer signs on a SignatureView; the trash can clears the strokes and Confirmar hands the
 * drawing to onSaveSign as a bitmap. Back press and outside taps do nothing, so the caller closes
 * the dialog once it accepts the signature. With fullScreen the dialog fills the window instead of
 * taking the platform's default width.
 */
@Composable
fun SignatureDialog(onSaveSign: (Bitmap) -> Unit, fullScreen: Boolean = false) {
    // onDismissRequest is empty and both dismiss flags are off, so neither back press nor a tap
    // outside closes the dialog.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = !fullScreen
        )
    ) {
        // The context is read inside the Dialog content and used only to build the SignatureView
        // below.
        val context = LocalContext.current
        // One view for the life of the dialog, so recompositions keep the strokes.
        val signatureView = remember { SignatureView(context) }
        // In full-screen mode the surface fills the window. Otherwise it is fixed at 300 dp tall,
        // and the drawing area gets whatever height the header and the button leave.
        Surface(
            modifier = if (fullScreen) Modifier.fillMaxSize() else Modifier.fillMaxWidth().height(300.dp),
            color = Color.White
        ) {
            Column(modifier = Modifier.padding(10.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Assinatura",
                        fontSize = 18.sp,
                        fontWeight = FontWeight(500),
                        color = Color(0xFF00144E)
                    )
                    // clearCanvas wipes the strokes on the shared view and leaves the dialog open.
                    IconButton(
                        onClick = { signatureView.clearCanvas() },
                        content = ComposableSingletonsSignatureDialogKt.lambda1
                    )
                }
                // factory returns the remembered view instead of making a new one, so the drawing
                // area is the same object the buttons use. weight(1f) gives it all the height
                // between the header row and the Confirmar button.
                AndroidView(
                    factory = { signatureView },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .border(1.dp, Color(0xFF9A9A9A))
                )
                // signatureBitmap is read at the moment of the tap, so it holds whatever is drawn
                // then, even an empty canvas. Each further tap calls onSaveSign again.
                Button(
                    onClick = { onSaveSign(signatureView.signatureBitmap) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFF7EBB4F),
                        contentColor = Color.White
                    ),
                    content = ComposableSingletonsSignatureDialogKt.lambda2
                )
            }
        }
    }
}
