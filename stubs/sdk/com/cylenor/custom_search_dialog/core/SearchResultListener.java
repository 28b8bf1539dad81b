// Stand-in for the maker's custom_search_dialog library module (not served by any registry).
package com.cylenor.custom_search_dialog.core;

/**
 * Told which item the user picked in a search dialog, and at which position of the shown list.
 */
public interface SearchResultListener<T> {

    void onSelected(BaseSearchDialogCompat<?> dialog, T item, int position);
}
