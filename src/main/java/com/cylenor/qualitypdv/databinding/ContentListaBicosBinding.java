/*
 * Binds the content_lista_bicos layout. It has a ConstraintLayout root with a floating action
 * button, a loader RelativeLayout, an included footer, a LinearLayout holder, a RecyclerView and a
 * status TextView. bind resolves the six ids in order, stops at the first that is missing, and
 * throws a NullPointerException carrying that id's resource name. The footer differs from the
 * rest: its view is wrapped by AppFooterBinding.bind, so callers reach it through a nested binding
 * rather than a bare View.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylenor.qualitypdv.R;

public final class ContentListaBicosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton abastecimentoFiltroButton;

  @NonNull
  public final RelativeLayout carregaBicosLoader;

  /**
   * Nested binding for the included footer; its root is the view found under footer_lista_bicos.
   */
  @NonNull
  public final AppFooterBinding footerListaBicos;

  @NonNull
  public final LinearLayout holderInfoBottomBicos;

  @NonNull
  public final RecyclerView mainRecBicos;

  @NonNull
  public final TextView mainTxtStatus;

  private ContentListaBicosBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton abastecimentoFiltroButton,
      @NonNull RelativeLayout carregaBicosLoader, @NonNull AppFooterBinding footerListaBicos,
      @NonNull LinearLayout holderInfoBottomBicos, @NonNull RecyclerView mainRecBicos,
      @NonNull TextView mainTxtStatus) {
    this.rootView = rootView;
    this.abastecimentoFiltroButton = abastecimentoFiltroButton;
    this.carregaBicosLoader = carregaBicosLoader;
    this.footerListaBicos = footerListaBicos;
    this.holderInfoBottomBicos = holderInfoBottomBicos;
    this.mainRecBicos = mainRecBicos;
    this.mainTxtStatus = mainTxtStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentListaBicosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentListaBicosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, and attaching then happens by hand only
    // when requested. That step needs parent to be non-null.
    View root = inflater.inflate(R.layout.content_lista_bicos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentListaBicosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.abastecimento_filtro_button;
      FloatingActionButton abastecimentoFiltroButton = ViewBindings.findChildViewById(rootView, id);
      if (abastecimentoFiltroButton == null) {
        break missingId;
      }

      id = R.id.carrega_bicos_loader;
      RelativeLayout carregaBicosLoader = ViewBindings.findChildViewById(rootView, id);
      if (carregaBicosLoader == null) {
        break missingId;
      }

      id = R.id.footer_lista_bicos;
      // Fetched as a plain View because the include is typed through its own binding class on the
      // next step.
      View footerListaBicos = ViewBindings.findChildViewById(rootView, id);
      if (footerListaBicos == null) {
        break missingId;
      }
      // Runs before holder_info_bottom_bicos and the later ids are checked, so anything
      // AppFooterBinding.bind throws surfaces ahead of a missing later view.
      AppFooterBinding binding_footerListaBicos = AppFooterBinding.bind(footerListaBicos);

      id = R.id.holder_info_bottom_bicos;
      LinearLayout holderInfoBottomBicos = ViewBindings.findChildViewById(rootView, id);
      if (holderInfoBottomBicos == null) {
        break missingId;
      }

      id = R.id.main_rec_bicos;
      RecyclerView mainRecBicos = ViewBindings.findChildViewById(rootView, id);
      if (mainRecBicos == null) {
        break missingId;
      }

      id = R.id.main_txt_status;
      TextView mainTxtStatus = ViewBindings.findChildViewById(rootView, id);
      if (mainTxtStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the footer is passed as its binding, not as the raw
      // view.
      return new ContentListaBicosBinding((ConstraintLayout) rootView, abastecimentoFiltroButton,
          carregaBicosLoader, binding_footerListaBicos, holderInfoBottomBicos, mainRecBicos,
          mainTxtStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
