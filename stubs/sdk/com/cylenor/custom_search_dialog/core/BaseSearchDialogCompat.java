// Stand-in for the maker's custom_search_dialog library module (not served by any registry): the
// base of a dialog with a search box over a list.
package com.cylenor.custom_search_dialog.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A subclass names its layout, the search box and the list in it, and sets the dialog up in
 * getView(view), where it calls setContentView and setAdapter. Each change of the search box text
 * filters the items: through the Filter given to the constructor if any, otherwise by title (the
 * items whose title contains the text, ignoring case), and the matches go to the
 * FilterResultListener, which puts them in the adapter.
 */
public abstract class BaseSearchDialogCompat<T extends Searchable> extends Dialog {

    private final ArrayList<T> items;
    private final Filter filter;
    private RecyclerView.Adapter<?> adapter;
    private FilterResultListener<T> filterResultListener;
    private RecyclerView recyclerView;

    public BaseSearchDialogCompat(Context context, ArrayList<T> items, Filter filter,
                                  RecyclerView.Adapter<?> adapter, FilterResultListener<T> filterResultListener) {
        super(context);
        this.items = items != null ? items : new ArrayList<T>();
        this.filter = filter;
        this.adapter = adapter;
        this.filterResultListener = filterResultListener;
    }

    public abstract int getLayoutResId();

    public abstract int getSearchBoxId();

    public abstract int getRecyclerViewId();

    /** Sets the dialog up on the inflated layout. */
    protected abstract void getView(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);
        recyclerView = view.findViewById(getRecyclerViewId());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        EditText searchBox = view.findViewById(getSearchBoxId());
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterItems(s.toString());
            }
        });
        getView(view);
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /** All the items the dialog was given, whatever the search box holds. */
    public ArrayList<T> getItems() {
        return items;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setFilterResultListener(FilterResultListener<T> filterResultListener) {
        this.filterResultListener = filterResultListener;
    }

    private void filterItems(String text) {
        if (filter != null) {
            filter.filter(text);
            return;
        }
        String query = text.trim().toLowerCase(Locale.ROOT);
        ArrayList<T> matches = new ArrayList<>();
        for (T item : items) {
            if (item.getTitle().toLowerCase(Locale.ROOT).contains(query)) {
                matches.add(item);
            }
        }
        if (filterResultListener != null) {
            filterResultListener.onFilter(matches);
        }
    }
}
