/*
 * Shows each sold product as a card where the user links one employee (by matricula) to the item,
 * through either a spinner or a search dialog. Rows and the employee list both come from the
 * single comissaoInfo object. Every choice is written straight into that object's row models, so
 * the caller reads the links back from the same data after the user is done. The search path and
 * the spinner update each other so they always show the same employee.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.databinding.CardComissaoBinding
import com.cylenor.qualitypdv.model.Funcionario
import com.cylenor.qualitypdv.model.VinculaProdutoFuncionarioDados
import com.cylenor.qualitypdv.model.VinculaProdutoFuncionarioModel
import com.cylenor.qualitypdv.utils.UtilsDialog

/**
 * comissaoInfo.dados drives the row count, and comissaoInfo.funcionarios is the shared list that
 * every row's spinner and the search dialog index into.
 */
class ComissaoAdapter(
    val comissaoInfo: VinculaProdutoFuncionarioDados,
    val context: Context,
) : RecyclerView.Adapter<ComissaoAdapter.ViewHolder>() {
    inner class ViewHolder(binding: CardComissaoBinding) : RecyclerView.ViewHolder(binding.root) {
        var nomeProduto: TextView = binding.nomeProdutoComissao
        var valorProduto: TextView = binding.valorProdutoComissao
        var quantidadeProduto: TextView = binding.quantidadeProdutoComissao
        var spinnerFuncionario: Spinner = binding.spinnerFuncionarioComissao
        var searchButton: ImageButton = binding.searchFuncionarioComissaoButton
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CardComissaoBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return comissaoInfo.dados.size
    }


    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val itemDados: VinculaProdutoFuncionarioModel = comissaoInfo.dados[position]
        viewHolder.nomeProduto.text = itemDados.nomeProduto
        // String.format without a Locale uses the device default, so the decimal separator follows
        // the device settings.
        viewHolder.valorProduto.text = String.format("R$ %.2f", itemDados.valorItem)
        viewHolder.quantidadeProduto.text = String.format("%.2f x Qtd", itemDados.quantidadeItem)
        val spinnerArrayAdapter = ArrayAdapter(
            context,
            android.R.layout.simple_dropdown_item_1line,
            comissaoInfo.funcionarios
        )
        // For example, if the row's matricula matches the third employee, selected is 2. With no
        // match, the index falls back to 0, the first employee.
        val selected =
            comissaoInfo.funcionarios.withIndex()
                .firstOrNull { itemDados.matriculaFuncionarioVinculado == it.value.matricula }?.index
                ?: 0
        viewHolder.spinnerFuncionario.adapter = spinnerArrayAdapter
        // The listener is attached before setSelection below, so the selection made there can be
        // reported through onItemSelected and stored in the row, even when it is only the fallback
        // index 0.
        viewHolder.spinnerFuncionario.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // position can index funcionarios directly because the spinner's ArrayAdapter is
                // built over that same list in the same order.
                itemDados.matriculaFuncionarioVinculado =
                    comissaoInfo.funcionarios[position].matricula
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        viewHolder.spinnerFuncionario.setSelection(selected)
        viewHolder.searchButton.setOnClickListener {
            searchFuncionario(itemDados, viewHolder.spinnerFuncionario)
        }
    }


    /**
     * Opens a search dialog over a copy of the employee list. The picked employee is written into
     * the row, and the spinner is then moved to that employee's index, which makes the spinner
     * listener store the same matricula again.
     */
    private fun searchFuncionario(itemDados: VinculaProdutoFuncionarioModel, spinner: Spinner) {
        UtilsDialog.criarSearchDialog(
            context,
            "Pesquisar Funcionários",
            "Matrícula - Nome",
            ArrayList(comissaoInfo.funcionarios)
        ) { dialog, item, _ ->
            val funcionario = item!! as Funcionario
            itemDados.matriculaFuncionarioVinculado = funcionario.matricula
            // indexOf compares by equality. The picked item comes from a copy of this same list,
            // so it is expected to be found.
            val index = comissaoInfo.funcionarios.indexOf(funcionario)
            spinner.setSelection(index)
            dialog?.dismiss()
        }.show()
    }
}
