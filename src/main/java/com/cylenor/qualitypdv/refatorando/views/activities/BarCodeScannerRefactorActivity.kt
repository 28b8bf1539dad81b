/*
 * Scans barcodes and QR codes with a ZXing camera view embedded in a Compose screen, and hands the
 * decoded text back to the activity that launched it. onCreate builds the scanner view and reads
 * the QR_CODE extra. onStart asks for camera permission, onResume attaches the handler, sets the
 * formats and restarts the camera, and onStop releases it. Camera decodes and manual entry both
 * end in handleResult, which returns result code 15 with a SCAN_RESULT extra and finishes. Back
 * returns code 16 with no data. The openDialog state links the footer button to the manual-entry
 * dialog.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.cylenor.qualitypdv.PermissionsManager
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.dialogs.BarCodeManualDialog
import me.dm7.barcodescanner.zxing.ZXingScannerView

class BarCodeScannerRefactorActivity : ComponentActivity(), ZXingScannerView.ResultHandler {
    /**
     * Created in onCreate before setContent. The same instance is handed to the AndroidView
     * factory and driven by onResume and onStop, so it must exist before any of those run.
     */
    lateinit var mScannerView: ZXingScannerView
    /**
     * Read inside setContent, so changing it recomposes the screen. FooterButton sets it to true
     * and the dialog's dismiss callback sets it to false.
     */
    val openDialog: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Set from the QR_CODE extra, which defaults to false when absent, so it is non-null once
     * onCreate has run. True centres the camera view and hides the manual-entry button.
     */
    private var isQrScan: Boolean? = null

    /**
     * Handles both camera decodes and typed codes. It puts SCAN_RESULT into the launching intent
     * itself, so the returned intent also still carries the launch extras such as QR_CODE.
     */
    override fun handleResult(rawResult: Result) {
        Log.v("Barcode", rawResult.text) // Print scan results
        // Custom result code carrying the scanned value back to the caller
        setResult(15, intent.putExtra("SCAN_RESULT", rawResult.text))

        // Finishing leads to onStop, which stops the camera.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mScannerView = ZXingScannerView(this)
        isQrScan = intent.getBooleanExtra("QR_CODE", false)

        setContent {
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .safeContentPadding(),
                color = Color(0xFF00144E),
            ) {
                if (openDialog.value) {
                    // The first callback closes the dialog by clearing the flag. The second
                    // receives the typed code.
                    BarCodeManualDialog({
                        openDialog.value = false
                    }, { code: String ->
                        if (code.isNotEmpty()) {
                            // Wraps the typed text in a ZXing Result with no raw bytes, points or
                            // format and a timestamp of 0, so it follows exactly the same return
                            // path as a camera scan.
                            var result = Result(code, null, null, null, 0L)
                            handleResult(result)
                        } else {
                            // An empty entry only shows a toast. This callback does not reset
                            // openDialog and does not finish.
                            showToast("Valor inválido!")
                        }

                    })
                }
                ScreenView()
            } //Surface
        }
    }

    @Composable
    fun ScreenView() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            SnapBar(icon = {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }, onClick = {
                onBackPressed()
            }, title = "Código de Barras")
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                color = Color(0xFFEEEEEE),

                ) {
                // In barcode mode, SpaceBetween pushes the footer button to the bottom below the
                // 300dp camera view.
                val verticalArrangement = if (isQrScan == true) {
                    Arrangement.Center
                } else Arrangement.SpaceBetween

                Column(
                    verticalArrangement = verticalArrangement,
                ) {
                    Spacer(
                        modifier = Modifier
                            .height(50.dp)
                    )
                    // The factory runs when the view enters composition. It styles and returns the
                    // existing mScannerView rather than creating a new one, so camera start and
                    // stop stay in the lifecycle methods.
                    AndroidView(
                        factory = { _ ->
                            mScannerView.setMaskColor(Color(0xFFEEEEEE).hashCode())
                            mScannerView.setBorderColor(Color(0xFF00144E).hashCode())
                            mScannerView.setLaserEnabled(false)
                            mScannerView.setBorderCornerRadius(8)
                            mScannerView.setBorderStrokeWidth(8)
                            mScannerView

                        },
                        modifier = Modifier.height(300.dp),
                    )
                    // The manual-entry button appears only in barcode mode.
                    if (isQrScan == false) {
                        FooterButton()
                    }
                }
            }
        }
    }

    @Composable
    private fun FooterButton() {
        Button(
            onClick = { openDialog.value = true },
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp)
                .height(60.dp),
            elevation = ButtonDefaults.elevation(defaultElevation = 10.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF00144E),
                contentColor = Color(0xFFECECEE),
            ),
            content = {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_baseline_edit_24),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 15.dp),
                    )
                    Text(
                        text = "Digitar código",
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            },
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, passing request code 5, so permission is requested again whenever
        // the activity becomes visible.
        PermissionsManager.requestPermission(Manifest.permission.CAMERA, this, 5)
    }

    override fun onResume() {
        super.onResume()
        try {
            mScannerView.setResultHandler(this)

            mScannerView.setFormats(allFormats)
            // Stopping before starting means a resume never tries to open a camera that is already
            // running.
            mScannerView.stopCamera()
            mScannerView.startCamera()
        } catch (e: Exception) {
            // On any failure the activity stays open with no running camera; manual entry is still
            // available.
            Toast.makeText(this, "Erro ao iniciar o scanner.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStop() {
        super.onStop()
        // Releases the camera whenever the activity is hidden; onResume reopens it.
        mScannerView.stopCamera()
    }

    override fun onBackPressed() {
        // Code 16 with no data tells the caller that nothing was scanned, as opposed to 15 with
        // SCAN_RESULT.
        setResult(16)
        finish()
    }

    /**
     * The getter builds a new list on every access, and onResume reads it on each resume. The
     * scanner decodes only the formats listed here.
     */
    private val allFormats: List<BarcodeFormat>
        private get() {
            val formats = ArrayList<BarcodeFormat>()
            formats.add(BarcodeFormat.UPC_E)
            formats.add(BarcodeFormat.AZTEC)
            formats.add(BarcodeFormat.CODABAR)
            formats.add(BarcodeFormat.CODE_39)
            formats.add(BarcodeFormat.CODE_93)
            formats.add(BarcodeFormat.CODE_128)
            formats.add(BarcodeFormat.DATA_MATRIX)
            formats.add(BarcodeFormat.EAN_8)
            formats.add(BarcodeFormat.EAN_13)
            formats.add(BarcodeFormat.ITF)
            formats.add(BarcodeFormat.MAXICODE)
            formats.add(BarcodeFormat.PDF_417)
            formats.add(BarcodeFormat.QR_CODE)
            formats.add(BarcodeFormat.RSS_14)
            formats.add(BarcodeFormat.RSS_EXPANDED)
            formats.add(BarcodeFormat.UPC_A)
            formats.add(BarcodeFormat.UPC_E)
            formats.add(BarcodeFormat.UPC_EAN_EXTENSION)
            return formats
        }


    /**
     * Shows a long toast; it is used for rejected manual input.
     */
    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

}
