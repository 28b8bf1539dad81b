/*
 * Models a payment term for a sale and builds the one used at checkout. Records come from JSON
 * through Gson's field keys and travel between Android components in a hand-written Parcel layout.
 * Credit, debit and card flags are derived from nome, tipoPagamento and tipoPrazo. montarPrazo
 * builds the fixed forms locally and looks any other form up in the client's list. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import kotlinx.parcelize.parcelableCreator
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson can use, and
 * fields whose keys are missing from the JSON keep these defaults; the last five fields have no
 * annotation and are matched by their own names.
 */
data class Prazo(

    @SerializedName("CODPRA")
    var idPrazo: String = "000",

    @SerializedName("IDQ")
    var idqPrazo: Int? = 0,

    @SerializedName("NOMPRA")
    var nome: String = "",

    @SerializedName("VALOR")
    var valor: BigDecimal = BigDecimal.ZERO,

    @SerializedName("PRECO_ESPECIAL")
    var possuiPrecoEspecial: Boolean = false,

    @SerializedName("ITENS")
    var operadoraQrCode: List<OperadoraQrCode> = listOf(),

    @SerializedName("ITENS_IPIRANGA")
    var meiosDePagamentoIpiranga: List<OperadoraQrCode> = listOf(),

    @SerializedName("PER_PRECO_ESPECIAL")
    var percentualPrecoEspec: BigDecimal = BigDecimal.ZERO,

    @SerializedName("TIPO_PRAZO")
    var tipoPrazo: String? = "",

    @SerializedName("TIPO_PAGAMENTO")
    var tipoPagamento: String? = "",

    val idVenda: Long = 0,
    val idTransacao: Long = 0,
    val nDiasVencimento: Int = 0,
    val valorTotal: BigDecimal = BigDecimal.ZERO,
    val valorParcialVenda: BigDecimal = BigDecimal.ZERO
) : Parcelable {


    /**
     * Either rule is enough: nome "TEF CREDITO" with tipoPagamento null is still credit.
     */
    val isCredito: Boolean
        get() = nome == "CREDITO" || nome == "TEF CREDITO" || this.tipoPagamento == "C"

    val isDebito: Boolean
        get() = nome == "DEBITO" || nome == "TEF DEBITO" || this.tipoPagamento == "D"

    /**
     * Depends only on tipoPrazo, so the card Prazo built by montaPrazCartao is a card but neither
     * credit nor debit, since its nome is "CARTAO" and tipoPagamento is null.
     */
    val isCartao: Boolean
        get() = this.tipoPrazo == "CARTAO"

    /**
     * Returns a shallow copy and leaves this instance unchanged, so the two share their lists.
     */
    fun atualizaValorTotal(valorNovo: BigDecimal): Prazo {
        return this.copy(valorTotal = valorNovo)
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
     * mirrored in the other.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { if (it != 0) parcel.readInt() else null },
        parcel.readString()!!,
        parcel.readSerializable() as BigDecimal,
        parcel.readInt() != 0,
        mutableListOf<OperadoraQrCode>().apply {
            // Reads a count first, then that many OperadoraQrCode records, matching the size
            // written before the list.
            repeat(parcel.readInt()) { add(parcelableCreator<OperadoraQrCode>().createFromParcel(parcel)) }
        },
        mutableListOf<OperadoraQrCode>().apply {
            repeat(parcel.readInt()) { add(parcelableCreator<OperadoraQrCode>().createFromParcel(parcel)) }
        },
        parcel.readSerializable() as BigDecimal,
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal
    )

    companion object {
        // Android looks up CREATOR as a static field, which @JvmField exposes.
        @JvmField
        val CREATOR: Parcelable.Creator<Prazo> = object : Parcelable.Creator<Prazo> {
            override fun createFromParcel(source: Parcel): Prazo = Prazo(source)
            override fun newArray(size: Int): Array<Prazo?> = arrayOfNulls(size)
        }

        fun fromJson(json: JSONObject): Prazo {
            return Gson().fromJson(json.toString(), Prazo::class.java)
        }

        // Keeps array order; an empty array yields an empty list.
        fun listFromJsonArray(array: JSONArray): List<Prazo> {
            val prazosList: MutableList<Prazo> = ArrayList()
            for (i in 0 until array.length()) {
                val prazo: Prazo = fromJson(array.getJSONObject(i))
                prazosList.add(prazo)
            }
            return prazosList
        }
    }

    /**
     * True when idPrazo is one of two fixed codes or nome is "QR CODE" or "PROMOFLEX".
     */
    fun exibirNome(): Boolean {
        return this.idPrazo == "4657983" || this.idPrazo == "21072022" ||
                this.nome == "QR CODE" ||
                this.nome == "PROMOFLEX"
    }

    /**
     * False only for "POSTO AKI" and "PROMOFLEX"; any other name, including "", gives true.
     */
    fun informaValorPagamento(): Boolean {
        return this.nome != "POSTO AKI" && this.nome != "PROMOFLEX"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(idPrazo)
        // A presence flag precedes the value: idqPrazo 5 writes 1 then 5, while null writes only
        // 0, and the constructor reads the value only when the flag is non-zero.
        writeInt(idqPrazo?.let { 1 } ?: 0)
        idqPrazo?.let { writeInt(it) }
        writeString(nome)
        writeSerializable(valor)
        writeInt(if (possuiPrecoEspecial) 1 else 0)
        writeInt(operadoraQrCode.size)
        operadoraQrCode.forEach {
            it.writeToParcel(this, flags)
        }
        writeInt(meiosDePagamentoIpiranga.size)
        meiosDePagamentoIpiranga.forEach {
            it.writeToParcel(this, flags)
        }
        writeSerializable(percentualPrecoEspec)
        writeString(tipoPrazo)
        writeString(tipoPagamento)
        writeLong(idVenda)
        writeLong(idTransacao)
        writeInt(nDiasVencimento)
        writeSerializable(valorTotal)
        writeSerializable(valorParcialVenda)
    }
}

/**
 * "CREDITO", "CARTAO" and "DEBITO" all yield the same card Prazo with code "011". A name that is
 * neither fixed nor in cliente.listaPrazos returns null.
 */
fun montarPrazo( formaEscolhida: String, valor: BigDecimal, valorTotal: BigDecimal, cliente: Cliente): Prazo?{
    when (formaEscolhida) {
        "CASHBACK" -> {
            return montaPrazCashback(valor, valorTotal)
        }
        "DINHEIRO" -> {
            return montaPrazDinheiro(valor, valorTotal)
        }
        "CREDITO" -> {
            return montaPrazCartao(valor, valorTotal)
        }
        "CARTAO" -> {
            return montaPrazCartao(valor, valorTotal)
        }
        "DEBITO" -> {
            return montaPrazCartao(valor, valorTotal)
        }
        else -> {
            val prazo = cliente.listaPrazos.firstOrNull { it.nome == formaEscolhida }
            // A matched entry takes the sale total and, like the fixed forms above, the chosen
            // amount.
            return prazo?.atualizaValorTotal(valorTotal)?.copy(valor = valor)
        }
    }
}

private fun montaPrazDinheiro(valor: BigDecimal, valorTotal: BigDecimal): Prazo{
    // Arguments follow constructor order. "DINHEIRO" and "CASHBACK" share code "001" but differ in
    // tipoPrazo, which is null for cashback. idqPrazo and tipoPagamento are null, and the ids and
    // valorParcialVenda are zero.
    return Prazo("001", null, "DINHEIRO", valor, false, listOf(), listOf(), BigDecimal.ZERO,"DINHEIRO", null,0,0, 0,  valorTotal, BigDecimal.ZERO)
}
private fun montaPrazCashback(valor: BigDecimal, valorTotal: BigDecimal): Prazo{
    return Prazo("001", null, "CASHBACK", valor, false, listOf(), listOf(), BigDecimal.ZERO, null, null,0,0, 0,  valorTotal, BigDecimal.ZERO)
}
private fun montaPrazCartao(valor: BigDecimal, valorTotal: BigDecimal): Prazo{
    return Prazo("011", null, "CARTAO", valor, false,  listOf(), listOf(), BigDecimal.ZERO, "CARTAO", null,0,0, 0,  valorTotal, BigDecimal.ZERO)
}
