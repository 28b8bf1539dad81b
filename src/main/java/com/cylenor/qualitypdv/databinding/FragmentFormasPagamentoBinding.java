/*
 * Inflates or wraps the fragment_formas_pagamento layout and checks that its RecyclerView is
 * present before handing out a binding. Both inflate overloads end in bind, so the one lookup and
 * its error path live in a single place. The constructor is private and is reached only from bind.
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

/**
 * Binding for R.layout.fragment_formas_pagamento: the list of payment terms shown by the checkout
 * fragment.
 */
public final class FragmentFormasPagamentoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView formasPagamentoId;

  private FragmentFormasPagamentoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView formasPagamentoId) {
    this.rootView = rootView;
    this.formasPagamentoId = formasPagamentoId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormasPagamentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormasPagamentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params from it; attaching is done by
    // hand below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_formas_pagamento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormasPagamentoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error below, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.formas_pagamento_id;
      RecyclerView formasPagamentoId = ViewBindings.findChildViewById(rootView, id);
      if (formasPagamentoId == null) {
        break missingId;
      }

      return new FragmentFormasPagamentoBinding((ConstraintLayout) rootView, formasPagamentoId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
