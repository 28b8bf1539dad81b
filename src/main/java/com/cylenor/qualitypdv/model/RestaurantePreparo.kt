/*
 * Holds a preparation note and a selection flag, which Android components can pass as a
 * Parcelable.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RestaurantePreparo(
	var id: Int,
	var cdRef: Int,
	var descricaoObservacao: String = "",
	var selected: Boolean = false,
) : Parcelable
