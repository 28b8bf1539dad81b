/*
 * Binds each ItemRestaurante in a mutable list to a swipeable row and handles the row's actions:
 * step the quantity up or down by one, type a fractional quantity in a dialog, delete or edit from
 * the swipe panel, and long-press. Quantity changes write quantidade and valorEstoque straight
 * into the list item. updateScreenLabels then recomputes valorTotal, redraws the row and fires
 * updateMesaInfoCallBack. Editability, stock checks, dialogs and deletion are handed to the
 * constructor callbacks.
 */
package com.cylenor.qualitypdv.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.cylenor.qualitypdv.databinding.ItemMesaBinding
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.utils.arredOrTruncByModeloFiscal
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The click handlers change the items in itens in place. The callbacks that return an
 * ItemRestaurante supply the item whose labels are redrawn afterwards.
 */
class ItensMesaAdapter(
    var itens: MutableList<ItemRestaurante>,
    val onAddButtonClick: (ItemRestaurante) -> ItemRestaurante,
    val onRemoveButtonClick: (ItemRestaurante) -> ItemRestaurante,
    val onDeleteSwipeClick: (ItemRestaurante) -> Unit,
    val onEditInfoSwipeClick: (ItemRestaurante) -> Unit,
    val onLongClickListener: (ItemRestaurante) -> Unit,
    val onAddQtdFracionada: (ItemRestaurante) -> ItemRestaurante,
    val updateMesaInfoCallBack: () -> Unit,
    val isItemEditable: (ItemRestaurante) -> Boolean,
    val verificaEstoque: (ItemRestaurante, bigQtdItem: BigDecimal?) -> Boolean,
    val dialogConstructor: (ItemRestaurante, onConfirm: (String) -> Unit) -> Unit
) : RecyclerView.Adapter<ItensMesaAdapter.ViewHolder>() {


    /**
     * Holds references to the row's views so they are looked up once per holder, not once per
     * bind.
     */
    inner class ViewHolder(binding: ItemMesaBinding) : RecyclerView.ViewHolder(binding.root) {

        var nomeItem: TextView = binding.cardMesaNomeItem
        var detalheItem: TextView = binding.detalheItemText
        var quantidadeItem: TextView = binding.numItemCardMesa
        var valorTotalItem: TextView = binding.valorItemTotal
        var addButton: ImageButton = binding.itemBtnAdd
        var removeButton: ImageButton = binding.itemBtnRemove
        var deleteItemMesaAdapter: ImageButton = binding.deleteItemMesaSwipe
        var infoItemMesaButton: ImageButton = binding.editarItemMesaSwipe
        val swipeRevealLayout: SwipeRevealLayout = binding.swipeLayoutMesa
        val iconComplementoImageView: ImageView = binding.complementoMesaIcon
        val iconimpressoItemImageView: ImageView = binding.impressoItemMesaIcon
        val itemMesaHolder: View = binding.itemMesaInfoHolder
        val fichaIcon: ImageView = binding.itemFichaIc
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMesaBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = itens.size

    /**
     * Every listener set here reads itens[position] using the position captured at this bind. A
     * row's labels are drawn before its listeners and icons are set up.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        updateScreenLabels(itens[position], viewHolder)

        viewHolder.addButton.setOnClickListener {

            // Both gates must pass. verificaEstoque gets null because the change is a fixed step
            // of one.
            if (isItemEditable(itens[position])) {
                if (verificaEstoque(itens[position], null)) {
                    // The callback gets the item before the increment, and its return value is
                    // what the labels are drawn from.
                    val addButtonItem = onAddButtonClick(itens[position])
                    // Example: quantidade 2 and valorEstoque 5 become 3 and 4. A null stock counts
                    // as zero.
                    itens[position].quantidade += BigDecimal.ONE
                    itens[position].valorEstoque =
                        ((itens[position].valorEstoque ?: BigDecimal.ZERO) - BigDecimal.ONE)
                    updateScreenLabels(addButtonItem, viewHolder)
                }
            }
        }

        viewHolder.removeButton.setOnClickListener {

            if (isItemEditable(itens[position])) {

                // Called before any quantity change, whatever the outcome below.
                val removeButtonItem = onRemoveButtonClick(itens[position])

                // Quantities of one or more go here. Exactly 1 leads to deletion with quantidade
                // left as is. For example, 3 becomes 2 and the stock rises by one.
                if ((itens[position].quantidade > BigDecimal.ZERO) && itens[position].quantidade >= BigDecimal.ONE) {
                    if ((itens[position].quantidade - BigDecimal.ONE)<= BigDecimal.ZERO) {
                        onDeleteSwipeClick(itens[position])
                    } else {
                        itens[position].quantidade = itens[position].quantidade - BigDecimal.ONE
                        itens[position].valorEstoque =
                            ((itens[position].valorEstoque ?: BigDecimal.ZERO) + BigDecimal.ONE)
                    }
                } else {
                    // The difference is zero for every quantity, so a quantity below one, such as
                    // 0.5, is passed to onDeleteSwipeClick.
                    if ((itens[position].quantidade - itens[position].quantidade) <= BigDecimal.ZERO) {
                        onDeleteSwipeClick(itens[position])
                    } else {

                        itens[position].valorEstoque = (itens[position].valorEstoque
                            ?: BigDecimal.ZERO) + itens[position].quantidade
                        itens[position].quantidade -= itens[position].quantidade
                    }
                }
                updateScreenLabels(removeButtonItem, viewHolder)
            }

        }

        viewHolder.quantidadeItem.setOnClickListener {

            // Runs on every tap, before the editability and fractional checks.
            val addQtdFracionada = onAddQtdFracionada(itens[position])
            if (isItemEditable(itens[position])) {
                // The !! throws a NullPointerException when vendeFracionado is null.
                if (itens[position].vendeFracionado!!) {
                    dialogConstructor(itens[position]) { quantidadeItem ->
                        val quantidadeItemConfirmed =
                            if (quantidadeItem.isEmpty()) "0" else quantidadeItem
                        // Text that is not a decimal number makes this constructor throw a
                        // NumberFormatException.
                        val bigQuantidadeItem = BigDecimal(quantidadeItemConfirmed)
                        // compareTo ignores scale, so "0.000" also counts as zero, which equals
                        // would not.
                        if (bigQuantidadeItem.compareTo(BigDecimal.ZERO) == 0) {
                            onDeleteSwipeClick(itens[position])
                        } else {
                            if (verificaEstoque(itens[position], bigQuantidadeItem)) {
                                // HALF_UP at scale 3: 1.2345 becomes 1.235.
                                val quantidadeEscalada = bigQuantidadeItem.setScale(3, RoundingMode.HALF_UP)
                                // Stock must be adjusted before quantidade is overwritten, because
                                // the old quantity is passed in as currentValue.
                                itens[position].valorEstoque = atualizaEstoqueProdFracionado(
                                    itens[position].quantidade,
                                    quantidadeEscalada,
                                    position
                                )
                                // The entered value is rounded to three decimal places.
                                itens[position].quantidade = quantidadeEscalada
                                updateScreenLabels(addQtdFracionada, viewHolder)
                            }
                        }
                    }

                }
            }
        }

        viewHolder.deleteItemMesaAdapter.setOnClickListener {

            // The delete button only acts while the swipe panel is open. The panel is then closed
            // with animation.
            if (viewHolder.swipeRevealLayout.isOpened) {
                onDeleteSwipeClick(itens[position])
                viewHolder.swipeRevealLayout.close(true)
            }
        }

        viewHolder.infoItemMesaButton.setOnClickListener {

            // Unlike delete, editing also requires the item to be editable.
            if (viewHolder.swipeRevealLayout.isOpened && isItemEditable(itens[position])) {
                onEditInfoSwipeClick(itens[position])
                viewHolder.swipeRevealLayout.close(true)
            }
        }

        // Icons are shown or hidden on every bind, so a recycled view reflects the current item.
        if (itens[position].valorComplementos ?: BigDecimal.ZERO > BigDecimal.ZERO) {
            viewHolder.iconComplementoImageView.visibility = View.VISIBLE
        } else {
            viewHolder.iconComplementoImageView.visibility = View.GONE
        }

        if (itens[position].enviadoParaImpressao == true) {
            viewHolder.iconimpressoItemImageView.visibility = View.VISIBLE
        } else {
            viewHolder.iconimpressoItemImageView.visibility = View.GONE
        }

        if (itens[position].enviadoParaExpedicao == true) {
            viewHolder.fichaIcon.visibility = View.VISIBLE
        } else {
            viewHolder.fichaIcon.visibility = View.GONE
        }

        // Returning true marks the long press as consumed.
        viewHolder.itemMesaHolder.setOnLongClickListener {
            onLongClickListener(itens[position])
            true
        }
    }

    /**
     * Example: quantidade 2, valorUnitario 10 and valorComplementos 1.5 give valorTotal 23. The
     * detail label shows 11.50 and the total shows "R$ 23.00" after arredOrTruncByModeloFiscal.
     * String.format uses the default locale, so the decimal separator follows the device.
     */
    fun updateScreenLabels(item: ItemRestaurante, viewHolder: ViewHolder) {

        item.valorTotal = item.quantidade.multiply(item.valorUnitario + (item.valorComplementos ?: BigDecimal.ZERO))
        viewHolder.nomeItem.text = item.nome
        viewHolder.detalheItem.text = String.format("%.2f", item.valorUnitario + (item.valorComplementos ?: BigDecimal.ZERO))
        viewHolder.valorTotalItem.text = String.format("R$ %.2f", item.valorTotal.arredOrTruncByModeloFiscal())
        // Whole-unit items show a truncated integer, so 2.7 would show as 2. Fractional items show
        // three decimals.
        if (!item.vendeFracionado!!) {
            viewHolder.quantidadeItem.text = item.quantidade.toInt().toString()
        } else {
            viewHolder.quantidadeItem.text = String.format("%.3f", item.quantidade)
        }

        // Fires on every call, including the first draw of each row during binding.
        updateMesaInfoCallBack()
    }

    /**
     * Returns the stock after a quantity change of newValue minus currentValue, treating a null
     * stock as zero. Lowering the quantity returns units to stock, and raising it takes them out.
     * Example: stock 10 going from 1.500 to 2.000 gives 9.5, and going from 2.000 to 1.500 gives
     * 10.5.
     */
    private fun atualizaEstoqueProdFracionado(
        currentValue: BigDecimal,
        newValue: BigDecimal,
        position: Int
    ): BigDecimal {

        val dbControll = itens[position].valorEstoque
        if (currentValue > newValue) {
            return (dbControll ?: BigDecimal.ZERO) + (currentValue - newValue)
        }
        return (dbControll ?: BigDecimal.ZERO) - (newValue - currentValue)
    }
}
