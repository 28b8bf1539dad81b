/*
 * Binds the content_lista_mesas layout, whose RelativeLayout root contains these widgets: a
 * floating action button, a FrameLayout holder, a LinearLayout, a RecyclerView, a RelativeLayout
 * and an ImageButton. bind looks up six ids in order and throws a NullPointerException naming the
 * first one it cannot find. A seventh field, listaMesasLayoutId, is not looked up at all: it is
 * filled with the root itself. As a result, getRoot and that field return the same object.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylenor.qualitypdv.R;

public final class ContentListaMesasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addTable;

  @NonNull
  public final FrameLayout couvertFragmentHolderMesas;

  @NonNull
  public final LinearLayout layoutVisibilityMesas;

  /**
   * Refers to the root view itself, not a separate child; see the assignment in bind.
   */
  @NonNull
  public final RelativeLayout listaMesasLayoutId;

  @NonNull
  public final RecyclerView mainRecMesas;

  /**
   * Declared as a RelativeLayout in the layout, so it is handled as a container, not as a
   * ProgressBar.
   */
  @NonNull
  public final RelativeLayout progressbarListaMesas;

  @NonNull
  public final ImageButton visibilityMesasButton;

  private ContentListaMesasBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addTable,
      @NonNull FrameLayout couvertFragmentHolderMesas,
      @NonNull LinearLayout layoutVisibilityMesas, @NonNull RelativeLayout listaMesasLayoutId,
      @NonNull RecyclerView mainRecMesas, @NonNull RelativeLayout progressbarListaMesas,
      @NonNull ImageButton visibilityMesasButton) {
    this.rootView = rootView;
    this.addTable = addTable;
    this.couvertFragmentHolderMesas = couvertFragmentHolderMesas;
    this.layoutVisibilityMesas = layoutVisibilityMesas;
    this.listaMesasLayoutId = listaMesasLayoutId;
    this.mainRecMesas = mainRecMesas;
    this.progressbarListaMesas = progressbarListaMesas;
    this.visibilityMesasButton = visibilityMesasButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentListaMesasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentListaMesasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the inflater leaves attaching to the following step,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.content_lista_mesas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentListaMesasBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.addTable;
      FloatingActionButton addTable = ViewBindings.findChildViewById(rootView, id);
      if (addTable == null) {
        break missingId;
      }

      id = R.id.couvert_fragment_holder_mesas;
      FrameLayout couvertFragmentHolderMesas = ViewBindings.findChildViewById(rootView, id);
      if (couvertFragmentHolderMesas == null) {
        break missingId;
      }

      id = R.id.layout_visibility_mesas;
      LinearLayout layoutVisibilityMesas = ViewBindings.findChildViewById(rootView, id);
      if (layoutVisibilityMesas == null) {
        break missingId;
      }

      // No lookup is done here: the root is cast to RelativeLayout, so this entry cannot be
      // missing, and id keeps the previous value, layout_visibility_mesas.
      RelativeLayout listaMesasLayoutId = (RelativeLayout) rootView;

      id = R.id.main_rec_mesas;
      RecyclerView mainRecMesas = ViewBindings.findChildViewById(rootView, id);
      if (mainRecMesas == null) {
        break missingId;
      }

      id = R.id.progressbar_lista_mesas;
      RelativeLayout progressbarListaMesas = ViewBindings.findChildViewById(rootView, id);
      if (progressbarListaMesas == null) {
        break missingId;
      }

      id = R.id.visibility_mesas_button;
      ImageButton visibilityMesasButton = ViewBindings.findChildViewById(rootView, id);
      if (visibilityMesasButton == null) {
        break missingId;
      }

      // rootView goes in twice, once as the root and once as listaMesasLayoutId, so both
      // references point to one view.
      return new ContentListaMesasBinding((RelativeLayout) rootView, addTable,
          couvertFragmentHolderMesas, layoutVisibilityMesas, listaMesasLayoutId, mainRecMesas,
          progressbarListaMesas, visibilityMesasButton);
    }
    // id is the last value set before the break. For example, a missing main_rec_mesas is reported
    // even though the root-backed field before it was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
