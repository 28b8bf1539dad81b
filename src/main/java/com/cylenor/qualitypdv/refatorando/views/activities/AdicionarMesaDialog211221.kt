package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import com.cylenor.qualitypdv.global.Constantes

class AdicionarMesaDialog211221(
    private val activity: ListaMesasRefactorActivity
) : () -> Unit {
    override fun invoke() {
        // Opens the bar code scanner; the result comes back with request code 36
        activity.startActivityForResult(
            Intent(
                activity,
                BarCodeScannerRefactorActivity::class.java
            ), Constantes.REQUEST_INSERIR_MESA_BAR_CODE
        )
    }
}
