/*
 * Runs the post-payment screen of a sale: it reads the sale from the launching Intent, optionally
 * sends customer data to the server, builds the plain-text receipt and drives printing of the
 * sale, the promissory note and card receipts. Finishing is a chain of callbacks: invoice
 * emission, then expedition tickets printed one by one, then raffle coupons, then finaliza closes
 * the activity with RESULT_OK. The signature bitmap, the sale and the scheduled timer task are
 * shared state across these steps. startTimer must run before cancelTimer or
 * initFluxoFichasExpedicao, since both touch the lateinit timerTask.
 */
package com.cylenor.qualitypdv.comprovante

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.util.Base64
import android.widget.TextView
import android.widget.Toast
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.component.TextDrawable
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.CGetNet
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.model.BmpNota
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.model.impressoras.Impressora
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.ehMaiorQueZero
import com.cylenor.qualitypdv.utils.imprimirPromissoria
import com.cylenor.qualitypdv.utils.imprimirVenda
import com.cylenor.qualitypdv.utils.mascaraValorMonetario
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

/**
 * Every step reports back through the view, and all network work goes through Repository or
 * ComprovanteDataSource callbacks, so no method here returns a result directly.
 */
class ComprovanteActivityPresenter(val view: ComprovanteActivity) : ComprovanteContract.Presenter {
    override var venda: Venda = Venda()
    override var vendaImpressa: Boolean = false
    override var fidelidadeRegistrada: Boolean = false
    /**
     * Set by salvarPromissoria or executaImpressao; while it is null and the customer requires a
     * signature, finalizar and fluxoImpPromissoria open the signature screen instead of printing.
     */
    var assinaturaBitMap: Bitmap? = null
    /**
     * Holds the pending task from startTimer; accessing it before startTimer has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timerTask: TimerTask

    /**
     * The VENDA extra is required, and the non-null assertion throws when it is absent; MESA and
     * CLIENTE are optional.
     */
    override fun iniciar(data: Intent) {
        // extras
        venda = data.getParcelableExtra("VENDA")!!
        // fecha mesa do restaurante caso exista
        val mesa = data.getParcelableExtra<Mesa>("MESA")
        mesa?.let{
            fechaMesa(mesa)
        }

        // registra usuário no server
        if (data.getSerializableExtra("CLIENTE") != null ) {
            // Receives the whole Intent because identificarVenda reads the CLIENTE extra from it
            // again.
            identificarVenda(data)
        }
    }

    /**
     * Schedules finalizar once, after PDVApplication.tempoParaFinalizar milliseconds, on the
     * Timer's own background thread.
     */
    override fun startTimer() {
        val timer = Timer()
        val d = PDVApplication.tempoParaFinalizar
        val t = object : TimerTask() {
            override fun run() {
                finalizar()
            }
        }
        timer.schedule(t, d)
        timerTask = t
    }

    override fun cancelTimer() {
        timerTask.cancel()
    }

    /**
     * A missing or non-Cliente CLIENTE extra falls back to an empty Cliente. Any exception while
     * building or sending the payload only shows a toast, and in that case no receipt is
     * displayed.
     */
    override fun identificarVenda(data: Intent) {
        venda.cliente = data.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
        try {
            val cliMotor = JsonObject()
            cliMotor.addProperty("VMO_DS_PLACA", venda.cliente.placa ?: "")
            cliMotor.addProperty("VMO_CD_KM", venda.cliente.km ?: "0")
            cliMotor.addProperty("ORDEM_ABASTECIMENTO",venda.cliente.ordemAbastecimento ?: "")

            cliMotor.addProperty("VMO_CD_VENDA_MOBILE", venda.id)
            if (venda.cliente.inscMunicipal != null) {
                cliMotor.addProperty("PEE_DS_INSCRICAO_ESTADUAL", venda.cliente.inscEstadual)
            } else {
                cliMotor.addProperty("PEE_DS_INSCRICAO_ESTADUAL", venda.cliente.inscest)
            }

            cliMotor.addProperty("PEE_DS_CLIENTE_NOME", venda.cliente.nome ?: venda.cliente.razaoSocial)
            cliMotor.addProperty("CODIGO_MOTORISTA", venda.cliente.motoristaEscolhido?.codigoMotorista ?: 0)
            // An empty or null cpf sends cnpj instead.
            cliMotor.addProperty("PEE_DS_CNPJ_CPF", if (venda.cliente.cpf.isNullOrEmpty()) venda.cliente.cnpj else venda.cliente.cpf)
            cliMotor.addProperty("PEE_DS_RG", venda.cliente.rg)
            // endereço
            if (venda.cliente.cep.isNotEmpty()) {
                cliMotor.addProperty("PEE_DS_ENDERECO", venda.cliente.rua)
                cliMotor.addProperty("PEE_DS_BAIRRO", venda.cliente.bairro)
                cliMotor.addProperty("PEE_DS_CIDADE", venda.cliente.cidade)
                cliMotor.addProperty("PEE_CD_CIDADE",venda.cliente.cdCidade.toString())
                cliMotor.addProperty("PEE_DS_UF", venda.cliente.estado)
                cliMotor.addProperty("PEE_DS_CEP", venda.cliente.cep)
            }
            // motorista
            if (!venda.cliente.motoristaNaoCadastrado.isNullOrEmpty()) {
                cliMotor.addProperty("motoristaNaoCadastrado", venda.cliente.motoristaNaoCadastrado)
            }

            if (!venda.cliente.celular.isNullOrEmpty()) { cliMotor.addProperty("PEE_CELULAR", venda.cliente.celular)}

            // Success and failure both render the receipt; failure shows the server message first.
            // Customer data is included only for a non-default customer.
            Repository.identificarVenda(cliMotor, {
                view.exibirComprovante(gerarComprovante(!venda.cliente.isClientePadrao()))
            },
            {
                view.exibirToast(it.message)
                view.exibirComprovante(gerarComprovante(!venda.cliente.isClientePadrao()))
            })
        } catch (ex: Exception) {
            view.exibirToast("IdentificaVenda: ${ex.message}")
        }
    }

    // Ações para Imprimir o comprovando não fiscal do pagamento
    override fun defFluxoImp() {
        Logger.writeLog("ComprovanteActivityPresenter - defFluxoImp")
        Logger.writeLog("ComprovanteActivityPresenter - ${PDVApplication.tipoTef}")
        // With loyalty entry enabled and not yet registered, printing waits until the loyalty
        // dialog's callback runs; otherwise it prints at once. Both branches do the same print.
        if (PDVApplication.permiteInformarFidelidade && !fidelidadeRegistrada) {
            view.showFidelidadeDialog {
                imprimirVenda(venda, view.context, {
                    // Marking the sale printed and invalidating the menu lets the activity rebuild
                    // its options from vendaImpressa.
                    vendaImpressa = true
                    view.invalidateOptionsMenu()
                }, view::habilitarBarraProgresso, view::exibirToast)
            }
        } else {
            imprimirVenda(venda, view.context, {
                vendaImpressa = true
                view.invalidateOptionsMenu()
            }, view::habilitarBarraProgresso, view::exibirToast)
        }
    }

    override fun reImpCompCartao() {
        // Passes no TextView, which is fine because the reprint flow never reads one.
        AsynchronousPrinter("RE-IMPRIMIR_RECIBO_CARTAO").execute()
    }

    // Verifica se é para imprimir a promissória
    override fun fluxoImpPromissoria() {
        // The whole flow is skipped unless the application allows printing given whether this
        // sale's note was already printed.
        if (PDVApplication.imprimirPromissoria(venda.promissoriaJaImpressa)) {
            if (PDVApplication.perguntarImpriPromissoria()) {
                // Records that the signature screen was opened from this flow; finalizar uses 2
                // for its own path.
                view.fluxoPromissoria = 1
                view.exibirDialog("Aten\u00e7\u00e3o", "Deseja imprimir nota promiss\u00f3ria?") {
                    if (it) {
                        // Answering no does nothing; answering yes asks for a signature only if
                        // one is required and not yet captured.
                        if (venda.cliente.assinaturaObrigatoria() && assinaturaBitMap == null) {
                            view.displayAssinaturaFragment()
                        }else {
                            executaImpressao(assinaturaBitMap)
                        }
                    }
                }
            } else {
                if (venda.cliente.assinaturaObrigatoria() && assinaturaBitMap == null) {
                    view.displayAssinaturaFragment()
                } else {
                    executaImpressao(assinaturaBitMap)
                }
            }
        }
    }

    /**
     * Builds one image: the pre-signature lines, then the signature, then the post-signature
     * lines. It is saved as base64 PNG and then the sale is finished. A failed fetch shows a
     * message and still finishes the sale.
     */
    override fun salvarPromissoria(bitMapAssinatura: Bitmap?) {
        // Stored before the fetch so the later finalizar call sees a signature and skips reopening
        // the signature screen.
        assinaturaBitMap = bitMapAssinatura
        Repository.getPromissoria(
            venda.id.toInt(),
        {
                val parte1 = it?.get("preAssinaturaInfo")?.asString
                val parte2 = it?.get("posAssinaturaInfo")?.asString
                val bmps = mutableListOf<Bitmap>()
                parte1?.let {
                    parte1.split("\n").forEach { pre ->
                        bmps.add(Impressora.bmpFromDrawableV2(TextDrawable(view, pre, ColorStateList.valueOf(Color.BLACK), 20f, TextDrawable.VerticalAlignment.BASELINE)))
                    }
                }
                // Assumes a non-null signature was passed in; a null bitmap throws here inside the
                // success callback.
                bmps.add(assinaturaBitMap!!)
                parte2?.let {
                    parte2.split("\n").forEach { pos ->
                        bmps.add(Impressora.bmpFromDrawableV2(TextDrawable(view, pos, ColorStateList.valueOf(Color.BLACK), 20f, TextDrawable.VerticalAlignment.BASELINE)))
                    }
                }

                val bmpFinal = Impressora.morfAllToBmp(bmps)
                val stream = ByteArrayOutputStream()
                bmpFinal?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                val byteFinal = stream.toByteArray()
                // Flag 0 is Base64.DEFAULT, so the encoded text is wrapped with line breaks.
                val bitmap64 = Base64.encodeToString(byteFinal, 0)
                // The save result is ignored, and finalizar runs right away without waiting for
                // it.
                Repository.savePromissoria(BmpNota(venda.id, bitmap64), {},{})
                finalizar()
            },
        {
                view.exibirToast("Erro ao obter nota promissória")
                finalizar()
            } )
    }

    private fun fechaMesa(mesa: Mesa) {
        // Success and failure only produce a toast; the failure is also written to the log.
        Repository.fechaMesa(mesa.cdMesa.toString(), PDVApplication.utilizaAbrahao, {
            view.exibirToast("Mesa finalizada com sucesso")
        }, {
            Logger.writeLog(it.toString())
            view.exibirToast(it.toString())
        })
    }

    /**
     * Also stores the bitmap so later finalizar passes do not ask for a signature again.
     */
    override fun executaImpressao(bitMapAssinatura: Bitmap?) {
        assinaturaBitMap = bitMapAssinatura
        // Imprime a nota promissória com as informações da venda
        imprimirPromissoria(view.context, venda, assinatura = bitMapAssinatura)
    }

    /**
     * True when any transaction's payment term id equals "011".
     */
    override fun vendaCartao(): Boolean = venda.transacoes.any { it.prazo.idPrazo == "011" }

    /**
     * Three paths: an RPS sale finishes at once; a credit sale that needs a missing signature
     * opens the signature screen (salvarPromissoria later calls back here with the bitmap set);
     * otherwise the invoice-and-print chain runs.
     */
    override fun finalizar() {
// Selo RPS
        if (venda.flRps) {
            finaliza()
            // Nota promissória
        } else if (venda.cliente.assinaturaObrigatoria() && assinaturaBitMap == null && venda.vendaFeitaPrazo()) {
            view.fluxoPromissoria = 2
            view.displayAssinaturaFragment()
        }else {
// Caso nota promissória não tenha sido impressa
            if (venda.vendaFeitaPrazo() && PDVApplication.ehPermtImprimPromissoria() && !PDVApplication.perguntarImpriPromissoria() && venda.vendaFeitaPrazo()) {
                fluxoImpPromissoria()
            }

            view.comecaCarregamento()
            view.habilitarBarraProgresso(true)
            // Verifica se está configurado para informar ou não fidelidade
            if (PDVApplication.permiteInformarFidelidade && !fidelidadeRegistrada) {
                view.showFidelidadeDialog {
                    // Invoice emission failure is logged but does not stop the chain; tickets and
                    // coupons still print and the sale still closes.
                    ComprovanteDataSource.emitirNotaFiscal(venda.id.toInt(), {
                        initFluxoFichasExpedicao() {
                            getCupons(venda.id.toInt())
                        }
                    }, {
                        Logger.writeLog(it.message)
                        initFluxoFichasExpedicao() {
                            getCupons(venda.id.toInt())
                        }
                    })
                }
            }else {
                ComprovanteDataSource.emitirNotaFiscal(venda.id.toInt(), {
                    initFluxoFichasExpedicao() {
                        getCupons(venda.id.toInt())
                    }
                }, {
                    Logger.writeLog(it.message)
                    initFluxoFichasExpedicao() {
                        getCupons(venda.id.toInt())
                    }
                })
            }
        }
    }

    /**
     * Cancelling first stops the scheduled task from calling finalizar a second time. Sales tied
     * to a restaurant table skip tickets entirely. A failed fetch or a null list goes straight to
     * cb.
     */
    internal fun initFluxoFichasExpedicao(cb: () -> Unit) {
        timerTask.cancel()
        if (venda.mesaRestaurante == null) {
            Repository.getFichasExpedicao(venda.id.toInt(), {
                imprimirFichas(it ?: listOf(), 0, cb)
            }, { cb() })
        } else {
            cb()
        }
    }

    /**
     * Prints tickets strictly one after another: each print's callback starts the next index. With
     * two tickets, index 0 prints, then index 1, then index 2 equals the size and the final
     * callback runs.
     */
    private fun imprimirFichas(
        fichas: List<FichaExpedicaoDTO>,
        iterador: Int = 0,
        callback: () -> Unit = {}
    ) {
        if (iterador < fichas.size) {
            this.view.imprimirFicha(
                fichas[iterador],
                1,
                callback = {
                    imprimirFichas(fichas, iterador + 1, callback)
                },
            )
        } else {
            callback()
        }
    }


    /**
     * The last step of every finishing path: it stops the loading state, shows the finished
     * message, sets RESULT_OK and closes the activity.
     */
    internal fun finaliza() {
        this.view.terminaCarregamento()
        this.view.habilitarBarraProgresso(false)
        this.view.exibirToast(this.view.getString(R.string.venda_finalizada))
        this.view.setResult(Activity.RESULT_OK)
        this.view.finish()
    }

    /**
     * A null response prints zero coupons with empty text. On failure it shows a toast and still
     * finishes.
     */
    internal fun getCupons(idVenda: Int) {
        Repository.getCupomSorteio(idVenda, { data ->
            this.view.imprimirCuponsSorteio(data?.qtCuponsPorVenda ?: 0, txt = data?.cupomTxt ?: "", cb = {
                this.finaliza()
            })
        }, {
            Toast.makeText(this.view.context, "Erro na obtenção dos cupons", Toast.LENGTH_LONG).show()
            this.finaliza()
        })
    }

    /**
     * The raw string is not trimmed, so its indentation and blank lines are part of the displayed
     * receipt.
     */
    override fun gerarComprovante(exibCliente: Boolean): String =
        """
    Pago com sucesso
    ${venda.dataVenda}

    ${montarItens()}
    ${montarDescontos()}
    ${montarTransacoes()}
    ${if (exibCliente) montarDadosCliente() else ""}
        """

    override fun tratarResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK re-identifies the sale; checkNotNull throws
        // IllegalStateException if data is null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            identificarVenda(checkNotNull(data))
        }
    }

    private fun montarItens(): StringBuilder {
        val itensSb = StringBuilder().apply {
            append("------------------------- Itens -------------------------\n")
            venda.itens.forEach {
                // Fuel items show the unit price as is, and other items show price times quantity;
                // 2 units at 5.00 show 10.00.
                val preco =
                    if (it.isAbastecimento()) it.precoPadrao.mascaraValorMonetario() else (it.precoPadrao * it.quantidade).mascaraValorMonetario()
                append(it.nome).append(": R\$:").append(preco).append('\n')
            }
        }
        return itensSb
    }

    private fun montarDescontos(): StringBuilder {
        // Despite its name, descontos sums surcharges (acrescimosTotais), while desconto sums
        // discounts.
        val descontos = venda.itens.fold("0.00".toBigDecimal()) { acc, item ->
            acc + item.acrescimosTotais
        }
        var desconto = venda.itens.fold("0.00".toBigDecimal()) { acc, item ->
            acc + item.descontosTotais
        }
        // Discounts may be stored as negative values; abs makes -3.50 print as 3.50. Each line
        // appears only when its total is above zero.
        desconto = desconto.abs()
        val descontosSb = StringBuilder().apply {
            if (descontos.ehMaiorQueZero()) {
                append("Acréscimo: R$:").append(descontos.mascaraValorMonetario()).append('\n')
            }
            if (desconto.ehMaiorQueZero()) {
                append("Desconto: R$:").append(desconto.mascaraValorMonetario()).append('\n')
            }
        }
        return descontosSb
    }

    private fun montarTransacoes(): StringBuilder {
        val transacoesSb = StringBuilder().apply {
            append("------------------- Pagamentos -------------------\n")
            venda.transacoes.forEach {
                // Codes 3, 6, 9 and 8 get fixed labels; every other code is printed as a card,
                // labelled Débito only when it equals CTransacao.DEBITO and Crédito otherwise.
                when (it.tipoTransacao) {
                    3 -> append("Dinheiro: R\$").append(it.valorTransacao.mascaraValorMonetario()).append('\n')
                    6 -> append("Nota Promissória: R\$").append(it.valorTransacao.mascaraValorMonetario()).append('\n')
                    9 -> append("Voucher: R$").append(it.valorTransacao.mascaraValorMonetario()).append('\n')
                    // Cashback is listed only when the sale has no discount. compareTo ignores
                    // scale, so 0.00 counts as zero here.
                    8 -> if (venda.vlDesconto.compareTo(BigDecimal.ZERO) == 0) {
                        append("Cashback: R$").append(it.valorTransacao.mascaraValorMonetario()).append('\n')
                    }
                    else -> append("Cartão de ")
                        .append(if (it.tipoTransacao == CTransacao.DEBITO) "Débito " else "Crédito ")
                        .append("(final:").append(it.cartao.takeLast(4)).append("): R$")
                        .append(it.valorTransacao.mascaraValorMonetario()).append('\n')

                }
            }
            // The sale-level discount line is added after all payment lines.
            if (venda.vlDesconto > BigDecimal.ZERO) {
                append("Desconto: R$" + venda.vlDesconto.mascaraValorMonetario() + "\n")
            }
        }
        return transacoesSb
    }

    /**
     * trimMargin drops the blank first and last lines of the template.
     */
    private fun montarDadosCliente() =
        """
        ------------------- Dados do Cliente -------------------
        ${montarDadosPessoais()}
        ${montarEndereco()}
        ${montarDadosVeiculo()}
        """.trimMargin()

    /**
     * Each field prints its label followed by the value, or the bare label when the value is null
     * or empty.
     */
    private fun montarDadosVeiculo(): String {
        var strPlaca = ""
        strPlaca = if (!venda.cliente.placa.isNullOrEmpty())
            "Placa: " + venda.cliente.placa;
        else
            "Placa:";

        var strkm = "";
        strkm = if (!venda.cliente.km.isNullOrEmpty())
            "KM: " + venda.cliente.km;
        else
            "KM:";

        return """$strPlaca
            $strkm
        """.trimMargin()
    }

    /**
     * Street, neighbourhood and CEP are checked by length alone, while state and city are also
     * checked for null.
     */
    private fun montarEndereco(): String {
        var strRua = ""
        strRua = if (venda.cliente.rua.length > 0)
            "Rua: " + venda.cliente.rua;
        else
            "Rua:";

        var strBairro = ""
        strBairro = if (venda.cliente.bairro.length > 0)
            "Bairro: " + venda.cliente.bairro;
        else
            "Bairro:";

        var strEstado = "";
        strEstado = if (!venda.cliente.estado.isNullOrEmpty())
            "Estado: " + venda.cliente.estado;
        else
            "Estado:";

        var strCidade = "";
        strCidade = if (!venda.cliente.cidade.isNullOrEmpty())
            "Cidade: " + venda.cliente.cidade;
        else
            "Cidade:";

        var strCep = "";
        strCep = if (venda.cliente.cep.length > 0)
            "Cep: " + venda.cliente.cep;
        else
            "Cep:";

        return """$strRua
        $strBairro
        $strEstado
        $strCidade
        $strCep
        """.trimMargin()
    }

    private fun montarDadosPessoais(): String {
        var strCliente = "";
        strCliente = if (venda.cliente.razaoSocial.length > 0)
            "Razão Social: " + venda.cliente.razaoSocial;
        else
            "Razão Social:";

        var strCpfCnpj = "";
        // getCpfCnpj is called twice, once for the check and once for the text.
        strCpfCnpj = if (venda.cliente.getCpfCnpj().length > 0)
            "CPF/CNPJ: " + venda.cliente.getCpfCnpj();
        else
            "CPF/CNPJ:";

        var strRG = "";
        strRG = if (!venda.cliente.rg.isNullOrEmpty())
            "RG: " + venda.cliente.rg;
        else
            "RG:";

        return """$strCliente
            $strCpfCnpj
            $strRG
        """.trimMargin()
    }

    /**
     * fluxo selects which print runs. The TextView arguments are read only by the promissory note
     * flow, which needs at least one.
     */
    inner class AsynchronousPrinter(val fluxo: String) : AsyncTask<TextView, Int, Boolean>() {
        override fun doInBackground(vararg textView: TextView): Boolean {
            // Any tipoTef other than "PAGSEGURO" goes through the GetNet flow.
            if (PDVApplication.tipoTef == "PAGSEGURO") {
                fluxoImpPagSeguro(textView)
            } else {
                fluxoImpGetNet(textView)
                view.habilitarBarraProgresso(true)
            }
            return true
        }

        private fun fluxoImpGetNet(textView: Array<out TextView>) {
            when (fluxo) {
                "IMPRIMIR_COMPROVANTE_PAGAMENTO" -> imprimirVenda(venda, view.context, {
                    vendaImpressa = true
                    view.invalidateOptionsMenu()
                }, view::habilitarBarraProgresso, { msg ->
                    view.exibirToast(msg)
                    // A print error shows its message and then continues into finalizar, unlike
                    // defFluxoImp, which only shows it.
                    finalizar()
                })
                "IMPRIMIR_NOTA_PROMISSORIA" -> {
                    imprimirPromissoria(view.context, venda, textView[0], view::habilitarBarraProgresso, null)
                }
                "RE-IMPRIMIR_RECIBO_CARTAO" -> {
                    // Opens the GetNet reprint screen; its result comes back to the activity under
                    // CGetNet.REQUEST_CODE.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("getnet://pagamento/v1/reprint")
                    )
                    view.startActivityForResult(intent, CGetNet.REQUEST_CODE)
                }
            }
        }
        private fun fluxoImpPagSeguro(textView: Array<out TextView>) {
            when(fluxo) {
                "IMPRIMIR_COMPROVANTE_PAGAMENTO" -> {imprimirVenda(venda, view.context, {
                    vendaImpressa = true
                    view.invalidateOptionsMenu()
                }, view::habilitarBarraProgresso, { msg ->
                    view.exibirToast(msg)
                    finalizar()
                })}
                "IMPRIMIR_NOTA_PROMISSORIA" -> imprimirPromissoria(view.context, venda, textView[0], view::habilitarBarraProgresso, null)
            }
            // Runs for every fluxo, including values that match neither branch.
            view.habilitarBarraProgresso(true)
        }
    }

}
