/*
 * Renders each MenuButtonData as a button with its text and a white-tinted icon on the left, and
 * runs the entry's listener when the button is clicked. The context is taken from the parent in
 * onCreateViewHolder and reused in onBindViewHolder, which relies on a holder being created before
 * any bind.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.databinding.CardMainButtonBinding
import com.cylenor.qualitypdv.model.MenuButtonData

class ButtonMainAdapter(
    var menuOptions: List<MenuButtonData>
) : RecyclerView.Adapter<ButtonMainAdapter.ViewHolder>() {

    inner class ViewHolder(binding: CardMainButtonBinding) : RecyclerView.ViewHolder(binding.root) {
        var screenButton: Button = binding.mainMenuButton
    }

    /**
     * Set in onCreateViewHolder; until then it is null and no icon would be loaded.
     */
    var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding = CardMainButtonBinding.inflate(LayoutInflater.from(context!!), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.screenButton.text = menuOptions[position].menuText

        val drawable = context?.getDrawable(menuOptions[position].drawableId)

        // setCompoundDrawables draws using the drawable's existing bounds, so without this call
        // the icon would have no size.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable?.setTint(Color.WHITE)
        viewHolder.screenButton.setCompoundDrawables(drawable, null, null, null)
        // menuOptions is read when the click happens, so replacing the list changes which listener
        // runs at this position.
        viewHolder.screenButton.setOnClickListener {
            menuOptions[position].listener.invoke()
        }
    }

    override fun getItemCount(): Int {
        return menuOptions.size
    }
}
