/*
 * Represents one payment of a sale, from its creation at checkout to its upload and its passage
 * between Android components. montaTransacao builds a pending record from the chosen prazo and the
 * cart, and getTipoTransacao turns the prazo into a numeric type code. popula and gNetPopulaDados
 * fold an operator's answer into a new copy, and toJson turns the result into the upload payload.
 * writeToParcel and CREATOR must read and write the same fields in the same order, so any field
 * added to the constructor must be added at the matching position in both.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.refatorando.utils.CieloPaymentCode
import com.cylenor.qualitypdv.utils.UtilsTime
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

data class Transacao(

    public override var id: Long = 0,

    val idVenda: Long = 0,

    @SerializedName(value = "VMC_VL_TRANSACAO", alternate = ["vlTransacao"])
    var valorTransacao: BigDecimal = BigDecimal.ZERO,

    var qtParcelas: Int = 1,

    @SerializedName(value = "VMC_CD_TIPO_TRANSACAO", alternate = ["cdTipoTransacao"])
    var tipoTransacao: Int = 0,

    var codigoBandeira: Int = 0,

    @SerializedName(value = "VMC_TX_BANDEIRA", alternate = ["cdBandeira"])
    var descricaoBandeira: String = "",

    @SerializedName("txBandeira")
    var bandeiraNome: String = "",

    var statusTransacao: String = "P",

    @SerializedName(value = "vmc_tx_cupom_cliente", alternate = ["txCupomCliente"])
    var cupomCliente: String = "cupom cliente",

    @SerializedName(value = "vmc_tx_cupom_reduzido", alternate = ["txCupomReduzido"])
    var cupomReduzido: String = "cupom reduzido",

    var cupomEstabelecimento: String = "cupom estabelecimento",

    var dataTransacao: String = SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Date()),

    @SerializedName(value = "vmc_ts_transacao", alternate = ["dateTimeTransacaoDB"])
    val horaTransacaoDB: String = "",

    var statusOperadora: String = "S",

    var mensagem: String = "mensagem",

    var cartao: String = "x",

    @SerializedName(value = "VMC_CD_NSU", alternate = ["txNsu"])
    var nsu: String = "nsu",

    @SerializedName(value = "VMC_CD_NSU_SITEF", alternate = ["cdNsuSitef"])
    var nsuSitef: String = "",

    @SerializedName(value = "VMC_CD_NSU_AUTORIZADORA", alternate = ["txNsuAutorizadora"])
    var nsuAutorizadora: String = "nsu autorizadora",

    @SerializedName("cnpjAdquirente")
    var cnpjAdquirente: String? = "",

    var retornoOperadora: String = "pagou",

    var codigoFormaPagamento: String = "",

    var codigoTipoPagamento: String = "",

    var executadaPorLio: Boolean = false,

    var cdGestora: Int = 0,

    var prazo: Prazo = Prazo(),

    var percDescAcresc: BigDecimal = BigDecimal.ZERO,

    var idTransacao: Long = 0,

    var funcionarioAutorizou: Boolean = false,

    var isCarteiraDigital: Boolean = false,

    var codAdm: String? = null,

    var idIntegradoInoveBanco: String? = null,

    var ticketNumberInoveBanco: String? = null,

    var paymentDateInoveBanco: String? = null,

    var idTransacaoPontoCash: Int? = null,

    var idUnicoTransacaoPontoCash: String? = null,

    var chaveIntegracaoFidelimax: String? = null, //chave para integrar pagamento com a Fidelimax

    var tipoVoucher: String? = null,

    var dsVoucher: String? = null,

    var voucherCibus: String? = null,

    var uuid: UUID = UUID.randomUUID(),

    var voucherCielo: CieloPaymentCode? = null,

    val voucherApetrus: String? = null,

    @SerializedName("IMPRIME_COMPROVANTE_TRANSACAO")
    var imprimeComprovanteTransacao: Boolean? = false,

    var imprimiuComprovanteTransacao: Boolean? = false,

    @SerializedName(value = "vmt_trasaction_id_granito", alternate = ["transactionIdGranito"])
    var transactionIdGranito: String? = null,

    // The operadora's whole payment answer, as the Cielo flow serializes it
    var retornoJson: String? = null

) : Parcelable, Bean {

    companion object {
        /**
         * Builds a transaction for a new payment of valor under prazo, taking the sale id from
         * carrinho.cdVenda and cdGestora from PDVApplication. Every field not passed here keeps
         * its constructor default, such as the placeholder cupom and nsu texts.
         */
        fun montaTransacao(prazo: Prazo, valor: BigDecimal, carrinho: CarrinhoDeComprasModel, parcelas: Int = 1, voucherApetrus: String? = null): Transacao {

            val valorTotalPago = carrinho.valorPago + valor

            if (valorTotalPago > prazo.valor) {
                val vlTroco = valor - prazo.valor
            }

            var idVenda = carrinho.cdVenda
            var codigoTipoPrazo = 1
            var qtdParcelas = parcelas

            // Classifies the prazo into the tipoTransacao code that descricaoFormaDePagamento and
            // toJson later switch on.
            val tipo = getTipoTransacao(prazo)
            codigoTipoPrazo = tipo
            qtdParcelas = parcelas

            // Card payments start as "P" and wait for the operator's answer through popula; every
            // other prazo is created as "C".
            val statusTransacao = if (prazo.isCartao) "P" else "C"
            // This replaces the constructor default with the time from UtilsTime.dataHoraAtual.
            val dataTransacao = UtilsTime.dataHoraAtual

            return Transacao(idVenda = idVenda, valorTransacao = valor, qtParcelas = qtdParcelas, tipoTransacao = codigoTipoPrazo, statusTransacao = statusTransacao, dataTransacao = dataTransacao, cdGestora = PDVApplication.cdGestora, prazo = prazo, voucherApetrus = voucherApetrus)

        }

        /**
         * Maps a prazo to a type code. Cash (idPrazo 1 or tipoPrazo "DINHEIRO") gives 3, or 8 when
         * the name is "CASHBACK". Card gives 10 for the operator PIX, 2 for credit, 1 for debit
         * and 9 for other cards. Post-dated card gives 12, and any other tipoPrazo gives 6. For
         * example, with tipoTef "CIELO", a CARTAO prazo named "PIX CIELO" gives 10.
         */
        private fun getTipoTransacao(prazo: Prazo): Int {
            var codigoTipoPrazo: Int
            // idPrazo is a String, and parseInt throws NumberFormatException if it is not numeric.
            if (Integer.parseInt(prazo.idPrazo) != 1 && prazo.tipoPrazo != "DINHEIRO") {
                // The expected name is "PIX " followed by the current tipoTef, so a PIX prazo only
                // matches the operator that is configured.
                if (prazo.nome == "PIX " + PDVApplication.tipoTef && prazo.tipoPrazo == "CARTAO") {
                    codigoTipoPrazo = 10
                } else if (prazo.tipoPrazo == "CARTAO") {
                    // Credit is tested before debit, so a prazo with both isCredito and isDebito
                    // set gets 2.
                    if (prazo.nome == "CREDITO" || prazo.nome == "TEF CREDITO" || prazo.isCredito || prazo.nome == "PRO FROTAS") {
                        codigoTipoPrazo = 2
                    } else if (prazo.nome == "DEBITO" || prazo.nome == "TEF DEBITO" || prazo.nome == "TEF FROTA" || prazo.isDebito) {
                        codigoTipoPrazo = 1
                    } else {
                        codigoTipoPrazo = 9
                    }
                } else if (prazo.tipoPrazo == "CARTAO PRE-DATADO") {
                    codigoTipoPrazo = 12
                } else {
                    codigoTipoPrazo = 6
                }
            } else {
                // The assignment of 3 is overwritten by the following if/else on both branches.
                codigoTipoPrazo = 3
                if (prazo.nome == "CASHBACK") {
                    codigoTipoPrazo = 8
                } else {
                    codigoTipoPrazo = 3
                }
            }
            return codigoTipoPrazo
        }

        /**
         * The read order below mirrors writeToParcel field by field. Nullable Int, Boolean and
         * enum values are preceded by an int flag, where 0 means null.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Transacao> = object : Parcelable.Creator<Transacao> {
            override fun createFromParcel(source: Parcel): Transacao {
                // Arguments are positional and follow the constructor's declaration order. Each
                // String read with !! throws if the parcel holds null at that position.
                return Transacao(
                    source.readLong(),
                    source.readLong(),
                    source.readSerializable() as BigDecimal,
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readInt(),
                    Prazo.CREATOR.createFromParcel(source),
                    source.readSerializable() as BigDecimal,
                    source.readLong(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readSerializable() as UUID,
                    if (source.readInt() == 0) null else CieloPaymentCode.valueOf(source.readString()!!),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readString(),
                    source.readString()
                )
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<Transacao?> {
                return arrayOfNulls(size)
            }
        }

    }



    // Turns tipoTransacao into the label shown to the user. Codes not listed fall back to the
    // prazo's name.
    fun descricaoFormaDePagamento(): String {
        return when (this.tipoTransacao) {
            1 -> "Debito"
            2 -> "Credito"
            3 -> "Dinheiro"
            6 -> "Crédito Loja"
            7 -> "PIX"
            // For code 8, the PDVApplication.cashbackComoDesconto setting decides whether the
            // label is "Desconto" or "Cashback".
            8 -> return if (PDVApplication.cashbackComoDesconto) "Desconto" else "Cashback"
            9 -> "Voucher"
            10 -> "PIX OPERADORA"
            11 -> this.bandeiraNome ?: ""
            13 -> "Carteira digital."
            else -> {
                this.prazo.nome
            }
        }
    }

    // Scales valorTransacao back to the amount before the prazo's surcharge, discount or special
    // price. Example: valorVenda 200.00 with prazo.valorTotal 220.00 and no valorParcialVenda
    // gives percentual 22000.00/200.00 = 110.00. A transaction of 55.00 then gives 5500.00/110.00
    // = 50.00.
    fun getVlSemAcresDescPrecoEspecial(valorVenda: BigDecimal): BigDecimal {

        // A zero prazo.valorTotal means the prazo has no total of its own, so the sale value is
        // used. That gives percentual 100 and returns valorTransacao unchanged.
        val valorTotal: BigDecimal = (if (prazo.valorTotal.compareTo(BigDecimal.ZERO) == 0)
            valorVenda
        else
            prazo.valorTotal)

        // compareTo ignores scale, so any zero prazo.valorParcialVenda, such as 0.00, selects
        // this branch.
        val percentual = if (prazo.valorParcialVenda.compareTo(BigDecimal.ZERO) == 0) { // percentual = (valorTotal * 100) / valorVenda
            // divide(divisor, RoundingMode) keeps the dividend's scale and rounds up. It throws
            // ArithmeticException if valorVenda is zero.
            valorTotal.multiply(BigDecimal(100)).divide(valorVenda, RoundingMode.CEILING)

        } else {
            // percentual = (valorTotal * 100) / prazo.valorParcialVenda
            valorTotal.multiply(BigDecimal(100)).divide(prazo.valorParcialVenda, RoundingMode.CEILING)
        }

        // Also rounds up, so the result can be one unit in the last decimal place above the exact
        // quotient.
        return (valorTransacao.multiply(BigDecimal(100))).divide(percentual, RoundingMode.CEILING)

    }


    // Copies the operator's status, message, brand, receipts, date, card and NSUs into a new
    // instance. cdGestora is derived from PDVApplication.tipoTef. The value is replaced only for
    // Cielo.
    fun popula(retornoOperadora: RetornoOperadora): Transacao {
        val statusResposta = retornoOperadora.statusRespostaOperadora()
        val mensagem = retornoOperadora.mensagem()
        val codigoBandeira = retornoOperadora.codigoBandeira()
        val descricaoBandeira = retornoOperadora.descricaoBandeira()
        val statusTransacao = retornoOperadora.statusTransacao()
        val cupomCliente = retornoOperadora.cupomCliente()
        val cupomReduzido = retornoOperadora.cupomReduzido()
        val cupomEstabelecimento = retornoOperadora.cupomEstabelecimento()
        val dataTransacao = retornoOperadora.dataTransacao()
        val cartao = retornoOperadora.cartao()
        val nsu = retornoOperadora.nsu()
        val nsuAutorizadora = retornoOperadora.nsuAutorizadora()
        var cdGestora = 0
        // Any tipoTef not listed leaves cdGestora at 0.
        when (PDVApplication.tipoTef) {
            "CIELO" -> cdGestora = 1
            "STONE" -> cdGestora = 2
            "GETNET" -> cdGestora = 3
            "REDE" -> cdGestora = 9
            "PAGSEGURO" -> cdGestora = 8
            "SITEF" -> cdGestora = 5
            "VEROPAY" -> cdGestora = 18
            "SAFRAPAY" -> cdGestora = 7
        }

        var valorTransacao: BigDecimal? = this.valorTransacao
        // When valorPago() is null, or the TEF is not Cielo, the amount set by montaTransacao is
        // kept.
        retornoOperadora.valorPago()?.let {
            if (PDVApplication.tipoTef == "CIELO") {
                // Cielo reports the paid amount in cents, so "1050" becomes 10.50. setScale(2) has
                // no rounding mode and throws if the value has more than two decimals after the
                // shift.
                valorTransacao = BigDecimal(it).movePointLeft(2).setScale(2)
            }
        }
        return this.copy(
            valorTransacao = valorTransacao!!,
            codigoBandeira = codigoBandeira,
            descricaoBandeira = descricaoBandeira,
            statusTransacao = statusTransacao,
            cupomCliente = cupomCliente,
            cupomReduzido = cupomReduzido,
            cupomEstabelecimento = cupomEstabelecimento,
            dataTransacao = dataTransacao,
            statusOperadora = statusResposta,
            mensagem = mensagem,
            cartao = cartao,
            nsu = nsu,
            nsuAutorizadora = nsuAutorizadora,
            cdGestora = cdGestora
        )

    }

    // For Getnet, the single cv text fills all three receipts, and the authorization code is
    // stored as nsuAutorizadora.
    fun gNetPopulaDados(codigoAutorizacao: String, nsuNova: String, cv: String, bandeira: String, retornoOperadora: String): Transacao {
        return this.copy(
                descricaoBandeira = bandeira,
                cupomCliente = cv,
                cupomReduzido = cv,
                cupomEstabelecimento = cv,
                nsu = nsuNova,
                nsuAutorizadora = codigoAutorizacao,
                retornoOperadora = retornoOperadora
        )
    }

    // Returns a copy carrying the id given, for example after the record is stored.
    override fun withId(id: Long): Bean = copy(id = id)

    // Writes the upload payload by hand with its own key names, not through the @SerializedName
    // names. Some fields, such as bandeiraNome, horaTransacaoDB and retornoJson, are not sent.
    fun toJson(): JsonObject {
        val gson = JsonObject()
        gson.addProperty("idTransacao", id)
        gson.addProperty("idVendaMobile", idVenda)
        gson.addProperty("vlTransacao", valorTransacao)
        gson.addProperty("numParcelas", qtParcelas)
        gson.addProperty("cdTipoTransacao", tipoTransacao)
        gson.addProperty("flStatus", statusTransacao)
        gson.addProperty("cdBandeira", codigoBandeira)
        gson.addProperty("txBandeira", descricaoBandeira)
        gson.addProperty("txCupomCliente", cupomCliente)
        gson.addProperty("txCupomReduzido", cupomReduzido)
        gson.addProperty("txCupomEstabelecimento", cupomEstabelecimento)
        gson.addProperty("txRetornoOperadora", retornoOperadora)
        gson.addProperty("dateTimeTransacao", dataTransacao)
        gson.addProperty("statusOperadora", statusOperadora)
        gson.addProperty("txMensagem", mensagem)
        gson.addProperty("txCartao", cartao)
        gson.addProperty("txNsu", nsu)
        gson.addProperty("cdNsuSitef", nsuSitef)
        gson.addProperty("txNsuAutorizadora", nsuAutorizadora)
        gson.addProperty("foiPagoLio", executadaPorLio)
        gson.addProperty("cdGestora", cdGestora)
        gson.addProperty("idIntegradoInoveBanco", idIntegradoInoveBanco)
        gson.addProperty("ticketNumberInoveBanco", ticketNumberInoveBanco)
        gson.addProperty("paymentDateInoveBanco", paymentDateInoveBanco)
        gson.addProperty("idTransacaoPontoCash", idTransacaoPontoCash)
        gson.addProperty("idUnicoTransacaoPontoCash", idUnicoTransacaoPontoCash)
        gson.addProperty("voucherCibus", voucherCibus)
        gson.addProperty("uuid", uuid.toString())
        gson.addProperty("voucherApetrus", voucherApetrus)
        gson.addProperty("transactionIdGranito", transactionIdGranito)


        // cnpjAdquirente is sent only when it is present and not empty.
        if (!cnpjAdquirente.isNullOrEmpty()) gson.addProperty("cnpjAdquirente", cnpjAdquirente)

        // flTipo is sent only for the codes listed, so types such as 3 (cash) and 8 (cashback)
        // leave it out. Code 2 is sent as "L" instead of "C" when the payment came from a digital
        // wallet.
        when (tipoTransacao) {
            in listOf(1, 99) -> gson.addProperty("flTipo", "D")
            2 -> gson.addProperty("flTipo", if (this.isCarteiraDigital) "L" else "C")
            6 -> gson.addProperty("flTipo", "N") // Crédito Loja
            7 -> gson.addProperty("flTipo", "") //PIX LOJA
            9 -> gson.addProperty("flTipo", "V") //Voucher
            10 -> gson.addProperty("flTipo", "D") // PIX OPERADORA
            12 -> gson.addProperty("flTipo", "D") // Cartão pré-datado
        }

        gson.addProperty("dsPrazo", prazo.idPrazo)

        //Um pagamento não pode ter prazo e ser a vista
        if (!(prazo.idPrazo.toInt() == 1 || prazo.idPrazo.toInt() == 11))
            // toInt() throws NumberFormatException on a non-numeric idPrazo, just like parseInt in
            // getTipoTransacao.
            gson.addProperty("numDiasPrazo", prazo.nDiasVencimento)

        gson.addProperty("codAdm", codAdm)

        // For these two prazos, the special-price percentage depends on the brand used, and the
        // prazo-wide percentage serves as the fallback.
        if (prazo.nome == "QR CODE" || prazo.nome == "IPIRANGA") {


            var percentual: BigDecimal? = null
            if (prazo.nome == "IPIRANGA") {
                // Ipiranga payment methods are matched on bandeiraNome. QR Code operators below
                // are matched on descricaoBandeira instead.
                val meioDePagamento = prazo.meiosDePagamentoIpiranga.firstOrNull { meio ->
                    meio.nome == (bandeiraNome)
                }
                percentual = meioDePagamento?.percPrecoEspec ?: prazo.percentualPrecoEspec
            } else {
                val qrCode = prazo.operadoraQrCode.firstOrNull { operadoraQrCode ->
                    operadoraQrCode.nome == (descricaoBandeira)
                }
                percentual = qrCode?.percPrecoEspec ?: prazo.percentualPrecoEspec
            }


            gson.addProperty("vlPercentPrecEspecial", percentual)
            // compareTo ignores scale, so 0.00 also counts as "no special price".
            if (percentual?.compareTo(BigDecimal.ZERO) != 0) gson.addProperty("usaPrecEspecial", true) else gson.addProperty("usaPrecEspecial", false)
        } else {
            gson.addProperty("vlPercentPrecEspecial", prazo.percentualPrecoEspec)
            // For all other prazos, both values come straight from the prazo.
            gson.addProperty("usaPrecEspecial", prazo.possuiPrecoEspecial)
        }

        // Voucher fields are sent only for cashback transactions.
        if (tipoTransacao == CTransacao.CASHBACK) {
            gson.addProperty("tipoVoucher", tipoVoucher)
            gson.addProperty("dsVoucher", dsVoucher)
        }

        return gson
    }

    override fun describeContents() = 0

    // Writes the fields in the exact order in which CREATOR reads them. prazo is written inline
    // through its own writeToParcel, and read back with Prazo.CREATOR.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeLong(idVenda)
        // BigDecimal and UUID go through writeSerializable, which keeps the scale of the
        // BigDecimal.
        writeSerializable(valorTransacao)
        writeInt(qtParcelas)
        writeInt(tipoTransacao)
        writeInt(codigoBandeira)
        writeString(descricaoBandeira)
        writeString(bandeiraNome)
        writeString(statusTransacao)
        writeString(cupomCliente)
        writeString(cupomReduzido)
        writeString(cupomEstabelecimento)
        writeString(dataTransacao)
        writeString(horaTransacaoDB)
        writeString(statusOperadora)
        writeString(mensagem)
        writeString(cartao)
        writeString(nsu)
        writeString(nsuSitef)
        writeString(nsuAutorizadora)
        writeString(cnpjAdquirente)

        writeString(retornoOperadora)
        writeString(codigoFormaPagamento)
        writeString(codigoTipoPagamento)
        writeInt(if (executadaPorLio) 1 else 0)
        writeInt(cdGestora)
        prazo.writeToParcel(this, flags)
        writeSerializable(percDescAcresc)
        writeLong(idTransacao)
        writeInt(if (funcionarioAutorizou) 1 else 0)
        writeInt(if (isCarteiraDigital) 1 else 0)
        writeString(codAdm)
        writeString(idIntegradoInoveBanco)
        writeString(ticketNumberInoveBanco)
        writeString(paymentDateInoveBanco)
        // An int flag comes before each nullable primitive so that null can be told apart from a
        // real 0.
        if (idTransacaoPontoCash == null) writeInt(0) else {
            writeInt(1)
            writeInt(idTransacaoPontoCash!!)
        }
        writeString(idUnicoTransacaoPontoCash)
        writeString(chaveIntegracaoFidelimax)
        writeString(tipoVoucher)
        writeString(dsVoucher)
        writeString(voucherCibus)
        writeSerializable(uuid)
        if (voucherCielo == null) writeInt(0) else {
            writeInt(1)
            // The enum is stored by name and rebuilt with valueOf, so renaming a CieloPaymentCode
            // constant breaks reading parcels written before the rename.
            writeString(voucherCielo!!.name)
        }
        writeString(voucherApetrus)
        // Both receipt-printing flags use the same presence flag followed by 1 or 0.
        if (imprimeComprovanteTransacao == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (imprimeComprovanteTransacao!!) 1 else 0)
        }

        if (imprimiuComprovanteTransacao == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (imprimiuComprovanteTransacao!!) 1 else 0)
        }
        writeString(transactionIdGranito)
        writeString(retornoJson)

    }

}
