/*
 * Pairs a Funcionario list with VinculaProdutoFuncionarioModel rows; both lists start empty and
 * can be filled afterwards.
 */
package com.cylenor.qualitypdv.model

data class VinculaProdutoFuncionarioDados(
    val funcionarios: MutableList<Funcionario> = mutableListOf(),
    val dados: MutableList<VinculaProdutoFuncionarioModel> = mutableListOf()
)
