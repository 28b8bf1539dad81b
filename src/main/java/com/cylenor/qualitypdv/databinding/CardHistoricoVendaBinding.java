/*
 * Binds the card_historico_venda layout, a RelativeLayout root holding a menu ImageView, three
 * CampoValorView fields, three LinearLayouts and a plain View, to typed fields. Both inflate
 * overloads finish in bind, which resolves the eight children in field order and builds the
 * instance only when all are present. If one is missing, bind throws with that child's resource
 * name, and any child found earlier is not kept.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;
import com.cylenor.qualitypdv.component.CampoValorView;

public final class CardHistoricoVendaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chvBtnMenu;

  @NonNull
  public final CampoValorView chvCvvData;

  @NonNull
  public final CampoValorView chvCvvFuncionario;

  @NonNull
  public final CampoValorView chvCvvTotal;

  @NonNull
  public final LinearLayout chvLlContainer;

  @NonNull
  public final LinearLayout chvLlProdutos;

  @NonNull
  public final LinearLayout chvLlTransacoes;

  /**
   * This child is exposed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View chvViewStVenda;

  private CardHistoricoVendaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chvBtnMenu, @NonNull CampoValorView chvCvvData,
      @NonNull CampoValorView chvCvvFuncionario, @NonNull CampoValorView chvCvvTotal,
      @NonNull LinearLayout chvLlContainer, @NonNull LinearLayout chvLlProdutos,
      @NonNull LinearLayout chvLlTransacoes, @NonNull View chvViewStVenda) {
    this.rootView = rootView;
    this.chvBtnMenu = chvBtnMenu;
    this.chvCvvData = chvCvvData;
    this.chvCvvFuncionario = chvCvvFuncionario;
    this.chvCvvTotal = chvCvvTotal;
    this.chvLlContainer = chvLlContainer;
    this.chvLlProdutos = chvLlProdutos;
    this.chvLlTransacoes = chvLlTransacoes;
    this.chvViewStVenda = chvViewStVenda;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHistoricoVendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHistoricoVendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the card root; the optional manual
    // addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.card_historico_venda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHistoricoVendaBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so after a break the message names the first child
    // that was not found.
    missingId: {
      id = R.id.chv_btn_menu;
      ImageView chvBtnMenu = ViewBindings.findChildViewById(rootView, id);
      if (chvBtnMenu == null) {
        break missingId;
      }

      id = R.id.chv_cvv_data;
      // findChildViewById is generic and its result is cast to the declared type, so a view with
      // this ID that is not a CampoValorView fails with ClassCastException on this line rather
      // than returning null.
      CampoValorView chvCvvData = ViewBindings.findChildViewById(rootView, id);
      if (chvCvvData == null) {
        break missingId;
      }

      id = R.id.chv_cvv_funcionario;
      CampoValorView chvCvvFuncionario = ViewBindings.findChildViewById(rootView, id);
      if (chvCvvFuncionario == null) {
        break missingId;
      }

      id = R.id.chv_cvv_total;
      CampoValorView chvCvvTotal = ViewBindings.findChildViewById(rootView, id);
      if (chvCvvTotal == null) {
        break missingId;
      }

      id = R.id.chv_ll_container;
      LinearLayout chvLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (chvLlContainer == null) {
        break missingId;
      }

      id = R.id.chv_ll_produtos;
      LinearLayout chvLlProdutos = ViewBindings.findChildViewById(rootView, id);
      if (chvLlProdutos == null) {
        break missingId;
      }

      id = R.id.chv_ll_transacoes;
      LinearLayout chvLlTransacoes = ViewBindings.findChildViewById(rootView, id);
      if (chvLlTransacoes == null) {
        break missingId;
      }

      id = R.id.chv_view_st_venda;
      View chvViewStVenda = ViewBindings.findChildViewById(rootView, id);
      if (chvViewStVenda == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout with another root type fails here after all
      // eight lookups have succeeded.
      return new CardHistoricoVendaBinding((RelativeLayout) rootView, chvBtnMenu, chvCvvData,
          chvCvvFuncionario, chvCvvTotal, chvLlContainer, chvLlProdutos, chvLlTransacoes,
          chvViewStVenda);
    }
    // Reached only by a break, so id holds a valid ID from this layout and getResourceName can
    // resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
