/*
 * Lists each Administradora by name, passes taps and long presses to the caller's callbacks, and
 * highlights the last card touched. choosenView remembers that card's view, so the next touch can
 * reset its tint to white before the new card is tinted light green. The highlight is kept on
 * views rather than on the data, so a recycled view can keep the highlight.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.databinding.CardAdministradoraBinding
import com.cylenor.qualitypdv.model.Administradora

class AdministradoraAdapter(val context: Context,
                    var administradoraList: List<Administradora>,
                    val onItemClick : (Administradora) -> Unit,
                    val onItemSLongClick: (Administradora) -> Unit,
) : RecyclerView.Adapter<AdministradoraAdapter.ViewHolder>()  {

    /**
     * The view most recently touched, or null before the first touch.
     */
    var choosenView: View? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            binding= CardAdministradoraBinding.inflate(LayoutInflater.from(context), parent, false)
    )

    override fun onBindViewHolder(viewHolder: ViewHolder, index: Int) {
        viewHolder.nomeView.text = administradoraList[index].nome

        // index is captured at bind time, and the click and long-press handlers do the same
        // highlight and bookkeeping before their callbacks.
        viewHolder.itemView.setOnClickListener {
            setBackGroundColors(viewHolder.itemView)
            choosenView = viewHolder.itemView
            onItemClick(administradoraList[index])
        }

        viewHolder.itemView.setOnLongClickListener {
            setBackGroundColors(viewHolder.itemView)
            choosenView = viewHolder.itemView
            onItemSLongClick(administradoraList[index])
            true
        }
    }

    /**
     * The previous view is reset before the new one is tinted. Touching the same card twice
     * therefore turns it white and then green again, and on the first touch there is nothing to
     * reset.
     */
    private fun setBackGroundColors(view: View) {
        choosenView?.background?.setTint(ContextCompat.getColor(view.context, R.color.white))
        view.background.setTint(ContextCompat.getColor(view.context, R.color.lightGreen))
    }

    override fun getItemCount() = administradoraList.size

    inner class ViewHolder(binding: CardAdministradoraBinding) : RecyclerView.ViewHolder(binding.root) {
        var nomeView : TextView = binding.nomeAdminTextView
    }

}
