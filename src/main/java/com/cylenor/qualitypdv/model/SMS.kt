/*
 * Sends one text message via the default SmsManager and reports, through Enviavel.callback,
 * whether the sent broadcast returned RESULT_OK.
 */
package com.cylenor.qualitypdv.model

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.SmsManager

class SMS(val numero: String, val mensagem: String) {

    fun send(ctx: Context, enviavel: Enviavel) {
        val INTENT_FILTER = "SMS_SENT"
        val sentPI = PendingIntent.getBroadcast(ctx, 0,
                Intent(INTENT_FILTER), PendingIntent.FLAG_CANCEL_CURRENT)

        // Reports the send result once, then stops listening
        ctx.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Any result code other than RESULT_OK, such as a radio or service error, reports
                // false.
                enviavel.callback(resultCode == Activity.RESULT_OK)
                ctx.unregisterReceiver(this)
            }
        }, IntentFilter(INTENT_FILTER))

        // The receiver is registered before this call so the SMS_SENT broadcast is caught; no
        // delivery report intent is requested.
        SmsManager.getDefault().sendTextMessage(numero, null, mensagem, sentPI, null)
    }

    interface Enviavel {
        fun callback(enviado: Boolean)
    }
}
