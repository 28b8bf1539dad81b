/*
 * Holds one restaurant table's state (waiter, status, open and close times, totals, lock flag and
 * items), mapped to JSON keys by Gson annotations and passed between Android components as a
 * Parcelable. writeToParcel writes values in constructor order, and Creator.createFromParcel reads
 * them back by position into the constructor. Adding, removing or reordering a property therefore
 * needs the same change in all three places. Nullable Ints and the item list are preceded by a
 * presence flag, while Strings rely on the parcel's own null handling.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Mesa(
    @SerializedName("id")
    public var id: Int = 0,

    @SerializedName("mesa")
    public var cdMesa: Int = 0,

    @SerializedName("cd_funcionario")
    public var codigoGarcom: String = "",

    @SerializedName("status")
    public var situacaoMesa: String = "A",

    @SerializedName("data_hora_abertura")
    public var dataHoraAbertura: String? = null,

    @SerializedName("data_hora_fechamento")
    var dataHoraFech: String? = null,

    public var dataAbertura: String? = null,

    public var horaAbertura : String? = null ,

    @SerializedName("cupom")
     var cupom : String = "",

    @SerializedName("valor_total")
    public var valorTotal: BigDecimal = BigDecimal.ZERO,

    @SerializedName("total_comissao")
    public var totalComissao: BigDecimal = BigDecimal.ZERO,

    @SerializedName("valor_itens")
    var valorItens: BigDecimal = BigDecimal.ZERO,

    public var valorCouvert: BigDecimal = BigDecimal.ZERO,

    @SerializedName("coo_conferencia")
    public var cooConferencia : String = "",

    @SerializedName("fechamento_parcial")
    public var fechamentoParcial  : String = "",

    @SerializedName("travado")
    var travado: String = "",

    @SerializedName("numero_pessoas")
    public var numPessoas  : Int = 0,

    @SerializedName("idecf_coo_conferencia")
    public var idecfCooConferencia  : Int = 0,

    @SerializedName("md5")
    public var md5  : String = "",

    @SerializedName("cer")
    public var cer  : String = "",

    var numeroItens : Int? = 0,

    var codigoIdentificador : Int? = 0,

    @SerializedName("observacoes")
    var observacoes : String? = "",

    @SerializedName("itens")
    var itens: List<ItemRestaurante>? = ArrayList(),

    public var funcionarioNome : String = "",

    @SerializedName("referenciaMesa")
    var referenciaMesa: String? = null

): Parcelable {
    // Only the exact value "S" counts as locked; the default empty string, "N" or any other value
    // gives false.
    fun isMesaTravada(): Boolean {
        return travado == "S"
    }

    // Sets the flag to "N", which isMesaTravada then reports as unlocked.
    fun liberaMesa() {
        travado = "N"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(cdMesa)
        parcel.writeString(codigoGarcom)
        parcel.writeString(situacaoMesa)
        parcel.writeString(dataHoraAbertura)
        parcel.writeString(dataHoraFech)
        parcel.writeString(dataAbertura)
        parcel.writeString(horaAbertura)
        parcel.writeString(cupom)
        // The four BigDecimal totals go through Java serialization and are cast back to BigDecimal
        // in the same order on read.
        parcel.writeSerializable(valorTotal)
        parcel.writeSerializable(totalComissao)
        parcel.writeSerializable(valorItens)
        parcel.writeSerializable(valorCouvert)
        parcel.writeString(cooConferencia)
        parcel.writeString(fechamentoParcial)
        parcel.writeString(travado)
        parcel.writeInt(numPessoas)
        parcel.writeInt(idecfCooConferencia)
        parcel.writeString(md5)
        parcel.writeString(cer)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        parcel.writeInt(numeroItens?.let { 1 } ?: 0)
        numeroItens?.let { parcel.writeInt(it) }
        parcel.writeInt(codigoIdentificador?.let { 1 } ?: 0)
        codigoIdentificador?.let { parcel.writeInt(it) }
        parcel.writeString(observacoes)
        parcel.writeInt(itens?.let { 1 } ?: 0)
        // The flag is followed by the size and then each item's own parcel form. For example, two
        // items write 1, 2, item one, item two, while a null list writes only 0. An empty list
        // writes 1, 0 and comes back empty rather than null.
        itens?.let { list ->
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(funcionarioNome)
        parcel.writeString(referenciaMesa)
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Mesa> {
        override fun createFromParcel(parcel: Parcel): Mesa {
            return Mesa(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readInt().let {
                    // A zero flag yields null without reading further, so the size is consumed
                    // only when the writer emitted one.
                    if (it == 0) null else parcel.readInt().let { size ->
                        ArrayList<ItemRestaurante>(size).apply {
                            for (i in 0 until size) {
                                // Each item must read back exactly what
                                // ItemRestaurante.writeToParcel wrote, or every later field in the
                                // parcel shifts.
                                add(ItemRestaurante.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Mesa?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Mesa> = Creator()
    }
}
