package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent

class AdicionarMesaDialog211221(
    private val activity: ListaMesasRefactorActivity
) : () -> Unit {
    override fun invoke() {
        // Opens the bar code scanner; the result comes back with request code 36
        activity.startActivityForResult(
            Intent(
                activity,
                BarCodeScannerRefactorActivity::class.java
            ), 36
        )
    }
}
