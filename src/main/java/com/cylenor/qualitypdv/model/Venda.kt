/*
 * Venda models one point-of-sale sale: who sold it, its items, its payment transactions, its
 * status and a long set of optional flags and codes used by payment and loyalty integrations.
 * Payments come in through addTransacao, which appends to the shared transacoes list, adds up what
 * is paid and sets statusVenda to "C" or "P". The list helpers answer questions about how the sale
 * was paid. getJson builds the request body from this sale and from PDVApplication values.
 * writeToParcel and CREATOR.createFromParcel must read and write the same fields in the same
 * order, and PreAuth holds the two pre-authorized card amounts.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.utils.UtilsTime
import com.cylenor.qualitypdv.utils.ehMaiorIgual
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Gson writes each annotated field under its value key and also accepts the alternate key when
 * reading. createFromParcel passes arguments by position, so the constructor parameters must stay
 * in the same order as the parcel reads.
 */
data class Venda(
    @SerializedName(alternate = ["id"], value = "VMO_CD_VENDA_MOBILE")
    override var id: Long = 0,
    @SerializedName(alternate = ["idqFuncionario"], value = "VMO_CD_FUNCIONARIO")
    var cdFuncionario: Long = 0,
    @SerializedName(alternate = ["funcionarioNome"], value = "VMO_NOME_FUNCIONARIO")
    var nomeFuncionario: String = "",
    @SerializedName(alternate = ["vlVenda"], value = "VMO_VL_VENDA")
    var valorVenda: BigDecimal = BigDecimal.ZERO,
    @SerializedName(value = "vmo_ds_cliente_referencia")
    var codigoCliente: String = "00001",
    @SerializedName(alternate = ["dtVenda"], value = "VMO_DT_VENDA")
    var dataVenda: String = UtilsTime.dataAtual,
    @SerializedName(alternate = ["itens"], value = "ITENS")
    var itens: List<Item> = emptyList(),
    @SerializedName(alternate = ["transacoes"], value = "TRANSACOES")
    var transacoes: MutableList<Transacao> = mutableListOf(),
    var cdPedido: Int = 0,
    @SerializedName(alternate = ["statusVenda"], value = "flSituacao")
    var statusVenda: String = "A",
    var valorPago: BigDecimal = BigDecimal.ZERO,
    var cliente: Cliente = Cliente(),
    var prazoSelecionado: Prazo = Prazo(),
    var promissoriaJaImpressa: Boolean = false,
    var mesaRestaurante: Mesa? = null,

    @SerializedName(value = "vlDesconto")
    var vlDesconto: BigDecimal = BigDecimal.ZERO,
    var cdCentroCusto: Int? = null,
    var cdRegistro: Int? = null,
    var observacoes: String? = null,
    var isVendaMeuPosto: Boolean? = false,
    var flRps: Boolean = false,
    var flVendaAbasteceAi: Boolean = false,
    var identificacaoFidelidadePostoAki: String? = "",
    var utilizouDescontoOuResgatePostoAki: Boolean = false,
    var autVendaPostoAki: String? = null,
    var idVendaPromoflex: String? = null,
    var atendimentoJetOil: String? = null,
    var isVendaProfrotas: Boolean? = false,
    var tipoDocumentoFiscalEscolhido: String? = null,
    var tiposCartoesPermPromoAbastece: String? = null,
    var prazosPermPromocaoAbastece: String? = null,
    var possuiPromoAbasteceAutorizada: Boolean? = null,
    var utilizouDescontoPontocash: Boolean? = null,
    var voucherCibus: String? = null,
    @SerializedName(value = "idVoucher99Abastece")
    var idVoucher99Abastece: String? = null,
    var voucherGas4Us: String? = null,
    var codigoApetrus: String? = null,
    var descontoApetrus: BigDecimal? = null,
    // The card pre-authorization of a preset sale: the cart keeps it when it rebuilds the sale.
    var preAuth: PreAuth = PreAuth(),
    var isRefatoration: Boolean = false,
) : Bean, Parcelable {

    // copy is shallow: the returned Bean shares the same itens, transacoes, cliente and other
    // objects with this one.
    override fun withId(id: Long): Bean = this.copy(id = id)

    // Drops every item for which isProduto() is true and returns a new Venda; the receiver's own
    // list is left as it was.
    fun removerProdutosLista(): Venda = this.copy(itens = this.itens.filter { !it.isProduto() })

    // True as soon as one transaction has type NOTA; an empty transacoes list gives false.
    fun vendaFeitaPrazo(): Boolean{
        this.transacoes.forEach {
            if(it.tipoTransacao == CTransacao.NOTA) return true
        }
        return false
    }


    // Either a CREDITO or a DEBITO transaction counts; an empty list gives false.
    fun vendaFeitaCartao(): Boolean{
        this.transacoes.forEach {
            if(it.tipoTransacao == CTransacao.CREDITO || it.tipoTransacao == CTransacao.DEBITO) return true
        }
        return false
    }



    // Picks the first preset item whose getCdAbastecimento() is 0. Kotlin's first throws
    // NoSuchElementException if no item matches, so callers need a pending preset in itens.
    fun getPresetItem(): Item {
        return itens.first {
            it.getCdAbastecimento() == 0L && it.isPreset()
        }
    }


    // The paid total is rebuilt from every earlier transaction on each call, not taken from
    // valorPago, so it stays consistent with the list even if valorPago was stale.
    fun addTransacao(transacao: Transacao): Venda {
        var valorPagoAnteriormente = BigDecimal("0.00")
        transacoes.forEach{
            valorPagoAnteriormente += it.getVlSemAcresDescPrecoEspecial(this.valorVenda)
        }

        val valorAPagar = valorPagoAnteriormente.add(transacao.getVlSemAcresDescPrecoEspecial(this.valorVenda))

        // The new transaction is appended only after the total is computed, so it is not counted
        // twice. This mutates the list in place, so the receiver and the returned copy both see
        // it.
        transacoes.add(transacao)
        // valorVenda is floored to two decimals before the comparison. For example, 10.999 becomes
        // 10.99, so a paid total of 10.99 makes the status "C" if ehMaiorIgual holds, and anything
        // less leaves it "P".
        val statusNovo = if (valorAPagar.ehMaiorIgual(valorVenda.setScale(2, BigDecimal.ROUND_FLOOR))) "C" else "P"

        // valorPago becomes the total including the new transaction. With 20.00 paid before, a new
        // 30.00 makes it 50.00.
        return this.copy(transacoes = transacoes, statusVenda = statusNovo, valorPago = valorAPagar)
    }

    // Unlike addTransacao, this sums the raw valorTransacao, and it counts only DINHEIRO
    // transactions; with none it returns 0.00.
    fun getValPagtosDinheiro(): BigDecimal {
        var totalPagamentosDinheiro = BigDecimal("0.00")

        transacoes.forEach {
            if (it.tipoTransacao == CTransacao.DINHEIRO) {
                totalPagamentosDinheiro += it.valorTransacao
            }
        }

        return totalPagamentosDinheiro
    }


    // The employee and PDV codes come from PDVApplication, not from cdFuncionario on this sale,
    // and the client reference is cliente.codigo rather than codigoCliente.
    @Throws(JSONException::class)
    fun getJson(): JSONObject {
        val reqObj = JSONObject()
        // O prazo "000" não é enviado
        if (prazoSelecionado.idPrazo != "000") {
            reqObj.put("VMO_CD_PRAZO", prazoSelecionado.idPrazo)
        }
        // Items go through Gson, so the keys in the array follow Item's own serialization
        // annotations.
        reqObj.put("ITENS", getItensJsonArray())
        reqObj.put("VMO_CD_FUNCIONARIO", PDVApplication.cdFuncionario)
        reqObj.put("VMO_VL_VENDA", valorVenda)
        reqObj.put("VMO_CD_PDV", PDVApplication.pdv)
        reqObj.put("VMO_DS_CLIENTE_REFERENCIA", cliente.codigo)
        return reqObj
    }

    @Throws(JSONException::class)
    private fun getItensJsonArray(): JSONArray {
        // Gson yields a JSON array string that is parsed back into an org.json JSONArray so it can
        // be nested in reqObj.
        val json = Gson().toJson(itens)
        return JSONArray(json)
    }

    fun promocaoAbastecePermitePagamento(idqPrazo: Int?): Boolean {
        // A comma-separated list such as "3,7" becomes [3, 7]. Blank entries are skipped, so an
        // empty string gives an empty list. Any other non-numeric entry makes toInt throw.
        val prazosPermitidos = prazosPermPromocaoAbastece?.split(",")?.filter { x -> x.isNotBlank() }?.map { x -> x.toInt() }
        // A missing, empty or blank list, or a null idqPrazo, all allow payment. With "3,7", prazo
        // 7 is allowed and 5 is refused.
        return prazosPermitidos == null || prazosPermitidos.isEmpty() || idqPrazo == null || (idqPrazo in prazosPermitidos)
    }

    fun promocaoAbastecePermiteTipoCartao(tipoCartao: String?): Boolean {
        // Entries are compared exactly, without trimming. "A,B" contains "B", but "A, B" yields "
        // B", which does not match "B".
        val tiposCartaoPermitidos = tiposCartoesPermPromoAbastece?.split(",")?.filter { x -> x.isNotBlank() }
        // Any null or empty side allows the card type, the same way as for prazos.
        return tiposCartaoPermitidos == null || tiposCartaoPermitidos.isEmpty() || tipoCartao == null || (tipoCartao in tiposCartaoPermitidos)
    }

    fun possuiVoucherCibus(): Boolean {
        var possuiVoucherCibus = false

        transacoes.forEach {
            if (!it.voucherCibus.isNullOrEmpty()) {
                possuiVoucherCibus = true
                // return@forEach only ends this lambda call and the loop goes on, but the flag is
                // never reset, so one voucher is enough to make the result true.
                return@forEach
            }
        }
        return possuiVoucherCibus
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable Int or Boolean is written as a 1/0 presence marker followed by the value only
    // when present. Lists are written as a count followed by each element. createFromParcel reads
    // these back in exactly this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(cdFuncionario)
        dest.writeString(nomeFuncionario)
        // BigDecimal values travel as Serializable and are cast back on read.
        dest.writeSerializable(valorVenda)
        dest.writeString(codigoCliente)
        dest.writeString(dataVenda)

        dest.writeInt(itens.size)
        itens.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(transacoes.size)
        transacoes.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(cdPedido)
        dest.writeString(statusVenda)
        dest.writeSerializable(valorPago)
        // Cliente is written as Serializable, and createFromParcel casts it back to Cliente.
        dest.writeSerializable(cliente)
        prazoSelecionado.writeToParcel(dest, flags)
        dest.writeInt(if (promissoriaJaImpressa) 1 else 0)
        if (mesaRestaurante == null) dest.writeInt(0) else {
            dest.writeInt(1)
            mesaRestaurante!!.writeToParcel(dest, flags)
        }
        dest.writeSerializable(vlDesconto)
        if (cdCentroCusto == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(cdCentroCusto!!)
        }
        if (cdRegistro == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(cdRegistro!!)
        }
        dest.writeString(observacoes)
        if (isVendaMeuPosto == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isVendaMeuPosto!!) 1 else 0)
        }
        dest.writeInt(if (flRps) 1 else 0)
        dest.writeInt(if (flVendaAbasteceAi) 1 else 0)
        dest.writeString(identificacaoFidelidadePostoAki)
        dest.writeInt(if (utilizouDescontoOuResgatePostoAki) 1 else 0)
        dest.writeString(autVendaPostoAki)
        dest.writeString(idVendaPromoflex)
        dest.writeString(atendimentoJetOil)
        if (isVendaProfrotas == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isVendaProfrotas!!) 1 else 0)
        }
        dest.writeString(tipoDocumentoFiscalEscolhido)
        dest.writeString(tiposCartoesPermPromoAbastece)
        dest.writeString(prazosPermPromocaoAbastece)
        if (possuiPromoAbasteceAutorizada == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (possuiPromoAbasteceAutorizada!!) 1 else 0)
        }
        if (utilizouDescontoPontocash == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (utilizouDescontoPontocash!!) 1 else 0)
        }
        dest.writeString(voucherCibus)
        dest.writeString(idVoucher99Abastece)
        dest.writeString(voucherGas4Us)
        dest.writeString(codigoApetrus)
        dest.writeSerializable(descontoApetrus)
        // Only the two PreAuth amounts are written, card value first and then cash back, and
        // PreAuth is rebuilt from them in that order.
        dest.writeSerializable(preAuth.valorTransCartao)
        dest.writeSerializable(preAuth.cashBack)
        dest.writeInt(if (isRefatoration) 1 else 0)
    }


    // Naming the companion CREATOR exposes it as the static CREATOR field that Android's
    // Parcelable lookup expects.
    companion object CREATOR : Parcelable.Creator<Venda> {

        /**
         * Non-null String fields use !!, which throws if the parcel holds a null string at that
         * position. Items and transactions are read into fresh ArrayLists, so transacoes is
         * mutable again for addTransacao.
         */
        override fun createFromParcel(src: Parcel) = Venda(
            src.readLong(),
            src.readLong(),
            src.readString()!!,
            src.readSerializable() as BigDecimal,
            src.readString()!!,
            src.readString()!!,
            ArrayList<Item>().apply { repeat(src.readInt()) {add(Item.CREATOR.createFromParcel(src))}},
            ArrayList<Transacao>().apply { repeat(src.readInt()) {add(Transacao.CREATOR.createFromParcel(src))}},
            src.readInt(),
            src.readString()!!,
            src.readSerializable() as BigDecimal,
            src.readSerializable() as Cliente,
            Prazo.CREATOR.createFromParcel(src),
            src.readInt() != 0,
            if(src.readInt()==0){null} else {Mesa.CREATOR.createFromParcel(src)},
            src.readSerializable() as BigDecimal,
            if(src.readInt()== 0){null} else {src.readInt()},
            if(src.readInt()== 0){null} else {src.readInt()},
            src.readString(),
            if(src.readInt()== 0){null} else {src.readInt() != 0},
            src.readInt() != 0,
            src.readInt() != 0,
            src.readString(),
            src.readInt() != 0,
            src.readString(),
            src.readString(),
            src.readString(),
            if(src.readInt()== 0){null} else {src.readInt() != 0},
            src.readString(),
            src.readString(),
            src.readString(),
            if(src.readInt()==0)null else src.readInt() != 0,
            if(src.readInt()== 0) null else src.readInt() != 0,
            src.readString(),
            src.readString(),
            src.readString(),
            src.readString(),
            src.readSerializable() as BigDecimal?,
            PreAuth(src.readSerializable() as BigDecimal, src.readSerializable() as BigDecimal),
            src.readInt() != 0,
        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<Venda>(size)
    }

}

/** The amounts that the card pre-authorized for a preset: the card value and the cash back within it. */
data class PreAuth(
    var valorTransCartao: BigDecimal = BigDecimal.ZERO,
    var cashBack: BigDecimal = BigDecimal.ZERO
)
