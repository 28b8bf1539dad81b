/*
 * Represents one dispensing record: volume, unit prices, totals, attendant, card and bonus flags.
 * Gson maps it from JSON, using each @SerializedName key or, where a field has none, the Kotlin
 * property name. It also moves between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, because the parcel
 * carries no field names. The helper methods only read fields and return flags or a product,
 * treating null and empty values as absent.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class Abastecimento(
    @SerializedName("controle")
    var cd: Long = 0L,
    @SerializedName("bicoCodigo")
    var codigoBico: Long = 0L,
    @SerializedName("produtoIdq")
    var codigoProduto: Long = 0L,
    @SerializedName("produtoCodpro")
    var proReferencia: String = "",
    @SerializedName("produtoNompro")
    var produto: String = "",
    @SerializedName("volumeAbst")
    var volume: BigDecimal = BigDecimal.ZERO,
    @SerializedName("valorArredondadoTruncado")
    var valor: BigDecimal = BigDecimal.ZERO,
    @SerializedName("valorAbastecimento")
    var total: BigDecimal = BigDecimal.ZERO,
    @SerializedName("horaAbst")
    var horario: String = "",
    @SerializedName("funcionarioNome")
    var funcionario: String = "",
    @SerializedName("produtoVlPadrao")
    var precoPadrao: BigDecimal = BigDecimal.ZERO,
    @SerializedName("precoUnitario")
    var precoUnitario: BigDecimal = BigDecimal.ZERO,
    @SerializedName("produtoPerdesconto")
    var perdeDesconto: BigDecimal = BigDecimal.ZERO,
    @SerializedName("produtoDesconto")
    var desconto: String = "N",
    @SerializedName("produtoPrecoMinimo")
    var precoMinimo: BigDecimal = BigDecimal.ZERO,
    var preco: BigDecimal = BigDecimal.ZERO,
    @SerializedName("precoAbtCadastro")
    var precoPorLitro: BigDecimal = BigDecimal.ZERO,
    var codigoCartaoPreco: String? = null,
    @SerializedName("cartaoAfericao")
    var cartaoAfericao: String? = null,
    var cardSelected: Boolean = false,
    var dsVoucherFideliCash: String? = null,
    var descontoFideliCash: BigDecimal? = null,
    @SerializedName("abastPrePago")
    var abastPrePago: Boolean? = null,
    var permitePontuarCrmBonus: Boolean? = false,
    var permiteResgatarCrmBonus: Boolean? = false,
    var bloqueadoPorTempo: Boolean = false
) : Parcelable, Serializable {
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Abastecimento> = object : Parcelable.Creator<Abastecimento> {
            // Constructor arguments are positional, so each read must match the type and position
            // of the matching write in writeToParcel. Reordering either side silently shifts every
            // later field or fails a cast.
            override fun createFromParcel(source: Parcel): Abastecimento = source.run {
                // readString()!! is safe here only because writeToParcel writes non-null Strings
                // for these fields. For the three nullable Booleans, the presence flag is read
                // first, and a second readInt runs only when the flag is non-zero.
                Abastecimento(
                    readLong(),
                    readLong(),
                    readLong(),
                    readString()!!,
                    readString()!!,
                    readSerializable() as BigDecimal,
                    readSerializable() as BigDecimal,
                    readSerializable() as BigDecimal,
                    readString()!!,
                    readString()!!,
                    readSerializable() as BigDecimal,
                    readSerializable() as BigDecimal,
                    readSerializable() as BigDecimal,
                    readString()!!,
                    readSerializable() as BigDecimal,
                    readSerializable() as BigDecimal,
                    readSerializable() as BigDecimal,
                    readString(),
                    readString(),
                    readInt() != 0,
                    readString(),
                    readSerializable() as BigDecimal?,
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    readInt() != 0
                )
            }
    
            // Returns nullable slots, as Parcelable.Creator requires, so callers fill them before
            // use.
            override fun newArray(size: Int): Array<Abastecimento?> = arrayOfNulls(size)
        }
    }
    
    // Needs both a non-empty voucher and a strictly positive discount. A null discount counts as
    // zero, so a voucher with a null or 0 discount returns false.
    fun possuiDescontoFidelicash(): Boolean {
        return !dsVoucherFideliCash.isNullOrEmpty() && (descontoFideliCash ?: BigDecimal.ZERO) > BigDecimal.ZERO
    }
    
    // Null and an empty string both count as no price-change card.
    fun abastecimentoTemCartaoTrocaPreco(): Boolean {
        return !codigoCartaoPreco.isNullOrEmpty()
    }
    
    // BigDecimal.multiply sums the operands' scales: precoMinimo 5.50 × volume 20.000 gives
    // 110.00000 (scale 5), with no rounding applied.
    fun valorTotalMinimo(): BigDecimal {
        return precoMinimo.multiply(volume)
    }
    
    // Null and an empty string both count as no calibration card.
    fun temCartaoAfericao(): Boolean {
        return !cartaoAfericao.isNullOrEmpty()
    }
    
    override fun describeContents(): Int = 0
    
    // The write order here defines the wire layout that createFromParcel reads back; flag is not
    // used.
    override fun writeToParcel(writeParcel: Parcel, flag: Int) {
        writeParcel.writeLong(cd)
        writeParcel.writeLong(codigoBico)
        writeParcel.writeLong(codigoProduto)
        writeParcel.writeString(proReferencia)
        writeParcel.writeString(produto)
        writeParcel.writeSerializable(volume)
        writeParcel.writeSerializable(valor)
        writeParcel.writeSerializable(total)
        writeParcel.writeString(horario)
        writeParcel.writeString(funcionario)
        writeParcel.writeSerializable(precoPadrao)
        writeParcel.writeSerializable(precoUnitario)
        writeParcel.writeSerializable(perdeDesconto)
        writeParcel.writeString(desconto)
        writeParcel.writeSerializable(precoMinimo)
        writeParcel.writeSerializable(preco)
        writeParcel.writeSerializable(precoPorLitro)
        writeParcel.writeString(codigoCartaoPreco)
        writeParcel.writeString(cartaoAfericao)
        // Non-nullable Boolean stored as 1/0, with no presence flag.
        writeParcel.writeInt(if (this.cardSelected) 1 else 0)
        writeParcel.writeString(dsVoucherFideliCash)
        // May be null; writeSerializable accepts null, and the reader's cast to BigDecimal?
        // restores it.
        writeParcel.writeSerializable(descontoFideliCash)
        // Nullable booleans: a presence flag (0 = null) followed by the value when present
        if (abastPrePago == null) {
            writeParcel.writeInt(0)
        } else {
            writeParcel.writeInt(1)
            writeParcel.writeInt(if (abastPrePago!!) 1 else 0)
        }
        if (permitePontuarCrmBonus == null) {
            writeParcel.writeInt(0)
        } else {
            writeParcel.writeInt(1)
            writeParcel.writeInt(if (permitePontuarCrmBonus!!) 1 else 0)
        }
        if (permiteResgatarCrmBonus == null) {
            writeParcel.writeInt(0)
        } else {
            writeParcel.writeInt(1)
            writeParcel.writeInt(if (permiteResgatarCrmBonus!!) 1 else 0)
        }
        // Non-nullable, so it is written as a single 1/0 int, matching the last readInt in
        // createFromParcel.
        writeParcel.writeInt(if (bloqueadoPorTempo) 1 else 0)
    }
}
