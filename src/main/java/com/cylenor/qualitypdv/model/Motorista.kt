/*
 * Serializable driver record whose toString shows only the name, holding access flags and a
 * mutable list of vehicles.
 */
package com.cylenor.qualitypdv.model

import java.io.Serializable

data class Motorista(val idq: Int = 0, val nome: String = "", val cpf: String = "", val senha: String = "", val codigoCliente: String = "", val exigeSenha: String = "", val exigeBiometria: String = "", val codigoMotorista: Int = 0, var veiculosMotorista : MutableList<VeiculoClienteMotorista> = mutableListOf()) : Serializable {

    override fun toString(): String {
        return nome
    }

    fun exigeSenha() : Boolean {
        // Only the exact uppercase "S" counts as true.
        return exigeSenha.equals("S")
    }


}
