/*
 * Gives typed access to the views of the activity_abastecimento layout, so callers don't repeat id
 * lookups and casts. Both inflate overloads end in bind, and callers can also pass an already
 * inflated root to bind directly. bind finds each required child by id in a fixed order and wraps
 * the footer child in its own AppFooterBinding. It throws if any of the five children is absent,
 * so a constructed instance holds every reference.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

/**
 * Every field is assigned once in the private constructor, so instances come only from bind or
 * inflate and never change afterwards.
 */
public final class ActivityAbastecimentoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView abasRecAbastecimentos;

  @NonNull
  public final TextView abasTxtStatus;

  @NonNull
  public final LinearLayout footerAbstHolder;

  /**
   * Holds a nested binding rather than the raw view; bind builds it from the child found under
   * footer_lista_abst.
   */
  @NonNull
  public final AppFooterBinding footerListaAbst;

  @NonNull
  public final RelativeLayout progressAbstActivityHolder;

  private ActivityAbastecimentoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView abasRecAbastecimentos, @NonNull TextView abasTxtStatus,
      @NonNull LinearLayout footerAbstHolder, @NonNull AppFooterBinding footerListaAbst,
      @NonNull RelativeLayout progressAbstActivityHolder) {
    this.rootView = rootView;
    this.abasRecAbastecimentos = abasRecAbastecimentos;
    this.abasTxtStatus = abasTxtStatus;
    this.footerAbstHolder = footerAbstHolder;
    this.footerListaAbst = footerListaAbst;
    this.progressAbstActivityHolder = progressAbstActivityHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout params have no container to be resolved against, and
   * the returned view is left detached.
   */
  @NonNull
  public static ActivityAbastecimentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbastecimentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because an attaching inflate returns the parent, not
    // the layout root that bind needs; the view is added by hand instead. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_abastecimento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbastecimentoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Reaching the return means every lookup succeeded; leaving the block any other way means id
    // still names the lookup that failed.
    missingId: {
      id = R.id.abas_rec_abastecimentos;
      RecyclerView abasRecAbastecimentos = ViewBindings.findChildViewById(rootView, id);
      if (abasRecAbastecimentos == null) {
        break missingId;
      }

      id = R.id.abas_txt_status;
      TextView abasTxtStatus = ViewBindings.findChildViewById(rootView, id);
      if (abasTxtStatus == null) {
        break missingId;
      }

      id = R.id.footer_abst_holder;
      LinearLayout footerAbstHolder = ViewBindings.findChildViewById(rootView, id);
      if (footerAbstHolder == null) {
        break missingId;
      }

      id = R.id.footer_lista_abst;
      View footerListaAbst = ViewBindings.findChildViewById(rootView, id);
      if (footerListaAbst == null) {
        break missingId;
      }
      // The footer is bound as soon as it is found, so anything thrown by AppFooterBinding.bind
      // surfaces before the progress holder is searched.
      AppFooterBinding binding_footerListaAbst = AppFooterBinding.bind(footerListaAbst);

      id = R.id.progress_abst_activity_holder;
      RelativeLayout progressAbstActivityHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressAbstActivityHolder == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityAbastecimentoBinding((ConstraintLayout) rootView, abasRecAbastecimentos,
          abasTxtStatus, footerAbstHolder, binding_footerListaAbst, progressAbstActivityHolder);
    }
    // Turns the numeric id into its full resource name, for example
    // com.cylenor.qualitypdv:id/abas_txt_status, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
