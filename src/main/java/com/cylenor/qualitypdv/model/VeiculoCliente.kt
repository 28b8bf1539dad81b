/*
 * Carries one vehicle's record for a customer code: plate, credit and litre limits, an optional
 * senha and a cost-centre link that stays reassignable after construction; only the
 * exigeMotoristaFl flag is interpreted here.
 */
package com.cylenor.qualitypdv.model

import java.io.Serializable
import java.math.BigDecimal

data class VeiculoCliente(
    val codigoCliente: String = "",

    val placa: String = "",

    val exigeMotoristaFl: String = "",

    val codigo: Int = 0,

    val controle: Int = 0,

    val limiteCredito: BigDecimal? = null,

    val limiteLitros: BigDecimal? = null,

    val flagLimiteCredito: String = "",

    val flagLimiteLitros: String = "",

    val senha: String? = "",

    val vlLimiteReal: BigDecimal? = null,

    val vlLimiteLitrosReal: BigDecimal? = null,

    var centroCustoVeiculo: ClienteCentroCusto? = null
) : Serializable {

    fun exigeMotorista(): Boolean {
        // Only an exact uppercase "S" gives true, so the empty default, lowercase "s" or any other
        // value gives false.
        return exigeMotoristaFl == "S"
    }
}
