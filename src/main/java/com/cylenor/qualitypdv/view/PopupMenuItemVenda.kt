/*
 * Builds the action menu for one sale in the sales history and passes the chosen action back to a
 * caller-supplied Delegate. At construction it picks the card sale with the highest id from the
 * given list. show() inflates the menu and makes items visible based on the sale's statusVenda,
 * PDVApplication settings and payment type. It then installs the click listener and only after
 * that displays the popup. Every action hands the same Venda to the delegate, which does the
 * actual work.
 */
package com.cylenor.qualitypdv.view

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.model.Venda

class PopupMenuItemVenda(
    context: Context,
    anchor: View,
    private val venda: Venda,
    private val delegate: Delegate,
    vendas: List<Venda>
) : PopupMenu(context, anchor) {
    /**
     * Implemented by the host screen; each method receives the Venda this popup was created for.
     */
    interface Delegate {
        fun imprimirOnClickListener(venda: Venda)
        fun cancelarOnClickListener(venda: Venda)
        fun reImpPromissoria(venda: Venda)
        fun reImpComprovanteCartaoLojista(venda: Venda)
        fun reImpComprovanteCartaoCliente(venda: Venda)
    }
    // Venda em cartão de maior id; sem nenhuma, uma venda vazia
    val ultimaVendaCartao: Venda = vendas.filter {
        // Example: card sales with ids 3 and 7 give the one with id 7. The vendas list is read
        // only here and not stored, so later changes to it don't move this value.
        it.vendaFeitaCartao()
    }.maxByOrNull { it.id }?: Venda()
    override fun show() {
        menuInflater.inflate(R.menu.menu_item_historico_venda, menu)
        // Only statusVenda "C", "S" and "P" get their own handling; any other value falls to else.
        // Items a branch doesn't touch keep the visibility set in the menu resource.
        when(venda.statusVenda) {
            "C", "S" -> {
                // The promissory reprint needs the permission check, vendaFeitaPrazo() true and
                // flRps false.
                if (PDVApplication.ehPermtReimprimirPromissoria() && venda.vendaFeitaPrazo() && !venda.flRps) {
                    this.menu.findItem(R.id.mihv_reimprimir_promissoria).isVisible = true
                }
                // With tipoTef "STONE", any card sale offers both receipt reprints. The
                // "PAGSEGURO" block below also requires this sale to equal ultimaVendaCartao, so
                // there only the latest card sale offers them.
                if(PDVApplication.tipoTef == "STONE" &&
                    venda.vendaFeitaCartao() && PDVApplication.reimprimirComprovanteCartao
                ) {
                    menu.findItem(R.id.mihv_reimprimir_comprovante_cartao_lojista).isVisible =
                        true
                    menu.findItem(R.id.mihv_reimprimir_comprovante_cartao_cliente).isVisible =
                        true
                }
                if(PDVApplication.tipoTef == "PAGSEGURO" &&
                    venda.vendaFeitaCartao() && venda == ultimaVendaCartao && PDVApplication.reimprimirComprovanteCartao
                ) {
                    menu.findItem(R.id.mihv_reimprimir_comprovante_cartao_lojista).isVisible =
                        true
                    menu.findItem(R.id.mihv_reimprimir_comprovante_cartao_cliente).isVisible =
                        true
                }
                // Cancel is made visible in every branch, whatever the status.
                this.menu.findItem(R.id.mihv_item_cancelar).isVisible = true
            }

            "P" -> {
                // For "P", printing and the promissory reprint are hidden explicitly, and no card
                // receipt option is enabled.
                this.menu.findItem(R.id.mihv_item_imprimir).isVisible = false
                this.menu.findItem(R.id.mihv_reimprimir_promissoria).isVisible = false
                this.menu.findItem(R.id.mihv_item_cancelar).isVisible = true
            }

            else -> {
                // Differs from the "C"/"S" branch only in forcing print visible; the other rules
                // are repeated unchanged.
                this.menu.findItem(R.id.mihv_item_imprimir).isVisible = true
                if (PDVApplication.ehPermtReimprimirPromissoria() && venda.vendaFeitaPrazo() && !venda.flRps) {
                    this.menu.findItem(R.id.mihv_reimprimir_promissoria).isVisible = true
                }
                if(PDVApplication.tipoTef == "STONE" &&
                    venda.vendaFeitaCartao() && PDVApplication.reimprimirComprovanteCartao
                ) {
                    menu.findItem(R.id.mihv_reimprimir_comprovante_cartao_lojista).isVisible =
                        true
                    menu.findItem(R.id.mihv_reimprimir_comprovante_cartao_cliente).isVisible =
                        true
                }
                if(PDVApplication.tipoTef == "PAGSEGURO" && venda == ultimaVendaCartao &&
                    venda.vendaFeitaCartao() && PDVApplication.reimprimirComprovanteCartao
                ) {
                    menu.findItem(R.id.mihv_reimprimir_comprovante_cartao_lojista).isVisible =
                        true
                    menu.findItem(R.id.mihv_reimprimir_comprovante_cartao_cliente).isVisible =
                        true
                }
                this.menu.findItem(R.id.mihv_item_cancelar).isVisible = true
            }
        }

        // Installed on each show() before super.show(), so it is in place before the user can tap.
        setOnMenuItemClickListener { item ->
            when(item.itemId) {
                R.id.mihv_item_imprimir -> {
                    delegate.imprimirOnClickListener(venda)
                    return@setOnMenuItemClickListener true
                }
                R.id.mihv_item_cancelar -> {
                    delegate.cancelarOnClickListener(venda)
                    return@setOnMenuItemClickListener true
                }
                R.id.mihv_reimprimir_promissoria -> {
                    delegate.reImpPromissoria(venda)
                    return@setOnMenuItemClickListener true
                }
                R.id.mihv_reimprimir_comprovante_cartao_lojista -> {
                    delegate.reImpComprovanteCartaoLojista(venda)
                    return@setOnMenuItemClickListener true
                }
                R.id.mihv_reimprimir_comprovante_cartao_cliente -> {
                    delegate.reImpComprovanteCartaoCliente(venda)
                    return@setOnMenuItemClickListener true
                }
            }
            // Any other item id also reports the click as consumed, without calling the delegate.
            true
        }
        super.show()
    }
}
