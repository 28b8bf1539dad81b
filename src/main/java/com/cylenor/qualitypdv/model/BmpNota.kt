/*
 * Mutable holder linking a mobile sale id to a Base64 string and an optional Base64 signature.
 */
package com.cylenor.qualitypdv.model

data class BmpNota(
    var idVendaMobile: Long,
    var base64: String,
    var assinaturaBase64: String?=null
)
