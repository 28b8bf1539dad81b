/*
 * Inflates or wraps the fragment_insumo_tab layout and hands back a binding whose RecyclerView
 * field is never null. The two inflate overloads differ only in whether a parent is given. Both
 * end in bind, the single place where the view is looked up and the failure is raised.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

/**
 * Holds the views of the fragment_insumo_tab layout, which has a single required
 * RecyclerView.
 */
@SuppressWarnings("all")
public final class FragmentInsumoTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerInsumosTabPedido;

  private FragmentInsumoTabBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerInsumosTabPedido) {
    this.rootView = rootView;
    this.recyclerInsumosTabPedido = recyclerInsumosTabPedido;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsumoTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsumoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is inflated against parent but not attached, so its layout params come from parent; a
    // true attachToParent with a null parent would fail on addView.
    View root = inflater.inflate(R.layout.fragment_insumo_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsumoTabBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recycler_insumos_tab_pedido;
      RecyclerView recyclerInsumosTabPedido = ViewBindings.findChildViewById(rootView, id);
      if (recyclerInsumosTabPedido == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException.
      return new FragmentInsumoTabBinding((FrameLayout) rootView,
          recyclerInsumosTabPedido);
    }
    // The message names the missing id, here always recycler_insumos_tab_pedido.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
