/*
 * Wraps the card_pagamento layout. Each inflate overload loads the layout and then passes its root
 * to bind. bind finds the two TextViews by id and keeps them in final fields. Because every path
 * ends in bind, a layout that lacks either id fails at once with a NullPointerException that names
 * the id, rather than leaving a null field.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CardPagamentoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cpagTxtDescricao;

  @NonNull
  public final TextView cpagTxtValor;

  private CardPagamentoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cpagTxtDescricao, @NonNull TextView cpagTxtValor) {
    this.rootView = rootView;
    this.cpagTxtDescricao = cpagTxtDescricao;
    this.cpagTxtValor = cpagTxtValor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPagamentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPagamentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from that
    // parent, and the attach is then done by hand. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.card_pagamento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPagamentoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cpag_txt_descricao;
      TextView cpagTxtDescricao = ViewBindings.findChildViewById(rootView, id);
      if (cpagTxtDescricao == null) {
        break missingId;
      }

      id = R.id.cpag_txt_valor;
      TextView cpagTxtValor = ViewBindings.findChildViewById(rootView, id);
      if (cpagTxtValor == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new CardPagamentoBinding((RelativeLayout) rootView, cpagTxtDescricao, cpagTxtValor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
