/*
 * Employee record that Gson reads from JSON, that is passed around as a Parcelable, and that
 * search dialogs show through Searchable.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cylenor.custom_search_dialog.core.Searchable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Gson reads id from idq or FUN_CD_FUNCIONARIO and nome from nome or FUN_DS_FUNCIONARIO, but
 * writes only idq and nome.
 */
@Parcelize
data class Funcionario (
    @SerializedName(alternate = ["FUN_CD_FUNCIONARIO"], value = "idq")
    var id: Int = 0,
    @SerializedName(alternate = ["FUN_DS_FUNCIONARIO"], value = "nome")
    var nome: String = "",
    @SerializedName("rotinasPdv")
    var rotinasPdv: String = "",
    @SerializedName("senha")
    var senha: String = "",
    @SerializedName("matricula")
    var matricula: String = ""
): Serializable, Parcelable, Searchable {

    override fun toString(): String {
        return nome
    }

    /**
     * Matricula "15" and nome "Loja" give "15 - Loja".
     */
    override fun getTitle(): String {
        return matricula + " - " + nome
    }
}
