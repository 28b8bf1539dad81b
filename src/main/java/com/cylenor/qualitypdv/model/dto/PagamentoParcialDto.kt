/*
 * Carries one partial payment, a type string and a BigDecimal amount, through an Android Parcel so
 * it can pass between components.
 */
package com.cylenor.qualitypdv.model.dto

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class PagamentoParcialDto(val tipoPagamento: String, val valor: BigDecimal) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tipoPagamento)
        parcel.writeSerializable(valor)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PagamentoParcialDto> {
        /**
         * Reads values in the same order writeToParcel writes them; the non-null assertions throw
         * if either was written as null.
         */
        override fun createFromParcel(parcel: Parcel) = PagamentoParcialDto(
            parcel.readString()!!,
            parcel.readSerializable()!! as BigDecimal
        )

        override fun newArray(size: Int) = arrayOfNulls<PagamentoParcialDto>(size)
    }
}
