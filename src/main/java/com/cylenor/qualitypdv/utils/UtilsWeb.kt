/*
 * Sends a SOAP call to a configurable server and reports the outcome through callbacks.
 * requisitarUpdate checks that an IP is set, then runs the blocking call in an AsyncTask on the
 * thread pool. requisitarSincrono does the network work and returns a closure, which onPostExecute
 * runs on the main thread. processarRetorno reads the JSON reply and picks the success or failure
 * callback, and ip and token must be set before each request.
 */
package com.cylenor.qualitypdv.utils

import android.content.Context
import android.os.AsyncTask
import android.widget.Toast
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Token
import java.net.ConnectException
import java.net.SocketTimeoutException
import org.json.JSONObject
import org.ksoap2.HeaderProperty
import org.ksoap2.SoapEnvelope
import org.ksoap2.serialization.SoapObject
import org.ksoap2.serialization.SoapSerializationEnvelope
import org.ksoap2.transport.HttpTransportSE

class UtilsWeb {

    private val SOAP_ACTION = "urn:webPostoPayIntf-IwebPostoPay#webchamada"
    private val METHOD_NAME = "webchamada"
    private val NAMESPACE = "urn:webPostoPayIntf-IwebPostoPay"
    internal val ERRO_CONEXAO_CODE = "Falha ao conectar"

    var ip: String? = null

    var token: Token? = null

    private val url: String
        get() = "http://${this.ip}/soap/IwebPostoPay"

    private val TIMEOUT_DEFAULT = 120_000

    fun requisitarUpdate(
        context: Context? = null,
        parametro: String = "",
        onSucess: (String) -> Unit = {},
        onFailure: (String) -> Unit = { msg: String ->
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        },
        timeout: Int = TIMEOUT_DEFAULT
    ) {
        val ip = this.ip

        // Without a context, the message falls back to the literal Falha.
        if (ip.isNullOrEmpty()) {
            val message = Unit
                .let { context?.getString(R.string.erro_sem_ip_servidor) }
                ?: "Falha"

            onFailure(message)

            return
        }

        // The closure returned by the background work is invoked in onPostExecute, so callbacks
        // such as the default Toast run on the main thread and not on the worker.
        @Suppress("DEPRECATION")
        object : AsyncTask<String, Void, () -> Unit>() {
            override fun doInBackground(vararg params: String?): () -> Unit =
                requisitarSincrono(parametro, onSucess, {
                    Logger.writeLog(it)
                    onFailure(it)
                }, timeout)

            override fun onPostExecute(fn: () -> Unit) {
                fn()

                this.cancel(true)
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun requisitarSincrono(parametro: String, onSucess: (String) -> Unit, onFailure: (String) -> Unit, timeout: Int): () -> Unit {
        val request = SoapObject(NAMESPACE, METHOD_NAME)

        request.addProperty("funcao", "LOGIN")
        request.addProperty("parametro", parametro)
        // funcao is fixed at LOGIN for every call; without a token, the literal {} is sent in the
        // token's place.
        request.addProperty("token", this.token?.tokenPDV ?: "{}")

        val envelope = SoapSerializationEnvelope(SoapEnvelope.VER110)
        envelope.outputSoapObject = request

        // The same value bounds both the connect and the read: 120 seconds unless the caller
        // passes another.
        val se = HttpTransportSE(this.url, timeout)
        se.readTimeout = timeout

        try {
            val headerList = mutableListOf(
                HeaderProperty("Connection", "close"))

            se.call(SOAP_ACTION, envelope, headerList)

            // The first property of the SOAP body is the JSON packet; any other body shape yields
            // an empty string.
            val pacote = (envelope.bodyIn as? SoapObject)
                ?.getProperty(0)
                ?.toString()
                .orEmpty()

            Logger.writeLog("${this.ip} funcao: LOGIN, parametros: $parametro, retorno: $pacote")
            return { processarRetorno(pacote, onSucess, onFailure) }

        } catch (e: Exception) {
            return {
                // Timeouts and refused connections map to the fixed ERRO_CONEXAO_CODE text.
                // Anything else reports the message, the exception class and up to five stack
                // frames from com.cylenor classes.
                if (e is SocketTimeoutException || e is ConnectException) {
                    onFailure(ERRO_CONEXAO_CODE)
                } else {
                    val erroMensagem = e.message
                    val classeExcecao = e.javaClass.simpleName
                    val pilha = e.stackTrace
                        .filter { it.className.startsWith("com.cylenor") }
                        .take(5)
                        .map { "${it.className}:${it.lineNumber}" }
                        .joinToString("\n")

                    onFailure(
                        """
                                  |Exceção: $erroMensagem
                                  |Classe: $classeExcecao
                                  |Pilha: $pilha
                            """.trimMargin()
                    )

                }
            }
        }
    }

    private fun processarRetorno(pacote: String, onSucess: (String) -> Unit, onFailure: (String) -> Unit) {
        try {
            check(pacote.isNotBlank()) {
                onFailure("Pacote de retorno vazio.")
            }

            val obj = JSONObject(pacote)

            // RET 0 passes OBJ to onSucess, or the whole packet when OBJ is absent, and any other
            // RET passes MEN to onFailure. Invalid JSON or a missing RET lands in the catch.
            if (obj.getInt("RET") == 0) {
                onSucess(obj.optString("OBJ", pacote))
            } else {
                onFailure(obj.optString("MEN"))
            }
        } catch (e: Exception) {
            onFailure("Erro na requisição.")
        }
    }
}
