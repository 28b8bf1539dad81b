/*
 * Holds a product group that Gson reads from the JSON keys codi and grupo, and that Parcelize
 * makes passable as an Android Parcelable.
 */
package com.cylenor.qualitypdv.produto.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The two flags have no SerializedName, so their JSON keys are the property names, and both
 * default to true.
 */
@Parcelize
data class GrupoProduto(
    @SerializedName("codi")
    var codigo: String = "",
    @SerializedName("grupo")
    var nomeGrupo: String = "",
    var permitePontuarCrmBonus: Boolean? = true,
    var permiteUtilizarDescontoCrmBonus: Boolean? = true
) : Parcelable
