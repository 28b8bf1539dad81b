/*
 * Finishes the activity with a cashback result. It stores the value, plus the view model's
 * cpfCliente and telefoneCliente, as extras on the activity's own intent, then returns that intent
 * with RESULT_OK.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity

internal class ResgateCashbackPutResult(private val activity: FidelimaxActivity) :
    Function1<Double, Unit> {
    override fun invoke(value: Double) {
        activity.intent.putExtra("cashback", value)
        activity.intent.putExtra("cpfCliente", activity.viewModel.cpfCliente)
        activity.intent.putExtra("telefoneCliente", activity.viewModel.telefoneCliente)
        // The extras are written first because this same intent object is the one handed back as
        // the result.
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.finish()
    }
}
