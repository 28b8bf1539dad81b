/*
 * Appends timestamped messages to dated text files in the LOGS folder on external storage, and
 * uploads them later. writeLog is the entry point: it tags each message with the PDV and employee
 * codes and ignores any failure. syncLogsRotine joins the content of every file in the folder and
 * sends it with Repository.postLogs. It calls deleteFiles only from the success callback, so the
 * files stay on disk until an upload is accepted.
 */
package com.cylenor.qualitypdv.utils

import android.os.Environment
import android.util.Log

import com.google.common.io.FileWriteMode
import com.google.common.io.Files
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository

import java.io.File

object Logger {

    private fun saveMessageInStorage(mensagem: String, codigoPDV: String = "", codigoUsuario: String = "") {
        createLogDirectory()
        val directory = File(directoryPath)
        // The file name is the date string from UtilsTime, so every message written while that
        // string is unchanged goes to the same file.
        val fileName = UtilsTime.dDmmYYYYTracoFormat

        // If the folder cannot be written, the message is dropped without any error.
        if (directory.canWrite()) {
            val logFile = File(directory, "$fileName.txt")
            val text = "Logged at: ${returnCompleteDate()} | Mensagem:  $mensagem | CodigoPDV: $codigoPDV | CodigoUsuario: $codigoUsuario" + " \n"
            Files.asCharSink(logFile, Charsets.UTF_8, FileWriteMode.APPEND).write(text)
        }
    }

    private fun returnCompleteDate(): String {
        return UtilsTime.dDmmYYYYHHmmSSTracoFormat
    }

    private fun recoverFileLogContent(): String {
        val directoryPath = this.directoryPath
        val file = File(directoryPath)
        val text = StringBuilder()
        if (file.exists()) {

            val files = file.listFiles()
            if (files != null) {
                // File.listFiles gives no ordering guarantee, so the files may be joined in any
                // order.
                for (c in files) {
                    text.append(c.readText(Charsets.UTF_8))
                }
            }
        }
        return text.toString()
    }

    internal fun deleteFiles() {
        try {
            val directoryPath = this.directoryPath
            val file = File(directoryPath)
            if (file.exists()) {
                val files = file.listFiles()
                if (files != null) {
                    for (c in files) {
                        c.delete()
                    }
                }
            }
        } catch (e: Exception) {
            // This logs through writeLog, which recreates the folder if it is missing.
            writeLog("Erro ao deletar arquivo de logs:  " + e.message)
        }

    }

    private val directoryPath: String
        get() = Environment.getExternalStorageDirectory().path + "/WEBPAY/LOGS"

    private fun createLogDirectory() {
        val file = File(directoryPath)
        if (!file.exists()) file.mkdirs()
    }

    fun writeLog(logText: String?) {
        try {
            // A null message is stored as an empty string.
            saveMessageInStorage(logText ?: "", PDVApplication.pdv.toString(), PDVApplication.cdFuncionario.toString())
        } catch (exception: Exception) {
            // Any failure while writing is discarded, so logging never throws to the caller.
            exception.message
        }
    }

    fun syncLogsRotine() {
        try {
            val logFileContent = recoverFileLogContent()
            // With no content, nothing is posted, and the failure callback is empty.
            if (logFileContent.isNotEmpty()) {
                Repository.postLogs(
                    logFileContent,
                    { deleteFiles() },
                    { })
            }
        } catch (e: Exception) {
            Log.d("exception", e.message ?: "")
        }
    }
}
