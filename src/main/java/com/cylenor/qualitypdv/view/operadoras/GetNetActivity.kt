package com.cylenor.qualitypdv.view.operadoras

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.CGetNet
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.impressoras.ImpressaoGetNet
import com.cylenor.qualitypdv.operadora.GetNet
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.UtilsDialog
import org.json.JSONObject

class GetNetActivity : AppCompatActivity() {
    /**
     * Filled by pegaDadosVenda from transacao and read by preencheBundle; they stay empty when a
     * case does not set them.
     */
    private var tipoPagamento = ""
    private var tipoParcelamento = ""
    private var numParcelas = ""
    private var valorVendaFormatado = ""

    /**
     * Replaced by the incoming extra in onCreate, then again by gNetPopulaDados once the payment
     * app returns.
     */
    private var transacao = Transacao()

    private var conectar = true
    private var impressoraGetnet = ImpressaoGetNet(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_net)
        pegaDadosVenda(intent)
        Logger.writeLog("GETNET ACTIVITY - ON CREATE: ${Gson().toJson(transacao)}")
        startIntent()
    }

    private fun pegaDadosVenda(intent: Intent) {
        // The non-null assertion makes onCreate throw if the launching intent lacks a "TRANSACAO"
        // extra.
        transacao = intent.getParcelableExtra<Transacao>("TRANSACAO")!!

        // Only codes 1, 2, 9 and 10 are mapped; any other code leaves paymentType as "". Only
        // credit (2) sets numParcelas, so it stays "" for every other type.
        when (transacao.tipoTransacao) {
            1 -> tipoPagamento = "debit"
            2 -> {
                tipoPagamento = "credit"
                tipoParcelamento = "creditMerchant"
                numParcelas = transacao.qtParcelas.toString()
            }

            9 -> tipoPagamento = "voucher"
            10 -> tipoPagamento = "pix"
        }

        // The amount format is whatever GetNet.formatarValorVenda returns; it is sent unchanged as
        // the "amount" extra.
        valorVendaFormatado = GetNet.formatarValorVenda(transacao.valorTransacao)
    }

    override fun onBackPressed() {
        conectar = false
        super.onBackPressed()
    }

    private fun startIntent() {
        try {
            Logger.writeLog("GETNET ACTIVITY - CHAMANDO ACTIVITY DE CARTÃO")
            val bundle = preencheBundle(Bundle())
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("getnet://pagamento/v3/payment"))
            intent.putExtras(bundle)
            Logger.writeLog("GETNET ACTIVITY - BUNDLE: ${Gson().toJson(bundle)}")
            startActivityForResult(intent, CGetNet.REQUEST_CODE)
        } catch (e: Exception) {
            Logger.writeLog("GETNET ACTIVITY - OCORREU UM ERRO: ${e.message}")
            finish()
        }
    }

    private fun preencheBundle(bundle: Bundle): Bundle =
        bundle.apply {
            bundle.putString("paymentType", tipoPagamento)

            // The type check must come first: for non-credit types numParcelas is "" and toInt()
            // would throw, but && short-circuits. For example, credit with qtParcelas 3 sends
            // creditType "CREDITMERCHANT" and installments "3", while qtParcelas 1 sends neither
            // key.
            if (tipoPagamento == "credit" && numParcelas.toInt() > 1) {
                bundle.putString("creditType", "creditMerchant".uppercase())
                bundle.putString("installments", numParcelas)
            }

            // When PDVApplication.utilizaPremmia is set, an extra screen definition is sent (a
            // page with skip/append buttons and a validated, required cpf field), together with
            // tag data built by getExtraDataTAG.
            if (PDVApplication.utilizaPremmia) {
                bundle.putString(
                    "extraScreens",
                    "\n                                {\n                                    \"pages\": [\n                                                {\n                                                    \"buttons\": [\n                                                        {\n                                                            \"action\": \"skip\",\n                                                            \"key\": \"btn1\",\n                                                            \"text\": \"N\u00e3o preencher\"\n                                                        },\n                                                        {\n                                                            \"action\": \"append\",\n                                                            \"key\": \"btn2\",\n                                                            \"text\": \"Preencher\"\n                                                        }\n                                                    ],\n                                                    \"fields\":[\n                                                        {\n                                                            \"hint\": \"Digite seu cpf.\",\n                                                            \"tag\": \"1234\",\n                                                            \"key\": \"cpf\",\n                                                            \"type\": \"edit_text\",\n                                                            \"v_cpf\": {\n                                                                \"err\": \"CPF inv\u00e1lido\",\n                                                                \"value\": \"true\"\n                                                            },\n                                                            \"v_required\": {\n                                                                \"err\": \"Campo obrigat\u00f3rio\",\n                                                                \"value\": \"true\"\n                                                            }\n                                                        }\n                                                    ],\n                                                    \"subTitle\": \"Digite o seu cpf.\",\n                                                    \"title\": \"CPF\"\n                                                }\n                                        ]\n                                }\n                                "
                )
                bundle.putString("extraData", getExtraDataTAG())
            }

            bundle.putString("currencyCode", "986")
            // callerId carries the sale id so the payment app can link its result to this sale.
            bundle.putString("callerId", transacao.idVenda.toString())
            bundle.putString("amount", valorVendaFormatado)
            bundle.putBoolean("allowPrintCurrentTransaction", true)
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.writeLog("GETNET ACTIVITY - ON ACTIVITY RESULT")
        Logger.writeLog("GETNET ACTIVITY - TRANSACAO RETORNO: ${Gson().toJson(transacao)}")
        // setResult runs before verificarDados because every path in verificarDados can end in
        // finish(), and the result must already be set when that happens.
        setResult(resultCode, populaIntent(data))
        verificarDados(data)
    }

    private fun populaIntent(data: Intent?): Intent {
        val intent = Intent()

        try {
            // The extra is compared with the string "null" before conversion, so a literal "null"
            // payload counts as absent rather than reaching the JSONObject parser.
            val pixResponse = data?.extras?.get("pixPayloadResponse")
                ?.takeIf { it != "null" }
                ?.toString()
                ?.let { JSONObject(it) }

            val tituloPix = if (pixResponse != null) "PIX GETNET" else ""

            // The authorization code falls back to the PIX transactionId and then to "". The brand
            // falls back to "PIX GETNET" only when a PIX payload was parsed.
            transacao = transacao.gNetPopulaDados(
                data?.getStringExtra("authorizationCode")
                    ?: pixResponse?.getString("transactionId") ?: "",
                data?.getStringExtra("nsu") ?: "",
                data?.getStringExtra("cvNumber") ?: "",
                data?.getStringExtra("brand") ?: tituloPix,
                data?.getStringExtra("resultDetails") ?: "",
            )

            data?.getStringExtra("extraScreensResult")

            intent.putExtra("TRANSACAO", transacao)
            // A missing "result" extra defaults to code 4. A non-numeric value throws, which skips
            // into the catch block and finishes the activity with the partially built intent.
            intent.putExtra("TRANSACAO_RESULT_CODE", (data?.getStringExtra("result") ?: "4").toInt())
        } catch (e: Exception) {
            val log = "GETNET ACTIVITY - EXCEPTION ON populaIntent: ${e.message}"
            Logger.writeLog(log)
            System.out.print(log)
            finish()
        }
        return intent
    }

    private fun verificarDados(data: Intent?) {
        // Prefers the card "automationSlip" and uses the PIX payload only when that is absent. The
        // cvNumber is then added under "cv" before printing.
        val objAutomationSlip = data?.extras?.let { extras ->
            val automationSlip = extras.get("automationSlip")
            if (automationSlip == null) extras.get("pixPayloadResponse")?.takeIf { it != "null" } else automationSlip
        }

        val cv = data?.getStringExtra("cvNumber") ?: ""

        if (objAutomationSlip != null) {
            val obj = JSONObject(objAutomationSlip.toString()).put("cv", cv)
            // The first print is always the merchant copy (viaCliente false), so the customer-copy
            // dialog follows it.
            imprimirNotaGetnet(obj, false)
        } else finish()
    }

    private fun mostrarDialog(nota: JSONObject) {
        criarDialog { confirmacao ->
            if (confirmacao) {
                // finish() is called right after imprimirNotaGetnet starts, without waiting for
                // the print callback.
                imprimirNotaGetnet(nota, true)
                finish()
            } else finish()
        }
    }

    /**
     * NesSe tipo de pagamento a GetNet retorna o comprovante pra imprimir através obj: automationSlip
     * porém todos relacionados ao PIX ainda não traz o mesmo obj
     * */
    private fun imprimirNotaGetnet(nota: JSONObject, viaCliente: Boolean) {
        runCatching {
            // The Elvis fallback only triggers when the top-level mandatory_all_receipts_fields
            // object is missing, because optString returns "" rather than null for a missing key.
            // If the fallback also finds no automationPixSlip, getString throws and runCatching
            // ends the block.
            val pixMandatoryFields =
                nota.optJSONObject("mandatory_all_receipts_fields")?.optString("getnetLogo")
                    ?: JSONObject(nota.getString("automationPixSlip"))
                        .optJSONObject("mandatory_all_receipts_fields")
                        ?.optString("getnetLogo") ?: ""

            val pixAutomation = JSONObject(nota.toString())
                .optString("automationPixSlip")
                .takeIf { it.isNotEmpty() }?.let { JSONObject(it) }

            // pixLogo is null only when automationPixSlip is empty or lacks the
            // mandatory_all_receipts_fields object. Otherwise it is at least "", and the receipt
            // is treated as PIX.
            val pixLogo = pixAutomation?.optJSONObject("mandatory_all_receipts_fields")
                ?.optString("pixLogo")

            // Comprovante de PIX quando a nota traz o logo do PIX
            val tipoComprovante = if (pixLogo != null) {
                "PIX"
            } else {
                "CARTAO"
            }

            val getnetBitMap = impressoraGetnet.bmpFromBase64(
                pixMandatoryFields, -1
            )

            val hasPixLogo: Bitmap? = pixLogo?.let {
                impressoraGetnet.bmpFromBase64(it, -1)
            }

            // The receipt is built by the repository from the full slip JSON. A null result
            // finishes the activity; a non-null one is passed to the card or PIX layout.
            Repository.montarComprovanteGetnet(tipoComprovante,
                JsonParser.parseString(nota.toString()) as JsonObject,
                viaCliente,
                {
                    it?.let {
                        if (tipoComprovante == "CARTAO") {
                            montarComprovanteCartao(nota, it, getnetBitMap, viaCliente)
                        } else {
                            // hasPixLogo is non-null here, because the PIX branch is only chosen
                            // when pixLogo is non-null.
                            montarComprovantePix(
                                nota, it, getnetBitMap, hasPixLogo!!, viaCliente
                            )
                        }
                    } ?: finish()
                }, {
                    val log = "GETNET ACTIVITY - EXCEPTION ON populaIntent: ${it.message}"
                    Logger.writeLog(log)
                    System.out.print(log)
                    finish()
                })
        }
    }

    private fun criarDialog(callback: (Boolean) -> Unit) {
        // The dialog is posted to the UI thread because this can be reached from the printer's
        // completion callback. With setCancelable(false), the only way out is one of the two
        // buttons.
        runOnUiThread {
            UtilsDialog.criarConfirmacaoDialog(
                this,
                "Via Cliente",
                "Deseja imprimir o comprovante do cliente?",
                "Sim",
                "Não"
            ) { callback(it) }.apply {
                setCancelable(false)
            }.show()
        }
    }

    /**
     * Builds the extraData JSON with a single tag whose value is PDVApplication.cdPremmia,
     * interpolated as is.
     */
    private fun getExtraDataTAG() =
        "\n                    {\n                        \"tags\": [\n                            {\n                                \"tag\":\"0321\",\n                                \"value\":\"${PDVApplication.cdPremmia}\"\n                            }\n                        ]\n                    }\n                "

    internal fun montarComprovanteCartao(nota: JSONObject, it: JsonObject, getnetBitMap: Bitmap, viaCliente: Boolean) {
        // Each line of the repository's "comp" text becomes its own print entry, placed after the
        // logo in the same order.
        val mensagemSplit = it.get("comp").asString.split("\n")

        impressoraGetnet.addToPrintV1(this, null, getnetBitMap)

        mensagemSplit.forEach { text ->
            impressoraGetnet.addToPrintV1(this, text)
        }

        // A white 382x100 bitmap is appended after the text, adding blank space at the end of the
        // printed image.
        val emptyBmp = (Bitmap.createBitmap(382, 100, Bitmap.Config.RGB_565)).also {
            Canvas(it).apply { it.eraseColor(Color.WHITE) }
        }.also {
            impressoraGetnet.addToPrintV1(this, null, it)
        }

        impressoraGetnet.imprimirImagem(impressoraGetnet.morfAllToBmp()) {
            // The printer's bitmap and text lists are cleared after each print, so a following
            // customer copy starts from an empty layout.
            impressoraGetnet.bitmapList.clear()
            impressoraGetnet.textos.clear()
            impressoraGetnet.finalizarImpressao()

            // After the merchant copy, the dialog offers the customer copy; after the customer
            // copy, the activity finishes.
            if (!viaCliente) mostrarDialog(nota) else finish()
        }
    }


    internal fun montarComprovantePix(nota: JSONObject, it: JsonObject, getnetBitMap: Bitmap, logoPixBitmap: Bitmap, viaCliente: Boolean) {
        val mensagemSplit = it.get("comp").asString.split("\n")
        // The two logos are combined into a single bitmap row that is printed above the receipt
        // text, after a blank line.
        val getNetPixLogoViewList = colocarBitmapsLadoALado(getnetBitMap, logoPixBitmap)


        impressoraGetnet.addToPrintV1(this, "\n")
        impressoraGetnet.addToPrintV1(this, null, getNetPixLogoViewList)

        mensagemSplit.forEach { text ->
            impressoraGetnet.addToPrintV1(this, text)
        }

        val emptyBmp = (Bitmap.createBitmap(382, 100, Bitmap.Config.RGB_565)).also {
            Canvas(it).apply { it.eraseColor(Color.WHITE) }
        }.also {
            impressoraGetnet.addToPrintV1(this, null, it)
        }

        impressoraGetnet.imprimirImagem(impressoraGetnet.morfAllToBmp()) {
            impressoraGetnet.bitmapList.clear()
            impressoraGetnet.textos.clear()
            impressoraGetnet.finalizarImpressao()

            if (!viaCliente) mostrarDialog(nota) else finish()
        }
    }

    private fun colocarBitmapsLadoALado(bitmap1: Bitmap, bitmap2: Bitmap): Bitmap {
        val originalWidth = 372
        val newHeightScale = 60

        // Both bitmaps are scaled to a height of 60 and trimmed in width by 25 and 10 pixels. The
        // second is drawn 15 pixels after the first. For example, widths of 200 and 120 become 175
        // and 110, the second starts at x=190 and ends at 300. Anything past 372 is cut off by the
        // canvas.
        val scaledBitmap1 = Bitmap.createScaledBitmap(bitmap1, bitmap1.width - 25, newHeightScale, true)
        val scaledBitmap2 = Bitmap.createScaledBitmap(bitmap2, bitmap2.width - 10, newHeightScale, true)

        val resultBitmap = Bitmap.createBitmap(originalWidth, newHeightScale, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)

        val paddingX = scaledBitmap1.width + 15f

        canvas.drawBitmap(scaledBitmap1, 0f, 0f, null)
        canvas.drawBitmap(scaledBitmap2, paddingX, 0f, null)

        return resultBitmap
    }
}
