package com.cylenor.qualitypdv.fragments

private const val CDBICO = "CDBICO"
/**
 * Key names for values that are passed along with a preset product.
 */
private const val COD_PRODUTO = "CODPRO"
private const val NOME_PRODUTO = "NOME_PRODUTO"
private const val VALOR = "VALOR"
