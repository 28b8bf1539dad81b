/*
 * Turns a (sucesso, status) print result into a call to callback, with retry dialogs on failure.
 * It holds every argument of imprimirComprovanteAbasteceAi, so a retry repeats the call with the
 * same values and the same callback. That way the final outcome still reaches the original caller.
 */
package com.cylenor.qualitypdv.utils

import android.content.Context
import android.os.Handler

// Em falha de impressão, pergunta se deve tentar novamente ou cancelar a operação
internal class RetentativaComprovanteAbasteceAi(private val handler: Handler, private val callback: (Boolean) -> Unit,
                                                private val contexto: Context, private val comprovante: String, private val base64Cupom: String?,
                                                private val textoCupom: String?, private val permiteSeguirSemImpressao: Boolean, private val informativoIpiranga: String?) : (Boolean, String) -> Unit {
    override fun invoke(sucesso: Boolean, status: String) {
        if (!sucesso) {
            // The dialogs are created inside handler.post, so they run on the handler's thread
            // rather than the caller's.
            handler.post {
                // For a status of "Sem papel", the message reads "Sem papel." with the retry
                // question on the next line.
                UtilsDialog.criarConfirmacaoDialog(contexto, "Falha na impressão", "$status.\nDeseja tentar novamente?",
                        "Sim", "Não")
                        {
                            if (it) {
                                imprimirComprovanteAbasteceAi(contexto, comprovante, base64Cupom, textoCupom, permiteSeguirSemImpressao,
                                        informativoIpiranga, callback)
                            } else {
                                // Declining the retry opens a second dialog with a cancellation
                                // warning. Only a true result there ends with callback(false); a
                                // false result prints again.
                                val dialog = UtilsDialog.criarConfirmacaoDialog(contexto, "Atenção", "O cancelamento da impressão resultará no cancelamento da operação e estorno de quaisquer pagamentos recebidos.\nDeseja Prosseguir?",
                                        "Cancelar operação", "Imprimir")
                                        {
                                            if (it)
                                                callback(false)
                                            else
                                                imprimirComprovanteAbasteceAi(contexto, comprovante, base64Cupom, textoCupom, permiteSeguirSemImpressao,
                                                        informativoIpiranga, callback)
                                        }
                                dialog.show()
                            }
                        }.show()
            }
        } else {
            callback(true)
        }
    }
}
