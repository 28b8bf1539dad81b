/*
 * Holds payment QR code data that Gson fills from JSON and that Android passes between components
 * as a Parcelable. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them. The nested OperadoraQrCode is written inline and read back through its parcelize
 * creator.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class QrCodeModel(
        @SerializedName("id")
        var id : String = "",
        @SerializedName("payment_id")
        var paymentId : String = "",
        @SerializedName("base64")
        var base64: String = "",
        @SerializedName("url")
        var url: String = "",
        @SerializedName("status")
        var statusPgt : String = "",
        @SerializedName("comprovante")
        var comprovante  : String = "",
        var comprovanteCliente  : String = "",
        @SerializedName("referenciaExterna")
        var refExterna  : String = "",
        @SerializedName("transfId")
        var transfId  : String = "",
        @SerializedName("canal")
        var canal  : Int? = null,
        var operadoraQrCode  : OperadoraQrCode = OperadoraQrCode(),
        var qbToken  : String = "",
        var qbRefreshToken  : String = "",
        var codigoAlternativo : String = "",
        var tempoExpiracao : Int = 0,
        var messagemError : String? = null
):
        Parcelable {
    /**
     * Null strings come back as "", except messagemError, which keeps null; adding or moving a
     * field here without the same change in writeToParcel shifts every later read.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            // canal is preceded by a presence flag
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcelableCreator<OperadoraQrCode>().createFromParcel(parcel),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(paymentId)
        parcel.writeString(base64)
        parcel.writeString(url)
        parcel.writeString(statusPgt)
        parcel.writeString(comprovante)
        parcel.writeString(comprovanteCliente)
        parcel.writeString(refExterna)
        parcel.writeString(transfId)
        // The local copy lets the null check smart-cast canal to Int; for example, null writes
        // just 0, while 5 writes 1 then 5, matching the flag read in the constructor.
        val canal = canal
        if (canal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(canal)
        }
        // The nested object has no presence flag, so its bytes follow canal directly and
        // operadoraQrCode must not be null.
        operadoraQrCode.writeToParcel(parcel, flags)
        parcel.writeString(qbToken)
        parcel.writeString(qbRefreshToken)
        parcel.writeString(codigoAlternativo)
        parcel.writeInt(tempoExpiracao)
        parcel.writeString(messagemError)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances from a parcel through this CREATOR, which delegates to the parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<QrCodeModel> {
        override fun createFromParcel(parcel: Parcel): QrCodeModel {
            return QrCodeModel(parcel)
        }

        override fun newArray(size: Int): Array<QrCodeModel?> {
            return arrayOfNulls(size)
        }
    }
}
