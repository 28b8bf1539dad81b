/*
 * Holds one restaurant add-on option with price, unit quantity, description and a free flag, which
 * Gson maps from JSON by the annotated keys and Android passes around as Parcelable or
 * Serializable.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable
import java.math.BigDecimal

/**
 * quantidadeSelecionada has no SerializedName, so Gson uses its field name; every field defaults
 * to zero, empty or false.
 */
@Parcelize
data class RestauranteComplemento(
	@SerializedName("id")
	var id: Int = 0,
	@SerializedName("nome")
	var nome: String = "",
	@SerializedName("valor")
	var valor: BigDecimal = BigDecimal.ZERO,
	@SerializedName("quantidadeUnitaria")
	var quantidadeUnitaria: BigDecimal = BigDecimal.ZERO,
	@SerializedName("descricao")
	var descricao: String = "",
	@SerializedName("gratuito")
	var gratuito: Boolean = false,
	var quantidadeSelecionada: BigDecimal = BigDecimal.ZERO
) : Serializable, Parcelable
