/*
 * Inflates or wraps the fragment_insumo_complemento_tab layout and resolves its button, tab strip
 * and pager into final fields. Both inflate overloads funnel into bind, which looks the three
 * views up in order and stops at the first one that is absent. The private constructor only stores
 * what bind found, so a binding always holds all three views.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.cylenor.qualitypdv.R;

/**
 * Holds the views of the fragment_insumo_complemento_tab layout (the sub-complements dialog of an
 * order): the tabs, their pager and the button that finishes the order, all required.
 */
@SuppressWarnings("all")
public final class FragmentInsumoComplementoTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button iCFinalizaPedido;

  @NonNull
  public final TabLayout iCTabComplementos;

  @NonNull
  public final ViewPager iCViewPagerComplementos;

  private FragmentInsumoComplementoTabBinding(@NonNull FrameLayout rootView,
      @NonNull Button iCFinalizaPedido, @NonNull TabLayout iCTabComplementos,
      @NonNull ViewPager iCViewPagerComplementos) {
    this.rootView = rootView;
    this.iCFinalizaPedido = iCFinalizaPedido;
    this.iCTabComplementos = iCTabComplementos;
    this.iCViewPagerComplementos = iCViewPagerComplementos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsumoComplementoTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsumoComplementoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards gives the same layout
    // params as attaching would; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_insumo_complemento_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsumoComplementoTabBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run button, then tabs, then pager; if two are missing, the error names the earlier
      // one. For example, a layout without the button and the tabs reports i_c_finalizaPedido.
      id = R.id.i_c_finalizaPedido;
      Button iCFinalizaPedido = ViewBindings.findChildViewById(rootView, id);
      if (iCFinalizaPedido == null) {
        break missingId;
      }

      id = R.id.i_c_tab_complementos;
      TabLayout iCTabComplementos = ViewBindings.findChildViewById(rootView, id);
      if (iCTabComplementos == null) {
        break missingId;
      }

      id = R.id.i_c_view_pager_complementos;
      ViewPager iCViewPagerComplementos = ViewBindings.findChildViewById(rootView, id);
      if (iCViewPagerComplementos == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; another root type fails here with a
      // ClassCastException rather than the missing-view error.
      return new FragmentInsumoComplementoTabBinding((FrameLayout) rootView, iCFinalizaPedido,
          iCTabComplementos, iCViewPagerComplementos);
    }
    // getResourceName gives the full package:type/name form of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
