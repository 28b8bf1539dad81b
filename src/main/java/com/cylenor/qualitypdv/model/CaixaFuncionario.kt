/*
 * Maps a JSON record whose keys carry the cxF and cx prefixes onto readable Kotlin properties
 * through Gson @SerializedName, and is Serializable so it can be passed whole.
 */
package com.cylenor.qualitypdv.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CaixaFuncionario(
    @SerializedName("cxFId")
    var caixaFuncId : Int? = 0,
    @SerializedName("cxId")
    var caixaId : Int? = 0,
    @SerializedName("funcionarioId")
    var funcionarioId : Int? = 0,
    @SerializedName("cxFSituacao")
    var situacao: String? = "",
    @SerializedName("cxFDataAbertura")
    var dataAbertura: String? = "",
    @SerializedName("cxFDataFechamento")
    var dataFechamento: String? = ""
): Serializable {
    /**
     * Shows only the opening date and situacao; a null field appears as the text null.
     */
    override fun toString(): String {
        return "Caixa: $dataAbertura - Situação: $situacao"
    }
}
