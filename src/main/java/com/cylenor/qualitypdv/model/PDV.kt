/*
 * Serializable point-of-sale record that Gson can fill from either lower-case or uppercase JSON
 * keys through alternate names.
 */
package com.cylenor.qualitypdv.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PDV(
        @SerializedName(value = "idq_pdv", alternate = arrayOf("PDV_CD_PDV"))  var id: Int = 0,
        @SerializedName(value = "nome_pdv", alternate = arrayOf("PDV_DS_PDV")) var nome: String = "",
        @SerializedName(value = "cd_pdv", alternate = arrayOf("PDV_DS_REFERENCIA")) var codigoPDV: String = "",
        @SerializedName("estoque_cd_pdv") var estoqueId: Int = 0,
        @SerializedName("situ_pdv") var situ: String = "",
        @SerializedName(value = "operadora", alternate = arrayOf("OPERADORA")) var operadora : String
 ) : Serializable
