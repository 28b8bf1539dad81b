/*
 * Gives typed access to the fifteen views of the activity_carrinho_compras layout, whose root is a
 * RelativeLayout. Callers get an instance from an inflate overload or by calling bind on an
 * already inflated root. bind searches each child by id in declaration order, wrapping the two
 * spacing children in their own ViewEspacamentoBinding objects. It stops at the first absent view
 * and throws with its resource name, so a returned instance never holds a null field.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

/**
 * All sixteen references, root included, are final and set only by the private constructor.
 */
public final class ActivityCarrinhoComprasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cdcFormaPagamento;

  @NonNull
  public final TextView cdcLblRestaAPagar;

  @NonNull
  public final LinearLayout cdcLlContainer;

  @NonNull
  public final LinearLayout cdcLlValores;

  @NonNull
  public final FrameLayout cdcProgressBar;

  @NonNull
  public final RecyclerView cdcRecTransacoes;

  @NonNull
  public final TextView cdcTxtRestaPagar;

  @NonNull
  public final TextView cdcTxtTotalPagar;

  /**
   * Nested binding for the spacing child above; bind creates it from the view found under
   * cdc_view_espacamento.
   */
  @NonNull
  public final ViewEspacamentoBinding cdcViewEspacamento;

  /**
   * Second nested spacing binding, built from the view under cdc_view_espacamento_bottom; the two
   * are separate objects even though they share a binding type.
   */
  @NonNull
  public final ViewEspacamentoBinding cdcViewEspacamentoBottom;

  @NonNull
  public final FrameLayout comissaoProdutoFragment;

  @NonNull
  public final TextView comissaoTotal;

  @NonNull
  public final LinearLayout detalhes;

  @NonNull
  public final FrameLayout frameQrCode;

  @NonNull
  public final TextView valorCouvert;

  /**
   * The argument order here must match the order used in the return statement of bind, because
   * several adjacent parameters share a type and swapping them would compile.
   */
  private ActivityCarrinhoComprasBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cdcFormaPagamento, @NonNull TextView cdcLblRestaAPagar,
      @NonNull LinearLayout cdcLlContainer, @NonNull LinearLayout cdcLlValores,
      @NonNull FrameLayout cdcProgressBar, @NonNull RecyclerView cdcRecTransacoes,
      @NonNull TextView cdcTxtRestaPagar, @NonNull TextView cdcTxtTotalPagar,
      @NonNull ViewEspacamentoBinding cdcViewEspacamento,
      @NonNull ViewEspacamentoBinding cdcViewEspacamentoBottom,
      @NonNull FrameLayout comissaoProdutoFragment, @NonNull TextView comissaoTotal,
      @NonNull LinearLayout detalhes, @NonNull FrameLayout frameQrCode,
      @NonNull TextView valorCouvert) {
    this.rootView = rootView;
    this.cdcFormaPagamento = cdcFormaPagamento;
    this.cdcLblRestaAPagar = cdcLblRestaAPagar;
    this.cdcLlContainer = cdcLlContainer;
    this.cdcLlValores = cdcLlValores;
    this.cdcProgressBar = cdcProgressBar;
    this.cdcRecTransacoes = cdcRecTransacoes;
    this.cdcTxtRestaPagar = cdcTxtRestaPagar;
    this.cdcTxtTotalPagar = cdcTxtTotalPagar;
    this.cdcViewEspacamento = cdcViewEspacamento;
    this.cdcViewEspacamentoBottom = cdcViewEspacamentoBottom;
    this.comissaoProdutoFragment = comissaoProdutoFragment;
    this.comissaoTotal = comissaoTotal;
    this.detalhes = detalhes;
    this.frameQrCode = frameQrCode;
    this.valorCouvert = valorCouvert;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarrinhoComprasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarrinhoComprasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the layout root; when attachToParent is
    // true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.activity_carrinho_compras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarrinhoComprasBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if cdc_ll_valores is
    // absent, the first three lookups succeed, id is set to R.id.cdc_ll_valores, the break fires,
    // and the message names that id; the eleven later views are never searched.
    missingId: {
      id = R.id.cdc_forma_pagamento;
      FrameLayout cdcFormaPagamento = ViewBindings.findChildViewById(rootView, id);
      if (cdcFormaPagamento == null) {
        break missingId;
      }

      id = R.id.cdc_lbl_resta_a_pagar;
      TextView cdcLblRestaAPagar = ViewBindings.findChildViewById(rootView, id);
      if (cdcLblRestaAPagar == null) {
        break missingId;
      }

      id = R.id.cdc_ll_container;
      LinearLayout cdcLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (cdcLlContainer == null) {
        break missingId;
      }

      id = R.id.cdc_ll_valores;
      LinearLayout cdcLlValores = ViewBindings.findChildViewById(rootView, id);
      if (cdcLlValores == null) {
        break missingId;
      }

      id = R.id.cdc_progress_bar;
      FrameLayout cdcProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cdcProgressBar == null) {
        break missingId;
      }

      id = R.id.cdc_rec_transacoes;
      RecyclerView cdcRecTransacoes = ViewBindings.findChildViewById(rootView, id);
      if (cdcRecTransacoes == null) {
        break missingId;
      }

      id = R.id.cdc_txt_resta_pagar;
      TextView cdcTxtRestaPagar = ViewBindings.findChildViewById(rootView, id);
      if (cdcTxtRestaPagar == null) {
        break missingId;
      }

      id = R.id.cdc_txt_total_pagar;
      TextView cdcTxtTotalPagar = ViewBindings.findChildViewById(rootView, id);
      if (cdcTxtTotalPagar == null) {
        break missingId;
      }

      id = R.id.cdc_view_espacamento;
      View cdcViewEspacamento = ViewBindings.findChildViewById(rootView, id);
      if (cdcViewEspacamento == null) {
        break missingId;
      }
      // The spacing view is bound immediately after it is found, so anything thrown by
      // ViewEspacamentoBinding.bind surfaces before the bottom spacer and later views are
      // searched.
      ViewEspacamentoBinding binding_cdcViewEspacamento = ViewEspacamentoBinding.bind(cdcViewEspacamento);

      id = R.id.cdc_view_espacamento_bottom;
      View cdcViewEspacamentoBottom = ViewBindings.findChildViewById(rootView, id);
      if (cdcViewEspacamentoBottom == null) {
        break missingId;
      }
      // Uses its own found view, so the two spacing bindings wrap different children even though
      // they are built the same way.
      ViewEspacamentoBinding binding_cdcViewEspacamentoBottom = ViewEspacamentoBinding.bind(cdcViewEspacamentoBottom);

      id = R.id.comissao_produto_fragment;
      FrameLayout comissaoProdutoFragment = ViewBindings.findChildViewById(rootView, id);
      if (comissaoProdutoFragment == null) {
        break missingId;
      }

      id = R.id.comissao_total;
      TextView comissaoTotal = ViewBindings.findChildViewById(rootView, id);
      if (comissaoTotal == null) {
        break missingId;
      }

      id = R.id.detalhes;
      LinearLayout detalhes = ViewBindings.findChildViewById(rootView, id);
      if (detalhes == null) {
        break missingId;
      }

      id = R.id.frame_qr_code;
      FrameLayout frameQrCode = ViewBindings.findChildViewById(rootView, id);
      if (frameQrCode == null) {
        break missingId;
      }

      id = R.id.valor_couvert;
      TextView valorCouvert = ViewBindings.findChildViewById(rootView, id);
      if (valorCouvert == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, matching getRoot; a layout with another root type
      // passes every lookup and then throws ClassCastException here.
      return new ActivityCarrinhoComprasBinding((RelativeLayout) rootView, cdcFormaPagamento,
          cdcLblRestaAPagar, cdcLlContainer, cdcLlValores, cdcProgressBar, cdcRecTransacoes,
          cdcTxtRestaPagar, cdcTxtTotalPagar, binding_cdcViewEspacamento,
          binding_cdcViewEspacamentoBottom, comissaoProdutoFragment, comissaoTotal, detalhes,
          frameQrCode, valorCouvert);
    }
    // Only reached through a break, so id names the lookup that failed, and getResourceName yields
    // a name such as com.cylenor.qualitypdv:id/cdc_ll_valores.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout that lacks a required id fails when the binding
    // is created, not later when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
