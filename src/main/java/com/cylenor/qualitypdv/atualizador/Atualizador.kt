/*
 * Runs a service update behind a lazily built progress dialog that the update and the polling
 * steps share. If the update fails, the dialog is dismissed and an error dialog appears. If it
 * succeeds, the server is polled until it answers, and then a success dialog appears. Closing
 * either result dialog calls cb.
 */
package com.cylenor.qualitypdv.atualizador

import android.app.ProgressDialog
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.util.Timer
import java.util.TimerTask

class Atualizador(
    val context: ComponentActivity,
    val cb : () -> Unit = {}
) {

    private val loadAtualizando: ProgressDialog by lazy {
        DialogConstrutor.dialogCarregando(context, "Atualizando serviço")
    }

    fun fluxoUpdate() {
        loadAtualizando.show()
        Repository.updateService({ isServiceOnline() }, { it ->
            loadAtualizando.dismiss()
            // The result dialogs are shown through runOnUiThread, so they are built on the UI
            // thread whichever thread calls back.
            context.runOnUiThread {
                UtilsDialog.criarInfoDialog(this.context, "Erro", "Erro ao atualizar serviço"){ cb() }.show()
            }
        })
    }

    // Polls the server every 10 seconds until it answers after the update
    fun isServiceOnline(){
        // The timer repeats until cancel is called in the success branch; without that call,
        // polling would never stop.
        val timer = Timer()
        timer.schedule( object: TimerTask(){
            override fun run() {
                Repository.isServerOnline(
                    {
                        loadAtualizando.dismiss()
                        timer.cancel()
                        context.runOnUiThread {
                            UtilsDialog.criarInfoDialog(context, "Info", "Serviço atualizado com sucesso"){ cb() }.show()
                        }
                    },
                    { it ->
                        Toast.makeText(context,"aguarde",Toast.LENGTH_LONG).show()
                    }
                )
            }
        }, 10000, 10000 )
    }

}
