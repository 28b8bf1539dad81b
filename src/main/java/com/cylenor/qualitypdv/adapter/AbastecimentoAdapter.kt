/*
 * Shows each Abastecimento of abastecimentosParser as a swipeable card with volume, value, time,
 * codigoBico and attendant name, and passes taps, long presses and the two payment shortcuts to
 * the caller's callbacks. onBindViewHolder fills the card, registers its swipe row with
 * viewBinderHelper, hides the shortcuts that the PDVApplication flags disallow, and tints the row
 * by whether it is in abastecimentosSelecionados. The caller owns that selection list: after
 * changing it, the caller must pass it in through setAbastecimentosSelecionados and rebind the
 * rows, although a clicked row repaints itself from the held list once its callback returns.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.CardAbastecimentoBinding
import com.cylenor.qualitypdv.model.Abastecimento
import com.cylenor.qualitypdv.operadora.PlayStore
import com.cylenor.qualitypdv.utils.mascaraValorMonetario
import java.math.BigDecimal
import kotlin.math.roundToInt

class AbastecimentoAdapter(
    val context: Context,
    var abastecimentosParser: List<Abastecimento>,
    val abastecimentoOnLongClick: (Abastecimento) -> Unit,
    val abastecimentoOnClick:(Abastecimento) -> Unit,
    private val abastecimentoOnDinheiro: (Abastecimento) -> Unit,
    private val abastecimentoOnCartao: (Abastecimento) -> Unit,
    private var abastecimentosSelecionados: List<Abastecimento>
) : RecyclerView.Adapter<AbastecimentoAdapter.Holder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Stores the open or closed state of each swipe row by key, so a recycled view shows the state
     * of the record it now holds rather than the previous one.
     */
    private val viewBinderHelper = ViewBinderHelper()

    init {
        // Opening one row closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true)
    }

    /**
     * Does not notify the adapter, so rows keep their old tint until they are rebound or clicked.
     */
    fun setAbastecimentosSelecionados(abastecimentos_selecionados: List<Abastecimento>) {
        abastecimentosSelecionados = abastecimentos_selecionados
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = CardAbastecimentoBinding.inflate(mInflater, parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val abastecimento = abastecimentosParser[position]
        // Uses the default locale, so a volume of 12.345 shows as "12.35 Lt's", or "12,35 Lt's"
        // where the locale uses a comma.
        holder.txtVolume.text = String.format("%.2f Lt's", abastecimento.volume)
        holder.txtValor.text = abastecimento.valor.mascaraValorMonetario()

        holder.txtHorario.text = formatAbastecimentoHora(abastecimento.horario)
        // Pads to two digits, so codigoBico 3 shows as "03".
        holder.txtBico.text = String.format("%02d", abastecimento.codigoBico)

        // The key is cd padded to two digits, so records with the same cd share one open state.
        viewBinderHelper.bind(holder.swipeRevealLayout, String.format("%02d", abastecimento.cd))

        if (abastecimento.abastecimentoTemCartaoTrocaPreco()) {
            holder.iconeCartaoPreco.visibility = View.VISIBLE
        } else {
            holder.iconeCartaoPreco.visibility = View.INVISIBLE
        }

        // The listener is set again on every bind because holders are recycled. While the row is
        // open, the volume label is pushed 140dp to the right.
        holder.swipeRevealLayout.setSwipeListener(object : SwipeRevealLayout.SimpleSwipeListener() {
            override fun onOpened(view: SwipeRevealLayout?) {
                super.onOpened(view)
                holder.volume.setPadding(dpToPx(140, holder), 0, 0, 0)
                view?.open(true)
            }

            override fun onClosed(view: SwipeRevealLayout?) {
                super.onClosed(view)
                holder.volume.setPadding(0, 0, 0, 0)
                view?.close(true)
            }

        })

        // Hiding either shortcut narrows the payment panel to 130dp, and hiding both gives the
        // same width.
        if (PDVApplication.permitidoVenderDinheiro) {
            holder.dinheiroSwipeOption.visibility = View.VISIBLE
        } else {
            holder.dinheiroSwipeOption.visibility = View.GONE
            holder.swipePagamentosOptions.layoutParams =
                LinearLayout.LayoutParams(dpToPx(130, holder), ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // The card shortcut is also hidden when the operadora is a PlayStore.
        if (PDVApplication.permitidoVenderCartao && PDVApplication.operadora !is PlayStore) {
            holder.cartaoSwipeOption.visibility = View.VISIBLE
        } else {
            holder.cartaoSwipeOption.visibility = View.GONE
            holder.swipePagamentosOptions.layoutParams =
                LinearLayout.LayoutParams(dpToPx(130, holder), ViewGroup.LayoutParams.MATCH_PARENT)
        }

        holder.swipeAbastecimento.setOnClickListener{
            abastecimentoOnClick(abastecimento)

            // Repaints from abastecimentosSelecionados after the callback has run, so the new
            // colour follows whatever the callback changed.
            setColorOfBackground(abastecimento, holder)
        }

        holder.swipeAbastecimento.setOnLongClickListener {
            abastecimentoOnLongClick(abastecimento)
            setColorOfBackground(abastecimento, holder)
            // Returning true consumes the long press, so no click follows it.
            true
        }

        // Acts only while the row is open, so a tap reaching the option while the row is closed
        // does nothing.
        holder.dinheiroSwipeOption.setOnClickListener {
            if (holder.swipeRevealLayout.isOpened) {
                abastecimentoOnDinheiro(abastecimento)
            }
        }

        holder.cartaoSwipeOption.setOnClickListener {
            if (holder.swipeRevealLayout.isOpened) {
                abastecimentoOnCartao(abastecimento)
            }
        }

        setFuncionarioName(abastecimento, holder)
        setColorOfBackground(abastecimento, holder)
    }

    override fun getItemCount(): Int {
        return abastecimentosParser.size
    }

    /**
     * Cuts the text at the first '.', so "14:32:05.123" becomes "14:32:05". Text without a dot is
     * returned unchanged.
     */
    private fun formatAbastecimentoHora(hora: String): String {
        return if (hora.contains('.')) {
            val indexOfDot = hora.indexOf('.')
            hora.substring(0, indexOfDot)
        } else {
            hora
        }
    }

    private fun setColorOfBackground(abastecimento: Abastecimento, viewHolder: Holder){
        // Membership uses the equals of Abastecimento.
        if (abastecimentosSelecionados.contains(abastecimento)){
            viewHolder.linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_selected_state))
        } else {
            viewHolder.linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_normal_state))
        }
    }

    private fun setFuncionarioName(abastecimento: Abastecimento, viewHolder: Holder) {
            viewHolder.nomeFrentista.text = abastecimento.funcionario
        // The text is always set, but the visibility is only switched to VISIBLE here, when the
        // name is non-empty.
        if (abastecimento.funcionario.isNotEmpty())
            viewHolder.nomeFrentista.visibility = View.VISIBLE
    }

    /**
     * Treats valor as cents, so 1234 becomes 12.34. Returns "0" when the price is accepted, and a
     * message when it is below valorTotalMinimo and permiteAbaixMinimo is off.
     */
    private fun validarPreco(abstecimento: Abastecimento, valor: Long): String {
        var msgerro = "0"
        val valordigitadoBd = BigDecimal(valor)
        val valorDigitadoPreco = valordigitadoBd.movePointLeft(2).setScale(2)
        if (abstecimento.valorTotalMinimo().compareTo(valorDigitadoPreco) > 0 && !PDVApplication.permiteAbaixMinimo) {
            msgerro = "Valor abaixo do mínimo."
        }
        return msgerro
    }

    /**
     * Gives every position its own view type, so recycled holders are reused only at the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Item ids are the positions themselves, so they follow the position and not the record.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Scales by the physical horizontal dpi over 160 rather than by the display density. For
     * example, with xdpi 320, 140dp becomes 280px.
     */
    fun dpToPx(dp: Int, holder: Holder): Int {
        val displayMetrics = holder.itemView.context.resources.displayMetrics
        return (dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
    }

    /**
     * Caches the card's views. linearLayout and swipeAbastecimento hold the same view, once as a
     * LinearLayout and once as a View.
     */
    inner class Holder(binding: CardAbastecimentoBinding) : RecyclerView.ViewHolder(binding.root) {

        val txtVolume: TextView = binding.cabasTxtVolume
        val txtValor: TextView = binding.cabasTxtValor
        val txtHorario: TextView = binding.cabasTxtHorario
        val swipeRevealLayout: SwipeRevealLayout = binding.swipeLayout
        val volume: TextView = binding.cabasLblValor
        val linearLayout: LinearLayout = binding.swipeAbastecimento
        val txtBico: TextView = binding.cabasTxtBico
        val descontoImgBtn: ImageButton = binding.descontoBtn
        val nomeFrentista: TextView = binding.nomeFrentistaAbstTextview
        val swipeAbastecimento: View = binding.swipeAbastecimento
        val swipePagamentosOptions: View = binding.frameSwipe
        val cartaoSwipeOption: ImageView = binding.cartaoAtalho
        val dinheiroSwipeOption: ImageView = binding.dinheiroAtalho
        val iconeCartaoPreco: ImageView = binding.abstCartaoPrecoIcon

    }
}
