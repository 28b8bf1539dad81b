/*
 * Builds a JSON object from the business unit, employee and register codes once, at construction.
 * It exposes that object as plain text and as UTF-8 URL-encoded text. The setters are private, so
 * the values are fixed after init.
 */
package com.cylenor.qualitypdv.model

import java.net.URLEncoder

import org.json.JSONObject

class Token(unidadeNegocio: Long, cdFuncionario: Long, pdv: Long) {

    var tokenPDV:String? = null
        private set
    var tokenRemoto:String? = null
        private set
    var tokenRemotoEncoded:String? = null
        private set

    init {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("TOK_CD_UNIDADE_NEGOCIO", unidadeNegocio)
            jsonObject.put("TOK_CD_FUNCIONARIO", cdFuncionario)
            jsonObject.put("TOK_CD_PDV", pdv)

            tokenPDV = jsonObject.toString()

            tokenRemoto = jsonObject.toString()
            tokenRemotoEncoded = URLEncoder.encode(tokenRemoto, "UTF-8")
        } catch (e:Exception){
            // If any step throws, both remote values fall back to an empty JSON object. tokenPDV
            // keeps whatever was assigned before the failure, so it may be null.
            tokenRemoto = "{}"
            tokenRemotoEncoded = "%7B%7D"
        }
    }
}
