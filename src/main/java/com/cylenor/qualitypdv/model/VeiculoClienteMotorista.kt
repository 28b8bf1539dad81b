/*
 * Ties codigoMotorista and codigoAgregado to a customer code and vehicle plate, defaulting each to
 * zero or empty.
 */
package com.cylenor.qualitypdv.model

import java.io.Serializable

data class VeiculoClienteMotorista(
    val codigo: Int = 0,
    val codigoMotorista: Int = 0,
    val codigoAgregado: Int = 0,
    val codigoCliente: String = "",
    val placaVeiculo: String = ""
) : Serializable
