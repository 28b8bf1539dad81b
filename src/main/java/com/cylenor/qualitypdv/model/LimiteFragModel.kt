/*
 * Holds a fuel purchase's limit check: valid money and litre limits, the refuelled volume, the
 * transaction value, the linked Transacao, and flags saying whether each limit is registered. It
 * can move between components through Java serialization or through an Android Parcel. The Parcel
 * path depends on writeToParcel and Creator.createFromParcel handling fields in the same order.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.math.BigDecimal

data class LimiteFragModel(
    var limiteValido: BigDecimal = BigDecimal.ZERO,
    var limiteLitroValido: BigDecimal = BigDecimal.ZERO,
    var volumeAbastecimento: BigDecimal = BigDecimal.ZERO,
    var valorTransacao: BigDecimal = BigDecimal.ZERO,
    var transacao: Transacao,
    var temLimiteCadastrado: Boolean = false,
    var temLimiteLitroCadastrado: Boolean = false
) : Serializable, Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LimiteFragModel> = Creator()
    }

    class Creator : Parcelable.Creator<LimiteFragModel> {
        override fun createFromParcel(parcel: Parcel): LimiteFragModel {
            // Reads fields in exactly the order writeToParcel writes them: four BigDecimals, the
            // nested Transacao, then two ints. Changing the order on either side assigns values to
            // the wrong fields.
            return LimiteFragModel(
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                Transacao.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LimiteFragModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeSerializable(limiteValido)
            writeSerializable(limiteLitroValido)
            writeSerializable(volumeAbastecimento)
            writeSerializable(valorTransacao)
            // Transacao writes its fields straight into this parcel, so the reader takes them from
            // the same position through Transacao.CREATOR.
            transacao.writeToParcel(parcel, flags)
            // Booleans are stored as 1 or 0, and the reader treats any non-zero int as true.
            writeInt(if (temLimiteCadastrado) 1 else 0)
            writeInt(if (temLimiteLitroCadastrado) 1 else 0)
        }
    }
}
