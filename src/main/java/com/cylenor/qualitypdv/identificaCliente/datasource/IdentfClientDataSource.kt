package com.cylenor.qualitypdv.identificaCliente.datasource

import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Cidade
import com.cylenor.qualitypdv.model.Cliente

/**
 * Client lookups of the client identification screens. Wraps the repository's client and city
 * requests and hands back plain lists and error messages. A request that answers with no body is
 * taken as an empty list; a plate or CPF/CNPJ search that finds no client is reported through
 * warn, since there is no client to choose from.
 */
object IdentfClientDataSource {

    fun getClienteListByName(
        nome: String,
        razaoSocial: Boolean,
        success: (List<Cliente>) -> Unit,
        error: (String) -> Unit
    ) {
        // A null list reaches success as an empty list, never as null.
        Repository.getClientesByName(nome, razaoSocial, { clientes: List<Cliente>? ->
            success(clientes.orEmpty())
        }, { erro -> error(erro.message) })
    }

    fun getClienteByCodigo(code: String, success: (Cliente) -> Unit, error: (String) -> Unit) {
        // A null client goes to error with a fixed message, not to success.
        Repository.getCliente(code, { cliente: Cliente? ->
            if (cliente != null) success(cliente) else error("Cliente não encontrado")
        }, { erro -> error(erro.message) })
    }

    fun getClientebyLicensePlate(
        placa: String,
        success: (List<Cliente>) -> Unit,
        error: (String) -> Unit,
        warn: (String) -> Unit
    ) {
        // A null or an empty list both go to warn, so success only ever gets a non-empty list.
        Repository.getClientsByLicensePlate(placa, { clientes: List<Cliente>? ->
            if (clientes.isNullOrEmpty()) warn("Nenhum cliente encontrado para a placa $placa")
            else success(clientes)
        }, { erro -> error(erro.message) })
    }

    fun getClientsbyCpfCnpj(
        cpfCnpj: String,
        success: (List<Cliente>) -> Unit,
        error: (String) -> Unit,
        warn: (String) -> Unit
    ) {
        Repository.getClientsByCpfCnpj(cpfCnpj, { clientes: List<Cliente>? ->
            if (clientes.isNullOrEmpty()) warn("Nenhum cliente encontrado para o CPF/CNPJ $cpfCnpj")
            else success(clientes)
        }, { erro -> error(erro.message) })
    }

    fun getCidadesFromEstado(estado: String, success: (List<Cidade>) -> Unit, error: (String) -> Unit) {
        // A null list reaches success as an empty list, never as null.
        Repository.getCidades(estado, { cidades: List<Cidade>? ->
            success(cidades.orEmpty())
        }, { erro -> error(erro.message) })
    }
}
