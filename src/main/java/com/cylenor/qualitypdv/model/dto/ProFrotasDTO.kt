/*
 * Data holder of fourteen nullable fields with no defaults, so callers pass every argument; only
 * inscEstadual and inscMunicipal are reassignable.
 */
package com.cylenor.qualitypdv.model.dto

data class ProFrotasDTO(
    val idAutorizacao: String?,
    val cnpj: String?,
    val razaoSocial: String?,
    val logradouro: String?,
    val numero: Int?,
    val bairro: String?,
    val cep: Int?,
    val cidade: String?,
    val estado: String?,
    val placa: String?,
    val hodometro: String?,
    var inscEstadual: String?,
    var inscMunicipal: String?,
    val informacoesAdicionais: String?,
)
