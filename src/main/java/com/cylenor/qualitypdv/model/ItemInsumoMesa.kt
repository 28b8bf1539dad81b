/*
 * Holds one input line for a table's restaurant item, mapped from JSON by Gson and passed between
 * Android components as Serializable or Parcelable. Its parcel layout is five fixed values in
 * declaration order, written by writeToParcel and read back in that same order by CREATOR.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ItemInsumoMesa(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("cd_mesa")
    var codigoMesa: Int = 0,

    @SerializedName("cod_produto")
    var codigoProduto: String = "",

    @SerializedName("vl_quantidade")
    var quantidade: Int = 0,

    @SerializedName("cd_restaurante_item")
    var codigoItemRestaurante: Int = 0
) : Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(codigoMesa)
        // codigoProduto is non-null, so a string is always written here, and the readString()!! in
        // createFromParcel depends on that.
        dest.writeString(codigoProduto)
        dest.writeInt(quantidade)
        dest.writeInt(codigoItemRestaurante)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemInsumoMesa> {
        override fun createFromParcel(parcel: Parcel): ItemInsumoMesa =
            ItemInsumoMesa(
                id                    = parcel.readInt(),
                codigoMesa            = parcel.readInt(),
                codigoProduto         = parcel.readString()!!,
                quantidade            = parcel.readInt(),
                codigoItemRestaurante = parcel.readInt()
            )

        override fun newArray(size: Int): Array<ItemInsumoMesa?> =
            arrayOfNulls(size)
    }
}
