/*
 * RecyclerView adapter that lists items in a search dialog, showing each Searchable item's title
 * and highlighting the part it shares with the current search text. The dialog calls setSearchTag
 * and then setItems on each filter result, and setSearchDialog once so clicks can report the
 * dialog. Row clicks go to the listener with the dialog, the item and its bound position. Items
 * that are not Searchable get no text or click handler.
 */
package com.cylenor.qualitypdv.customdialogs

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cylenor.custom_search_dialog.StringsHelper
import com.cylenor.custom_search_dialog.core.BaseSearchDialogCompat
import com.cylenor.custom_search_dialog.core.SearchResultListener
import com.cylenor.custom_search_dialog.core.Searchable
import com.cylenor.qualitypdv.databinding.CustomDialogLayoutBinding

/**
 * mItems is List<*> so the dialog can pass any list, but only Searchable entries are rendered.
 */
class ContactModelAdapter<T : Searchable>(
    private var mItems: List<*> = ArrayList<Any?>(),
    private val msearchResultListener: SearchResultListener<T>? = null
) : RecyclerView.Adapter<ContactModelAdapter.ViewHolder>() {
    private var mSearchDialog: BaseSearchDialogCompat<*>? = null
    private var searchTag: String? = null
    private var isHighlightPartsInCommon: Boolean = true
    /**
     * Parsed by Color.parseColor on every highlighted bind, so it must stay in a format that
     * method accepts or binding throws.
     */
    private var mHighlightColor: String = "#FFED2E47"


    /**
     * Replaces the whole list and redraws every row, with no diffing.
     */
    fun setItems(itens: List<*>) {
        mItems = itens
        notifyDataSetChanged()
    }

    private fun getItem(position: Int): Any? {
        return mItems[position]
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = CustomDialogLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        initializeViews(getItem(position), holder, position)
    }

    private fun initializeViews(item: Any?, holder: ViewHolder, position: Int) {
        if (item is Searchable) {
            // A null tag shows the plain title; an empty tag still goes through highlightLCS.
            if (searchTag != null && isHighlightPartsInCommon) {
                holder.textView.text = StringsHelper.highlightLCS(
                    item.title,
                    searchTag!!,
                    Color.parseColor(mHighlightColor)
                )
            } else {
                holder.textView.text = item.title
            }
            if (msearchResultListener != null) {
                // The click lambda captures the item and the position at bind time.
                holder.binding.root.setOnClickListener {
                    // T is erased, so this cast is not checked at runtime here.
                    @Suppress("UNCHECKED_CAST")
                    msearchResultListener.onSelected(mSearchDialog, item as T, position);
                }
            }
        }
    }

    /**
     * Returns the adapter so setItems can be chained after it, as the dialog's filter listener
     * does.
     */
    fun setSearchTag(searchTag: String?): ContactModelAdapter<*> {
        this.searchTag = searchTag
        return this
    }

    fun setSearchDialog(searchDialog: BaseSearchDialogCompat<*>): ContactModelAdapter<*> {
        mSearchDialog = searchDialog
        return this
    }

    /**
     * Ids equal positions, so an item's id changes when the list is replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    class ViewHolder(val binding: CustomDialogLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        val textView: TextView = binding.text
    }
}
