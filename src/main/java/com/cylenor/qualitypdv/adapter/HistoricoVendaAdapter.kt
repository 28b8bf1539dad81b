/*
 * Shows each sale as a card in a RecyclerView with its date, total, employee, a status colour
 * strip and one row per item and per payment transaction. The menu button on each card opens a
 * PopupMenuItemVenda for the sale under that card. The popup's delegate passes each of its five
 * actions to the matching constructor lambda. Item and transaction rows are CampoValorView
 * children added after the first two children of their LinearLayout. On every bind the extra
 * children are removed, so a recycled card does not pile up rows from earlier sales.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.component.CampoValorView
import com.cylenor.qualitypdv.databinding.CardHistoricoVendaBinding
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.utils.mascaraValorMonetario
import com.cylenor.qualitypdv.view.PopupMenuItemVenda
import java.math.BigDecimal

class HistoricoVendaAdapter(
    val recyclerView: RecyclerView, var vendas: List<Venda>,
    val onImprimirClickListner: (venda: Venda) -> Unit,
    val onreImpPromissoria: (venda: Venda) -> Unit,
    val onreCompCartaoLojista: (venda: Venda) -> Unit,
    val onreCompCartaoCliente: (venda: Venda) -> Unit,
    val oncancelarClickListener: (venda: Venda) -> Unit
) : RecyclerView.Adapter<HistoricoVendaAdapter.HistoricoVendaHolder>() {
    /**
     * The RecyclerView's context is captured once and used for the popup and for every row built
     * at bind time.
     */
    private val context: Context = recyclerView.context
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    inner class HistoricoVendaHolder(binding: CardHistoricoVendaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val viewStatus: View = binding.chvViewStVenda
        val cvvData: CampoValorView = binding.chvCvvData
        val cvvTotal: CampoValorView = binding.chvCvvTotal
        val cvvFuncionario: CampoValorView = binding.chvCvvFuncionario
        val llProdutos: LinearLayout = binding.chvLlProdutos
        val llTransacoes: LinearLayout = binding.chvLlTransacoes
        val btnMenu: View = binding.chvBtnMenu

        // Builds a full-width row whose value is formatted with mascaraValorMonetario(true) and
        // appends it to the products layout only; transaction rows are built inline in
        // onBindViewHolder.
        fun adicionarElemento(descricao: String, valor: BigDecimal) {
            val cvNovoItem = CampoValorView(context)
            cvNovoItem.layoutParams =
                    LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            cvNovoItem.setLabel(descricao)
            cvNovoItem.setText(valor.mascaraValorMonetario(true))
            llProdutos.addView(cvNovoItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoricoVendaHolder {
        var binding = CardHistoricoVendaBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        var holder = HistoricoVendaHolder(binding)
        // The listener is set once per holder, so the position is looked up when the click
        // happens; a recycled holder then opens the menu for the sale it currently shows, not the
        // one it was created for.
        holder.btnMenu.setOnClickListener { v ->
            val itemPosition =
                    recyclerView.getChildLayoutPosition(holder.itemView)

            // The full vendas list is handed to the popup along with the clicked sale.
            PopupMenuItemVenda(
                context, holder.btnMenu, vendas[itemPosition],
                object : PopupMenuItemVenda.Delegate {
                    override fun imprimirOnClickListener(venda: Venda) {
                        onImprimirClickListner(venda)
                    }

                    override fun reImpPromissoria(venda: Venda) {
                        onreImpPromissoria(venda)
                    }

                    override fun reImpComprovanteCartaoLojista(venda: Venda) {
                        onreCompCartaoLojista(venda)
                    }

                    override fun reImpComprovanteCartaoCliente(venda: Venda) {
                        onreCompCartaoCliente(venda)
                    }

                    override fun cancelarOnClickListener(venda: Venda) {
                        oncancelarClickListener(venda)
                    }
                },
                vendas
            ).show()
        }
        return holder
    }

    override fun onBindViewHolder(holder: HistoricoVendaHolder, position: Int) {
        val item = vendas[position]
        // Keeps only the first ten characters of dataVenda; a shorter string makes subSequence
        // throw IndexOutOfBoundsException.
        holder.cvvData.setText(item.dataVenda.subSequence(0, 10))
        holder.cvvTotal.setText(item.valorVenda.mascaraValorMonetario())
        holder.cvvFuncionario.setText(item.nomeFuncionario)
        holder.viewStatus.setBackgroundResource(getStatusColor(item.statusVenda))

        // Adiciona os produtos
        if (item.itens.isNotEmpty()) {
            holder.llProdutos.visibility = View.VISIBLE

            // Children at index 0 and 1 stay; every row from an earlier bind sits after them and
            // is dropped here before the new rows are added.
            while (holder.llProdutos.childCount > 2) {
                holder.llProdutos.removeViewAt(2)
            }
            // The row shows valorItem plus valorDesconto, so an item of 10.00 with 2.00 in
            // valorDesconto is listed as 12.00.
            item.itens.forEach { i ->
                holder.adicionarElemento(
                    i.nome,
                    i.valorItem + i.valorDesconto
                )
            }
        } else {
            // Old item rows are not removed here, only hidden; they are cleared on the next bind
            // that has items.
            holder.llProdutos.visibility = View.GONE
        }

        // Adiciona as transações
        if (item.transacoes.isNotEmpty()) {
            holder.llTransacoes.visibility = View.VISIBLE

            // Same trimming as for products, keeping the first two children of the transactions
            // layout.
            while (holder.llTransacoes.childCount > 2) {
                holder.llTransacoes.removeViewAt(2)
            }

            item.transacoes.forEach { tr ->
                val cvNovoItem = CampoValorView(context)
                cvNovoItem.layoutParams =
                        LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                cvNovoItem.setLabel(tr.descricaoFormaDePagamento())
                cvNovoItem.setText(tr.valorTransacao.mascaraValorMonetario(true))
                holder.llTransacoes.addView(cvNovoItem)
            }
        } else {
            holder.llTransacoes.visibility = View.GONE
        }
    }

    /**
     * Status codes A and P give the pending background, S and C the approved one, and any other
     * value, including an empty string, the failure one.
     */
    private fun getStatusColor(statusVenda: String): Int {
        return when (statusVenda) {
            "A", "P" -> R.drawable.bg_status_pendente
            "S", "C" -> R.drawable.bg_status_aprovado
            else -> R.drawable.bg_status_falha
        }
    }

    override fun getItemCount(): Int =
            vendas.size
}
