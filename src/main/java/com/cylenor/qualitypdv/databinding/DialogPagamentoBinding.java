/*
 * Connects the dialog_pagamento layout to its payment views. These are the credit and debit
 * Buttons, the plus and minus installment TextViews, the value label and value texts, the
 * installment picker row, a RelativeLayout data section, and an included spacing layout. inflate
 * builds the tree and passes its root to bind. bind resolves ten ids in a fixed order and wraps
 * the included layout in its own ViewEspacamentoBinding. The holder exposes the views as public
 * final fields tied to the one tree that was bound.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class DialogPagamentoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dpagBtnCredito;

  @NonNull
  public final Button dpagBtnDebito;

  @NonNull
  public final TextView dpagBtnMaisParcelas;

  @NonNull
  public final TextView dpagBtnMenosParcelas;

  @NonNull
  public final TextView dpagLblValor;

  @NonNull
  public final LinearLayout dpagLlPikerParcelas;

  @NonNull
  public final RelativeLayout dpagRlDados;

  @NonNull
  public final TextView dpagTxtValor;

  @NonNull
  public final TextView dpagTxtValorParcelas;

  /**
   * This field holds the nested holder for the included spacing layout, not a raw view. The caller
   * reaches that layout's views through this field.
   */
  @NonNull
  public final ViewEspacamentoBinding dpagViewEspacamento;

  private DialogPagamentoBinding(@NonNull RelativeLayout rootView, @NonNull Button dpagBtnCredito,
      @NonNull Button dpagBtnDebito, @NonNull TextView dpagBtnMaisParcelas,
      @NonNull TextView dpagBtnMenosParcelas, @NonNull TextView dpagLblValor,
      @NonNull LinearLayout dpagLlPikerParcelas, @NonNull RelativeLayout dpagRlDados,
      @NonNull TextView dpagTxtValor, @NonNull TextView dpagTxtValorParcelas,
      @NonNull ViewEspacamentoBinding dpagViewEspacamento) {
    this.rootView = rootView;
    this.dpagBtnCredito = dpagBtnCredito;
    this.dpagBtnDebito = dpagBtnDebito;
    this.dpagBtnMaisParcelas = dpagBtnMaisParcelas;
    this.dpagBtnMenosParcelas = dpagBtnMenosParcelas;
    this.dpagLblValor = dpagLblValor;
    this.dpagLlPikerParcelas = dpagLlPikerParcelas;
    this.dpagRlDados = dpagRlDados;
    this.dpagTxtValor = dpagTxtValor;
    this.dpagTxtValorParcelas = dpagTxtValorParcelas;
    this.dpagViewEspacamento = dpagViewEspacamento;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPagamentoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPagamentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by hand so that bind
    // always gets the layout's RelativeLayout root.
    View root = inflater.inflate(R.layout.dialog_pagamento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPagamentoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ten lookups run in declaration order. If several views are missing, the error names the
    // earliest one; for example, if only the valor label and the spacing view are absent,
    // dpag_lbl_valor is reported.
    missingId: {
      id = R.id.dpag_btn_credito;
      Button dpagBtnCredito = ViewBindings.findChildViewById(rootView, id);
      if (dpagBtnCredito == null) {
        break missingId;
      }

      id = R.id.dpag_btn_debito;
      Button dpagBtnDebito = ViewBindings.findChildViewById(rootView, id);
      if (dpagBtnDebito == null) {
        break missingId;
      }

      id = R.id.dpag_btn_mais_parcelas;
      TextView dpagBtnMaisParcelas = ViewBindings.findChildViewById(rootView, id);
      if (dpagBtnMaisParcelas == null) {
        break missingId;
      }

      id = R.id.dpag_btn_menos_parcelas;
      TextView dpagBtnMenosParcelas = ViewBindings.findChildViewById(rootView, id);
      if (dpagBtnMenosParcelas == null) {
        break missingId;
      }

      id = R.id.dpag_lbl_valor;
      TextView dpagLblValor = ViewBindings.findChildViewById(rootView, id);
      if (dpagLblValor == null) {
        break missingId;
      }

      id = R.id.dpag_ll_piker_parcelas;
      LinearLayout dpagLlPikerParcelas = ViewBindings.findChildViewById(rootView, id);
      if (dpagLlPikerParcelas == null) {
        break missingId;
      }

      // Lookups search under the root, so this inner RelativeLayout is a different view from the
      // root, even though both have the same type.
      id = R.id.dpag_rl_dados;
      RelativeLayout dpagRlDados = ViewBindings.findChildViewById(rootView, id);
      if (dpagRlDados == null) {
        break missingId;
      }

      id = R.id.dpag_txt_valor;
      TextView dpagTxtValor = ViewBindings.findChildViewById(rootView, id);
      if (dpagTxtValor == null) {
        break missingId;
      }

      id = R.id.dpag_txt_valor_parcelas;
      TextView dpagTxtValorParcelas = ViewBindings.findChildViewById(rootView, id);
      if (dpagTxtValorParcelas == null) {
        break missingId;
      }

      id = R.id.dpag_view_espacamento;
      // The included layout is found as a plain View because its root type is not needed here.
      // Only its presence is checked before it is passed on.
      View dpagViewEspacamento = ViewBindings.findChildViewById(rootView, id);
      if (dpagViewEspacamento == null) {
        break missingId;
      }
      // ViewEspacamentoBinding.bind receives the included layout's root and builds the nested
      // holder from it.
      ViewEspacamentoBinding binddpagViewEspacamento = ViewEspacamentoBinding.bind(dpagViewEspacamento);

      // This is reached only after all ten lookups succeed and the nested holder has been built.
      // The cast requires the layout's top element to be a RelativeLayout.
      return new DialogPagamentoBinding((RelativeLayout) rootView, dpagBtnCredito, dpagBtnDebito,
          dpagBtnMaisParcelas, dpagBtnMenosParcelas, dpagLblValor, dpagLlPikerParcelas, dpagRlDados,
          dpagTxtValor, dpagTxtValorParcelas, binddpagViewEspacamento);
    }
    // id is the last id assigned before the break, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
