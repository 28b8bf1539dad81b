package com.cylenor.qualitypdv.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Represent an ingredient of a composed product
 * codProComposto quantidade codProInsumo
 */
@Parcelize
data class RestauranteInsumo(
	@SerializedName("codProComposto")
	var codProComposto: String = "",
	@SerializedName("nomeProduto")
	var nome: String = "",
	@SerializedName("quantidade")
	var quantidade: Int = 0,
	@SerializedName("codProInsumo")
	var codigoProduto: String = "",
) : Serializable, Parcelable
