/*
 * Gives typed access to the two views of the activity_administradoras layout: a RecyclerView and a
 * FrameLayout. Inflation always goes through bind, which looks both children up by id. If either
 * is missing, bind throws with that child's resource name instead of returning a partly filled
 * instance.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

/**
 * Immutable: both view fields and the root are fixed in the private constructor.
 */
public final class ActivityAdministradorasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView adminiRecyclerView;

  @NonNull
  public final FrameLayout cadastroAdminProgessBar;

  private ActivityAdministradorasBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView adminiRecyclerView, @NonNull FrameLayout cadastroAdminProgessBar) {
    this.rootView = rootView;
    this.adminiRecyclerView = adminiRecyclerView;
    this.cadastroAdminProgessBar = cadastroAdminProgessBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdministradorasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdministradorasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so bind sees the layout root; parent
    // must then be non-null for addView.
    View root = inflater.inflate(R.layout.activity_administradoras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdministradorasBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The list is searched first, so if both views are missing the error names
    // admini_recyclerView, and the progress frame is never looked up.
    missingId: {
      id = R.id.admini_recyclerView;
      RecyclerView adminiRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (adminiRecyclerView == null) {
        break missingId;
      }

      id = R.id.cadastro_admin_progessBar;
      FrameLayout cadastroAdminProgessBar = ViewBindings.findChildViewById(rootView, id);
      if (cadastroAdminProgessBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a different root fails
      // with ClassCastException rather than the missing-view error.
      return new ActivityAdministradorasBinding((ConstraintLayout) rootView, adminiRecyclerView,
          cadastroAdminProgessBar);
    }
    // Reached only after a break, when id holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
