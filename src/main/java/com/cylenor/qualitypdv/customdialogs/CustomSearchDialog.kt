/*
 * Search dialog built on BaseSearchDialogCompat that uses the app's own layout, search box and
 * list ids. The constructor stores the title, hint and listener for getView to read. getView fills
 * in the title and hint, dismisses on a background tap, and installs a ContactModelAdapter. Each
 * filter result is pushed into that adapter along with the search box text, which becomes the
 * highlight tag.
 */
package com.cylenor.qualitypdv.customdialogs

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Filter
import android.widget.TextView

import com.cylenor.custom_search_dialog.R
import com.cylenor.custom_search_dialog.core.BaseSearchDialogCompat
import com.cylenor.custom_search_dialog.core.SearchResultListener
import com.cylenor.custom_search_dialog.core.Searchable

class CustomSearchDialog<T : Searchable>(
    context: Context?,
    title: String,
    searchHint: String,
                            filter: Filter?,
    items: ArrayList<T>?,
                            searchResultListener: SearchResultListener<T>
) : BaseSearchDialogCompat<T>(
    context, items, filter, null, null
) {
    private var mTitle: String? = null
    private var mSearchHint: String? = null
    private var mSearchResultListener: SearchResultListener<T>? = null

    /**
     * Stores the constructor arguments in fields that getView reads when it builds the view.
     */
    init {
        init(title, searchHint, searchResultListener)

    }

    private fun init(title: String, searchHint: String, searchResultListener: SearchResultListener<T>) {
        mTitle = title
        mSearchHint = searchHint
        mSearchResultListener = searchResultListener
    }

    override fun getLayoutResId(): Int {
        return com.cylenor.qualitypdv.R.layout.custom_search_dialog
    }

    override fun getSearchBoxId(): Int {
        return com.cylenor.qualitypdv.R.id.txt_search
    }

    override fun getRecyclerViewId(): Int {
        return com.cylenor.qualitypdv.R.id.rv_items
    }

    override fun getView(view: View) {
        setContentView(view)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(true)

        val textView:TextView = view.findViewById(R.id.txt_title)
        val searchBox: EditText = view.findViewById(getSearchBoxId())

        textView.text = mTitle
        searchBox.hint = mSearchHint

        val dummyBackground: View = view.findViewById(R.id.dummy_background)
        dummyBackground.setOnClickListener { this.dismiss() }
        // The filter listener casts adapter to ContactModelAdapter, so it relies on the assignment
        // below having happened before any filter result arrives.
        setFilterResultListener{items ->
            val contactAdapter:ContactModelAdapter<*> = adapter as ContactModelAdapter<*>
            contactAdapter.setSearchTag(searchBox.text.toString()).setItems(items)
        }
        // Starts from the base class's initial items; setSearchDialog lets click callbacks receive
        // this dialog.
        val contactAdapter:ContactModelAdapter<T> = ContactModelAdapter(items, mSearchResultListener)
        contactAdapter.setSearchDialog(this)
        adapter = contactAdapter
        contactAdapter.notifyDataSetChanged()
    }

}
