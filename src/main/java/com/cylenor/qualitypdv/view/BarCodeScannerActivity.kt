/*
 * Shows a full-screen camera barcode scanner and returns what it reads to the calling activity.
 * onCreate creates the ZXingScannerView. onStart requests camera permission and, the first time,
 * places the scanner view in the layout, plus a manual-entry button unless the launch intent asks
 * for a QR scan. onResume registers this activity as the scanner's result handler, sets the
 * formats and starts the camera, and onPause stops it. A decoded code finishes the activity
 * through handleResult, while a typed code is put on the launch intent with a flag marking it as
 * manual.
 */
package com.cylenor.qualitypdv.view

import android.Manifest
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.cylenor.qualitypdv.PermissionsManager
import com.cylenor.qualitypdv.databinding.ActivityBarCodeScannerBinding
import com.cylenor.qualitypdv.utils.finishAndSetResult

import me.dm7.barcodescanner.zxing.ZXingScannerView

class BarCodeScannerActivity : AppCompatActivity(), ZXingScannerView.ResultHandler {
    private lateinit var mScannerView: ZXingScannerView
    /**
     * Inflated lazily on first use, which is the setContentView call in onCreate, when
     * layoutInflater is available.
     */
    private val binding: ActivityBarCodeScannerBinding by lazy {
        ActivityBarCodeScannerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mScannerView = ZXingScannerView(this)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        PermissionsManager.requestPermission(Manifest.permission.CAMERA, this, 5)
        // A missing extra reads as false, so the manual-entry button appears unless the caller
        // passes true.
        val isQRScan: Boolean = intent.getBooleanExtra("QR_CODE", false)
        if (mScannerView.parent == null) buildBottomButton(isQRScan)
    }

    private fun buildBottomButton(isQrScan: Boolean) {
        val btEnviar = Button(this).apply {
            text = "Informar Manualmente"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
            id = View.generateViewId()
            setOnClickListener {
                getBarCodeManually()
            }
            setBackgroundColor(Color.TRANSPARENT)
            setTextColor(Color.WHITE)
        }
        // onStart runs again after every return from the background, so it calls this only while
        // the scanner view has no parent, adding the scanner view and button once.
        binding.barCodeConstraint.let {
            it.addView(mScannerView)
            // Gives an id to the child at index 0, which is the scanner view only when the layout
            // held no children before this call.
            it.getChildAt(0).id = View.generateViewId()
            if (!isQrScan) {
                it.addView(btEnviar)
                // The set is cloned after the button is added so it includes the button, and
                // applyTo writes the new constraints back. Pinning both the left and right sides
                // to the parent centres the button horizontally, 20 px above the bottom.
                val set = ConstraintSet()
                set.clone(it)
                set.connect(
                    btEnviar.id,
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT,
                    0
                )
                set.connect(
                    btEnviar.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    20
                )
                set.connect(
                    btEnviar.id,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT,
                    0
                )
                // ConstraintSet sizes are in pixels, so the button is 500 by 200 px whatever the
                // screen density.
                set.constrainWidth(btEnviar.id, 500)
                set.constrainHeight(btEnviar.id, 200)
                set.applyTo(it)

                // This replaces the transparent background set above with a white, unfilled
                // rectangle outline with a 10 px stroke.
                ShapeDrawable().run {
                    shape = RectShape()
                    paint.color = Color.WHITE
                    paint.strokeWidth = 10F
                    paint.style = Paint.Style.STROKE
                    btEnviar.background = this
                }
            }
        }

    }

    private fun getBarCodeManually() {
        DialogConstrutor.criarTextInputDialog(
            this,
            "Digite o C\u00f3digo de Barras",
            null,
            0,
            55,
            callBack = { s ->
                if (s.isNotEmpty()) {
                    // The extras go on this activity's own launch intent, so any extras the caller
                    // sent, such as QR_CODE, are returned as well.
                    setResult(RESULT_OK, intent.putExtra("SCAN_RESULT", s).putExtra(
                        "FOI_INSERIDO_MANUAL",
                        true
                    )
                    )
                    finish()
                }
            }
        ).show()
    }

    private fun showToast(mensagem: String) {
        // Posting to the UI thread lets this be called from any thread.
        runOnUiThread {
            Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show()
        }
    }

    public override fun onResume() {
        super.onResume()
        // If startCamera throws, only a short toast is shown and the camera stays off until the
        // next onResume.
        try {
            mScannerView.setResultHandler(this)
            mScannerView.setFormats(getAllFormats())
            mScannerView.startCamera()
        } catch (e: Exception) {
            Toast.makeText(this, "Erro ao iniciar o scanner.", Toast.LENGTH_SHORT).show()
        }
    }

    public override fun onPause() {
        super.onPause()
        // Pairs with startCamera in onResume, so the camera is released whenever the activity
        // leaves the foreground.
        mScannerView.stopCamera()
    }

    /**
     * Called by the scanner view after a decode, because onResume registered this activity as its
     * handler.
     */
    override fun handleResult(rawResult: Result) {
        Log.v("Barcode", rawResult.text)
        Log.v("Barcode", rawResult.barcodeFormat.toString())

        finishAndSetResult(RESULT_OK) {
            putString("SCAN_RESULT", rawResult.text)
            // BarcodeFormat is an enum and therefore Serializable, so the caller can read the
            // format back with getSerializableExtra.
            putSerializable("SCAN_RESULT_FORMAT", rawResult.barcodeFormat)
        }
    }

    override fun onBackPressed() {
        // The caller receives result code 16 instead of the default canceled result.
        setResult(16)
        finish()
    }

    /**
     * Builds a new list on each call, and setFormats limits decoding to the formats in it.
     */
    private fun getAllFormats(): List<BarcodeFormat> {
        val allFormats = mutableListOf<BarcodeFormat>()
        allFormats.add(BarcodeFormat.UPC_E)
        allFormats.add(BarcodeFormat.AZTEC)
        allFormats.add(BarcodeFormat.CODABAR)
        allFormats.add(BarcodeFormat.CODE_39)
        allFormats.add(BarcodeFormat.CODE_93)
        allFormats.add(BarcodeFormat.CODE_128)
        allFormats.add(BarcodeFormat.DATA_MATRIX)
        allFormats.add(BarcodeFormat.EAN_8)
        allFormats.add(BarcodeFormat.EAN_13)
        allFormats.add(BarcodeFormat.ITF)
        allFormats.add(BarcodeFormat.MAXICODE)
        allFormats.add(BarcodeFormat.PDF_417)
        allFormats.add(BarcodeFormat.QR_CODE)
        allFormats.add(BarcodeFormat.RSS_14)
        allFormats.add(BarcodeFormat.RSS_EXPANDED)
        allFormats.add(BarcodeFormat.UPC_A)
        allFormats.add(BarcodeFormat.UPC_E)
        allFormats.add(BarcodeFormat.UPC_EAN_EXTENSION)
        return allFormats
    }
}
