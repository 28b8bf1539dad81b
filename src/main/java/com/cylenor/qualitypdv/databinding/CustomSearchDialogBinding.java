/*
 * Binds the custom_search_dialog layout: a FrameLayout root with a background View, a ProgressBar,
 * a RecyclerView, an AppCompatEditText and an AppCompatTextView. bind resolves the five ids in
 * declaration order. It builds the binding only when every lookup succeeds. Otherwise it stops at
 * the first missing id and throws a NullPointerException carrying that id's resource name.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CustomSearchDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so only the base View type is required of whatever the layout places
   * under this id.
   */
  @NonNull
  public final View dummyBackground;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final AppCompatEditText txtSearch;

  @NonNull
  public final AppCompatTextView txtTitle;

  private CustomSearchDialogBinding(@NonNull FrameLayout rootView,
      @NonNull View dummyBackground, @NonNull ProgressBar progress, @NonNull RecyclerView rvItems,
      @NonNull AppCompatEditText txtSearch, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.dummyBackground = dummyBackground;
    this.progress = progress;
    this.rvItems = rvItems;
    this.txtSearch = txtSearch;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is deferred to the next step, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSearchDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.dummy_background;
      // Typed as View, so any widget class with this id satisfies the lookup.
      View dummyBackground = ViewBindings.findChildViewById(rootView, id);
      if (dummyBackground == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_items;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.txt_search;
      // findChildViewById is generic, so the declared type decides the cast. A view with this id
      // that is not an AppCompatEditText fails with ClassCastException, not with the missing-view
      // error.
      AppCompatEditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new CustomSearchDialogBinding((FrameLayout) rootView, dummyBackground, progress,
          rvItems, txtSearch, txtTitle);
    }
    // For example, if rv_items is absent, progress was already found, txt_search and txt_title are
    // never looked up, and the message names rv_items.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
