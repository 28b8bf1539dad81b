/*
 * Inflates or wraps the fragment_insumos_variaveis layout and resolves its confirm button and its
 * RecyclerView. Each inflate overload calls bind, which finds the button first and then the list.
 * It either builds a binding holding both or throws, naming the first view not found.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylenor.qualitypdv.R;

/**
 * Binding for R.layout.fragment_insumos_variaveis: the list of insumo groups and the button that
 * confirms the choices.
 */
public final class FragmentInsumosVariaveisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnProntoInsumos;

  @NonNull
  public final RecyclerView recyclerInsumosVariaveis;

  private FragmentInsumosVariaveisBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnProntoInsumos,
      @NonNull RecyclerView recyclerInsumosVariaveis) {
    this.rootView = rootView;
    this.btnProntoInsumos = btnProntoInsumos;
    this.recyclerInsumosVariaveis = recyclerInsumosVariaveis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsumosVariaveisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsumosVariaveisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout params and attached afterwards only
    // when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_insumos_variaveis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsumosVariaveisBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so when the block is left by break, id is the
    // one that was missing. For example, it is recycler_insumos_variaveis when only the button is
    // found.
    missingId: {
      id = R.id.btn_pronto_insumos;
      FloatingActionButton btnProntoInsumos = ViewBindings.findChildViewById(rootView, id);
      if (btnProntoInsumos == null) {
        break missingId;
      }

      id = R.id.recycler_insumos_variaveis;
      RecyclerView recyclerInsumosVariaveis = ViewBindings.findChildViewById(rootView, id);
      if (recyclerInsumosVariaveis == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentInsumosVariaveisBinding((ConstraintLayout) rootView, btnProntoInsumos,
          recyclerInsumosVariaveis);
    }
    // The full resource name, in package:type/name form, goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
