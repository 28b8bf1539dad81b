/*
 * Base class for list screens whose RecyclerView adapter supports filtering through
 * AdapterFiltravel. Subclasses assign adapter, and onCreateOptionsMenu wires the search menu item
 * to it. Pressing the keyboard's search action filters by the current query. The close button and
 * collapsing the item both clear the filter. Every call goes through adapter?, so nothing is
 * filtered while adapter is null. searchView is assigned only in onCreateOptionsMenu, so reading
 * it before the menu is created throws.
 */
package com.cylenor.qualitypdv.view

import android.app.SearchManager
import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.AdapterFiltravel

abstract class SearchableActivity<T> : BaseActivity() where T : RecyclerView.Adapter<*>, T : AdapterFiltravel {

    protected var adapter: T? = null
    protected lateinit var searchView: SearchView

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_busca, menu)
        val searchItem = menu.findItem(R.id.msb_buscar)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        searchView = searchItem.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setIconifiedByDefault(false)


        val editText =
            searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).apply {
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        adapter?.filtra(searchView.query.toString())
                    }
                    // Returning false leaves the editor action unconsumed, so the SearchView's
                    // default handling still runs.
                    false
                }
            }

        val btnClose = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        btnClose.setOnClickListener { v ->
            adapter?.limpaFiltro()
            // Clears the query text without submitting it, so it does not trigger another search.
            searchView.setQuery("", false)
        }

        MenuItemCompat.setOnActionExpandListener(
            searchItem,
            object : MenuItemCompat.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true
                }

                // Collapsing the item removes any filter, so the full list is shown again.
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    adapter?.limpaFiltro()
                    return true
                }
            }
        )

        return true
    }
}
