/*
 * Holds a name and a code, read by Gson from the JSON keys dsadministradora and dsreferencia, with
 * the code defaulting to "000".
 */
package com.cylenor.qualitypdv.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class Administradora(
    @SerializedName("dsadministradora")
    val nome: String = "",
    @SerializedName("dsreferencia")
    val codigo: String = "000"
) : Serializable,Parcelable
