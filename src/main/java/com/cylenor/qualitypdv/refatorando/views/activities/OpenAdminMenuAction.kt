/*
 * Launches the Intent built from AppModule.provideActivity(activity), adding a FLUXO extra only
 * when the TEF type is MSITEF.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent

import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.module.AppModule

class OpenAdminMenuAction(val activity: MainRefactorActivity) : () -> Unit {

    override fun invoke() {
        var intentStartAdmin: Intent
        // Both branches build the same Intent; any tipoTef other than MSITEF, null included, gets
        // no extra.
        if (PDVApplication.tipoTef == "MSITEF") {
            intentStartAdmin = Intent(AppModule.provideActivity(activity))
            intentStartAdmin.putExtra("FLUXO", "MENU_ADMIN_MSITEF")
        } else {
            intentStartAdmin = Intent(AppModule.provideActivity(activity))
        }

        activity.startActivity(intentStartAdmin)
    }
}
