/*
 * Carries the login reply, which Gson fills from JSON whose keys are mapped to properties by
 * @SerializedName. Every constructor parameter has a default, so Kotlin also generates a
 * no-argument constructor. When Gson builds the object through it, keys missing from the JSON keep
 * their defaults: 0, "" or false. Serializable lets the object be passed whole.
 */
package com.cylenor.qualitypdv.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginResponse(
    @SerializedName("funn_cd_funcionario")
    val funcionarioId: Int = 0,
    @SerializedName("fun_ds_referencia")
    val funcionarioMatricula: String = "",
    @SerializedName("fun_ds_funcionario")
    val funcionarioNome: String = "",
    @SerializedName("rotinaspdv")
    val rotinaspdv: String = "",

    @SerializedName("unn_cd_unidade_negocio")
    val empresaId: Int = 0,
    @SerializedName("unn_ds_cnpj")
    val empresaCnpj: String = "",
    @SerializedName("cid_ds_cidade")
    val cidadeEmpresa: String = "",
    @SerializedName("unn_ds_cep")
    val empresaCEP: String = "",
    @SerializedName("rep_ds_telefone")
    val empresaTelefone: String = "",

    @SerializedName("cai_ds_turno")
    val caixaTurno: String = "",
    @SerializedName("cai_dt_movimento")
    val caixaDataMovimento: String = "",

    @SerializedName("configuracoes")
    val configuracoes: String = "",

    @SerializedName("erro")
    val erro: String = "",

    @SerializedName("autoriza_resgate_posto_aki")
    val autorizaResgatePostoAki: Boolean = false

) : Serializable
