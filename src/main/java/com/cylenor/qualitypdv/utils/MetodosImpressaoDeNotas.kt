/*
 * Prints sale documents and promissory notes, and forwards a receipt string to the repository.
 * Each print function chooses an Impressora from PDVApplication.tipoTef and fetches its content
 * through Repository. It queues that content line by line with addToPrintV2, renders the queue
 * with morfAllToBmp and passes the result to imprimirImagem. The completion lambda of
 * imprimirImagem calls finalizarImpressao before hiding the loader and notifying the caller.
 */
package com.cylenor.qualitypdv.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.util.Base64
import android.widget.TextView
import android.widget.Toast

import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.BmpNota
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.impressoras.ImpressaoCielo
import com.cylenor.qualitypdv.model.impressoras.ImpressaoGetNet
import com.cylenor.qualitypdv.model.impressoras.ImpressaoStone
import com.cylenor.qualitypdv.model.impressoras.ImpressaoVeroPay
import com.cylenor.qualitypdv.model.impressoras.Impressora
import com.cylenor.qualitypdv.model.impressoras.gpos700.ImpressaoGertec
import com.cylenor.qualitypdv.model.impressoras.l400.ImpressaoL400
import com.cylenor.qualitypdv.module.AppModule

import java.io.ByteArrayOutputStream

import net.glxn.qrgen.android.QRCode

/**
 * Shows the loader, then prints either an RPS or a fiscal note, depending on venda.flRps. Success
 * ends with sePositivo. A null body or an API error ends with seErro followed by loader(false),
 * and sePositivo is not called.
 */
fun imprimirVenda(venda: Venda, contexto: Context, sePositivo: () -> Unit, loader: (Boolean) -> Unit, seErro: (String) -> Unit) {
    Logger.writeLog("MetodosDeImpressaoDeNotas - imprimirVenda")
    loader(true)
    val tipoTef = PDVApplication.tipoTef
    // REDE uses ImpressaoL400 only when Build.MODEL is exactly "L400", and ImpressaoGertec
    // otherwise. CIELO, STONE, VEROPAY and GETNET each get their own class. Every other value,
    // unknown ones included, takes AppModule.provideImpressora and falls back to ImpressaoGertec
    // when that returns null.
    val impressora: Impressora =when(tipoTef) {
        "MSITEF" -> AppModule.provideImpressora(contexto)?: ImpressaoGertec(contexto)
        "SAFRAPAY" -> AppModule.provideImpressora(contexto)?: ImpressaoGertec(contexto)
        "PAGSEGURO" -> AppModule.provideImpressora(contexto)?: ImpressaoGertec(contexto)
        "REDE" -> if (Build.MODEL.equals("L400")) {
            ImpressaoL400(contexto)
        } else {
            ImpressaoGertec(contexto)
        }
        "CIELO" -> ImpressaoCielo(contexto)
        "SITEF" -> AppModule.provideImpressora(contexto)?: ImpressaoGertec(contexto)
        "STONE" -> ImpressaoStone(contexto)
        "INOVEBANCO" -> AppModule.provideImpressora(contexto)?: ImpressaoGertec(contexto)
        "GRANITO" -> AppModule.provideImpressora(contexto)?: ImpressaoGertec(contexto)
        "VEROPAY" -> ImpressaoVeroPay(contexto)
        "GETNET" -> ImpressaoGetNet(contexto)
        else -> AppModule.provideImpressora(contexto)?: ImpressaoGertec(contexto)
    }
    if (venda.flRps) {
        Repository.getRps(venda.id.toInt(), { rps ->
            if (rps == null){
                seErro("Erro ao gerar RPS")
                loader(false)
                return@getRps
            }
            // The body is read as text and split on "\n", so a two-line body queues two
            // addToPrintV2 calls in order. An empty body still queues one empty line.
            val body = rps.string()
            body.split("\n").forEach { line ->
                impressora.addToPrintV2(contexto, line)
            }
            // The lines queued above are rendered into one bitmap and printed. Only inside the
            // completion lambda is the job finalized, then the loader hidden, then success
            // reported.
            impressora.imprimirImagem(impressora.morfAllToBmp()) {
                impressora.finalizarImpressao()
                loader(false)
                sePositivo()
            }
        }, { apiError ->
            Logger.writeLog("MetodosDeImpressaoDeNotas: ${apiError.message}")
            seErro("Erro ao gerar RPS: \n ${apiError.message}")
            loader(false)
        })
    } else {
        // Non-RPS sales are printed from the fiscal-note JSON: the preQrInfo lines, an optional QR
        // code, then the posQrInfo lines, all as one image.
        Repository.getNotaFiscal(venda.id.toInt(),
                { responseBody ->
                    responseBody?.let { rb ->
                        val preQrInfo = rb.get("preQrInfo").asString
                        val posQrInfo = rb.get("posQrInfo").asString
                        preQrInfo.split("\n").forEach { line ->
                            impressora.addToPrintV2(contexto, line)
                        }
                        // O QR Code só é impresso quando o servidor o envia
                        if (rb.get("qrCode").asString.isNotEmpty())
                            // The QR bitmap is generated on the device from the qrCode string at
                            // 350 by 350 pixels. It is queued with a null text argument.
                            impressora.addToPrintV2(contexto, null, QRCode.from(rb.get("qrCode").asString).withSize(350, 350).bitmap())
                        posQrInfo.split("\n").forEach { line ->
                            impressora.addToPrintV2(contexto, line)
                        }
                        impressora.imprimirImagem(impressora.morfAllToBmp()) {
                            impressora.finalizarImpressao()
                            loader(false)
                            sePositivo()
                        }
                    } ?: run {
                        seErro("Erro ao recuperar dados da impressão")
                        loader(false)
                    }

                }, { apiError ->
            Logger.writeLog("MetodosDeImpressaoDeNotas: ${apiError.message}")
            seErro("Erro ao recuperar dados da impressão \n ${apiError.message}")
            loader(false)
        })
    }
}

/**
 * Prints a promissory note for venda. If the response lacks "promissoria", the note is built
 * around assinatura and uploaded; otherwise the returned image is printed. On failure, this only
 * hides the loader and never calls callback.
 */
fun imprimirPromissoria(context: Context, venda: Venda, textView: TextView = TextView(context), loader: (Boolean) -> Unit = {}, assinatura: Bitmap?, callback: () -> Unit = {}) {
    loader(true)
    val tipoTef = PDVApplication.tipoTef
    // This is the same printer selection as in imprimirVenda, so a new TEF type has to be added in
    // both places.
    val impressora: Impressora =when(tipoTef) {
        "MSITEF" -> AppModule.provideImpressora(context)?: ImpressaoGertec(context)
        "SAFRAPAY" -> AppModule.provideImpressora(context)?: ImpressaoGertec(context)
        "PAGSEGURO" -> AppModule.provideImpressora(context)?: ImpressaoGertec(context)
        "REDE" -> if (Build.MODEL.equals("L400")) {
            ImpressaoL400(context)
        } else {
            ImpressaoGertec(context)
        }
        "CIELO" -> ImpressaoCielo(context)
        "SITEF" -> AppModule.provideImpressora(context)?: ImpressaoGertec(context)
        "STONE" -> ImpressaoStone(context)
        "INOVEBANCO" -> AppModule.provideImpressora(context)?: ImpressaoGertec(context)
        "GRANITO" -> AppModule.provideImpressora(context)?: ImpressaoGertec(context)
        "VEROPAY" -> ImpressaoVeroPay(context)
        "GETNET" -> ImpressaoGetNet(context)
        else -> AppModule.provideImpressora(context)?: ImpressaoGertec(context)
    }
    Repository.getPromissoria(venda.id.toInt(), { responseBody ->
        responseBody?.let {
            if (!responseBody.has("promissoria")) {
                // Monta a promissória com a assinatura e envia a imagem ao servidor antes de imprimir
                val preAssinaturaInfo = it.get("preAssinaturaInfo").asString
                val posAssinaturaInfo = it.get("posAssinaturaInfo").asString
                preAssinaturaInfo.split("\n").forEach {
                    impressora.addToPrintV2(context, it)
                }
                impressora.addToPrintV2(context, null, assinatura)
                posAssinaturaInfo.split("\n").forEach {
                    impressora.addToPrintV2(context, it)
                }
                // The same bitmap is both uploaded and printed, so the saved copy matches the
                // paper one.
                val bmp = impressora.morfAllToBmp()
                // Both savePromissoria callbacks are empty, so an upload failure neither stops the
                // print nor reaches the caller. A null assinatura sends null as the signature
                // field.
                Repository.savePromissoria(BmpNota(venda.id, encodeBitMap(bmp), assinatura?.let { b -> encodeBitMap(b) }),{}, {})
                impressora.imprimirImagem(bmp) {
                    impressora.finalizarImpressao()
                    loader(false)
                    callback()
                }
            } else {
                // Promissória já salva: imprime a imagem em Base64 recebida
                val bmpString = responseBody["promissoria"].asString
                impressora.imprimirImagem(impressora.bmpFromBase64(bmpString)) {
                    impressora.finalizarImpressao()
                    loader(false)
                    callback()
                }
            }
        } ?: loader(false)
    }, {
        loader(false)
    })
}

/**
 * Serializes a bitmap as PNG and then as Base64 for upload. PNG is lossless, so the quality
 * argument of 100 has no effect. Base64.DEFAULT inserts line breaks into the output.
 */
private fun encodeBitMap(bitMap: Bitmap): String {
    val stream = ByteArrayOutputStream()
    bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream)
    val b = stream.toByteArray()
    return Base64.encodeToString(b, Base64.DEFAULT)
}

fun imprimirTextoGenerico(contexto: Context, txt: String = "", loader: (Boolean) -> Unit = {}, sucesso: () -> Unit = {}) {
    sucesso()
}

/**
 * Sends comprovante to Repository.imprimirComprovante and maps the result to callback. Success
 * calls callback(true). Failure shows a long toast with the error message, then calls
 * callback(false).
 */
fun imprimirComprovanteAbasteceAi(contexto: Context, comprovante: String, base64Cupom: String? = null, textoCupom: String? = null,
                                  permiteSeguirSemImpressao: Boolean =true, informativoIpiranga: String? = null, callback: (Boolean) -> Unit = {}) {
    val handler = Handler(contexto.mainLooper)
    Repository.imprimirComprovante(comprovante, { callback(true) }, {
        Toast.makeText(contexto, it.message, Toast.LENGTH_LONG).show()
        callback(false)
    })
}
