/*
 * Turns the fragment_resumo_caixa layout, a ConstraintLayout root holding one RecyclerView, into
 * an object with a typed reference to it. Both inflate overloads end in bind, which looks up the
 * RecyclerView by ID and either builds the binding or throws with the missing ID's name.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class FragmentResumoCaixaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerResumo;

  private FragmentResumoCaixaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerResumo) {
    this.rootView = rootView;
    this.recyclerResumo = recyclerResumo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResumoCaixaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResumoCaixaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts; attaching, if
    // asked for, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_resumo_caixa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResumoCaixaBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID still in "id" for the error message.
    int id;
    missingId: {
      // With only one lookup, any missing-view error names recyclerResumo.
      id = R.id.recyclerResumo;
      RecyclerView recyclerResumo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResumo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new FragmentResumoCaixaBinding((ConstraintLayout) rootView, recyclerResumo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
