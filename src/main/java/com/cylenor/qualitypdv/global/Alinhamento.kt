/*
 * Enumerates three alignment options, in ordinal order CENTRO, DIREITA, ESQUERDA.
 */
package com.cylenor.qualitypdv.global

enum class Alinhamento {
    CENTRO, DIREITA, ESQUERDA
}
