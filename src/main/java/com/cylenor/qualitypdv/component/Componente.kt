/*
 * Defines six constants naming kinds of screen component, with no properties.
 */
package com.cylenor.qualitypdv.component

enum class Componente {
    BARRA_PROGRRESSO, TEXT, SIMNAO, INPUT, LISTA, QR_CODE
}
