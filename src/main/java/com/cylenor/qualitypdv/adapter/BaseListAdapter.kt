/*
 * Shows a list of BaseItem objects where each item supplies its own layout and binding, so the
 * adapter holds no per-type logic. The item's layout resource id is used as the view type, which
 * onCreateViewHolder inflates directly. Differences between submitted lists are computed through
 * AsyncDifferConfig.
 */
package com.cylenor.qualitypdv.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.cylenor.qualitypdv.model.BaseItem
import com.cylenor.qualitypdv.model.BaseViewHolder

/**
 * Basic RecyclerView adapter used for displaying a list of items that don't require any extra customization
 * beyond the `layoutId` and `bind` methods of the [BaseItem] object
 */
class BaseListAdapter(

    private val itemClickCallback: (BaseItem) -> Unit

) : ListAdapter<BaseItem, BaseViewHolder>(AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<BaseItem>() {
    /**
     * Rows are matched by uniqueId, so an item whose id is unchanged is treated as the same row
     * even if its fields differ.
     */
    override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return oldItem.uniqueId == newItem.uniqueId
    }

    /**
     * Uses the item's equals; with plain reference equality, every new instance would count as
     * changed and be rebound.
     */
    override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return oldItem == newItem
    }
}).build()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(
                viewType,
                parent,
                false
            )
        )

    // Returning the layout id lets onCreateViewHolder inflate it unchanged, and items with the
    // same layoutId share recycled holders.
    override fun getItemViewType(position: Int): Int =
        getItem(position).layoutId

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The click callback is handed to the item on every bind, after bind(holder) has run.
        getItem(position).bind(holder)
        getItem(position).itemClickCallback = itemClickCallback
    }

}
