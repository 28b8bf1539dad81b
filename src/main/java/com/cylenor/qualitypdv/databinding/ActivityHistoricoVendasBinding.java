/*
 * Binds the activity_historico_vendas layout, whose root is a RelativeLayout, to fields for a
 * fragment container, a RecyclerView and a ProgressBar. inflate creates the tree and passes its
 * root to bind, which checks the three child ids in order and throws a NullPointerException naming
 * the first missing one. The root itself also appears as a public field, so it is reachable either
 * through getRoot or through that field.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityHistoricoVendasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; bind fills it from a cast of the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout activityHistoricoVendas;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RecyclerView hvRecVendas;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityHistoricoVendasBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityHistoricoVendas, @NonNull FrameLayout fragmentContainer,
      @NonNull RecyclerView hvRecVendas, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.activityHistoricoVendas = activityHistoricoVendas;
    this.fragmentContainer = fragmentContainer;
    this.hvRecVendas = hvRecVendas;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoricoVendasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoricoVendasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An unattached inflate plus addView keeps bind on the layout root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_historico_vendas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoricoVendasBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Taken from the root directly, so unlike the other views it can never be missing. A root
      // that is not a RelativeLayout throws a ClassCastException here.
      RelativeLayout activityHistoricoVendas = (RelativeLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.hv_rec_vendas;
      RecyclerView hvRecVendas = ViewBindings.findChildViewById(rootView, id);
      if (hvRecVendas == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityHistoricoVendasBinding((RelativeLayout) rootView, activityHistoricoVendas,
          fragmentContainer, hvRecVendas, progressBar);
    }
    // With fragment_container present but hv_rec_vendas absent, id still holds R.id.hv_rec_vendas,
    // and its package:id/name form goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
