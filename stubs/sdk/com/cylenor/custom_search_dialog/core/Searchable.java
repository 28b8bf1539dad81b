// Stand-in for the maker's custom_search_dialog library module (not served by any registry): an
// item the search dialog can list and filter.
package com.cylenor.custom_search_dialog.core;

public interface Searchable {

    /** The text shown in the list and matched against the search box. */
    String getTitle();
}
