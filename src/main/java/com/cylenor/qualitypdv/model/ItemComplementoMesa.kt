/*
 * Holds one complement entry for a table's restaurant item, mapped from JSON keys by Gson and
 * passed between Android components as Serializable or Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, so any field added or
 * reordered needs both changed together.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

data class ItemComplementoMesa(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("cd_mesa")
    var codigoMesa: Int = 0,

    @SerializedName("cd_complemento")
    var codigoComplemento: Int? = null,

    @SerializedName("vl_quantidade")
    var quantidade: BigDecimal = BigDecimal.ZERO,

    @SerializedName("cd_restaurante_item")
    var codigoItemRestaurante: Int = 0,

    var isInsumo: Boolean = false,

    @SerializedName("cod_produto")
    var codPro: String? = null,

    @SerializedName("valor")
    var valorComplemento: BigDecimal = BigDecimal.ZERO,

    var isGratuito: Boolean? = false
) : Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(codigoMesa)

        // Nullable values are written as a presence flag followed by the value
        codigoComplemento?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        // BigDecimal values go through writeSerializable, and createFromParcel casts them back to
        // BigDecimal.
        dest.writeSerializable(quantidade)
        dest.writeInt(codigoItemRestaurante)
        dest.writeInt(if (isInsumo) 1 else 0)
        dest.writeString(codPro)
        dest.writeSerializable(valorComplemento)

        // Worked layout: true writes 1,1; false writes 1,0; null writes only 0.
        isGratuito?.also {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemComplementoMesa> {
        /**
         * Reads in writeToParcel order; for each nullable field the value int is read only after a
         * nonzero flag, which keeps every later read aligned.
         */
        override fun createFromParcel(parcel: Parcel): ItemComplementoMesa =
            ItemComplementoMesa(
                id                    = parcel.readInt(),
                codigoMesa            = parcel.readInt(),
                codigoComplemento     = if (parcel.readInt() == 0) null else parcel.readInt(),
                quantidade            = parcel.readSerializable() as BigDecimal,
                codigoItemRestaurante = parcel.readInt(),
                isInsumo              = parcel.readInt() != 0,
                codPro                = parcel.readString(),
                valorComplemento      = parcel.readSerializable() as BigDecimal,
                isGratuito            = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<ItemComplementoMesa?> =
            arrayOfNulls(size)
    }
}
