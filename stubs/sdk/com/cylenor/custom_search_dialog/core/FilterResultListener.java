// Stand-in for the maker's custom_search_dialog library module (not served by any registry).
package com.cylenor.custom_search_dialog.core;

import java.util.ArrayList;

/**
 * Receives the items that match the search box each time its text changes.
 */
public interface FilterResultListener<T> {

    void onFilter(ArrayList<T> items);
}
