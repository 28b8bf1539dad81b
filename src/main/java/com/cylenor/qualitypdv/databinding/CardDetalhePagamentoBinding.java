/*
 * Wraps the card_detalhe_pagamento layout so callers reach its LinearLayout root, the card-number
 * row and three TextViews as typed fields instead of repeated findViewById calls. Both inflate
 * overloads end in bind, which finds every child once and passes them to the private constructor.
 * An instance therefore always holds all five views; a layout missing any of the four IDs makes
 * bind throw instead of returning a partial object.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CardDetalhePagamentoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cdetpLlNumeroCartao;

  @NonNull
  public final TextView cdetpTxtFormaPagamento;

  @NonNull
  public final TextView cdetpTxtNumeroCartao;

  @NonNull
  public final TextView cdetpTxtValor;

  private CardDetalhePagamentoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cdetpLlNumeroCartao, @NonNull TextView cdetpTxtFormaPagamento,
      @NonNull TextView cdetpTxtNumeroCartao, @NonNull TextView cdetpTxtValor) {
    this.rootView = rootView;
    this.cdetpLlNumeroCartao = cdetpLlNumeroCartao;
    this.cdetpTxtFormaPagamento = cdetpTxtFormaPagamento;
    this.cdetpTxtNumeroCartao = cdetpTxtNumeroCartao;
    this.cdetpTxtValor = cdetpTxtValor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetalhePagamentoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetalhePagamentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the inflater returns the card root rather than the
    // parent; the parent is still passed so layout params match its type. When attachToParent is
    // true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.card_detalhe_pagamento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetalhePagamentoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves id naming the first
    // missing view; lookups run in field order and stop at the first gap.
    missingId: {
      id = R.id.cdetp_ll_numero_cartao;
      LinearLayout cdetpLlNumeroCartao = ViewBindings.findChildViewById(rootView, id);
      if (cdetpLlNumeroCartao == null) {
        break missingId;
      }

      id = R.id.cdetp_txt_forma_pagamento;
      TextView cdetpTxtFormaPagamento = ViewBindings.findChildViewById(rootView, id);
      if (cdetpTxtFormaPagamento == null) {
        break missingId;
      }

      id = R.id.cdetp_txt_numero_cartao;
      TextView cdetpTxtNumeroCartao = ViewBindings.findChildViewById(rootView, id);
      if (cdetpTxtNumeroCartao == null) {
        break missingId;
      }

      id = R.id.cdetp_txt_valor;
      TextView cdetpTxtValor = ViewBindings.findChildViewById(rootView, id);
      if (cdetpTxtValor == null) {
        break missingId;
      }

      return new CardDetalhePagamentoBinding((LinearLayout) rootView, cdetpLlNumeroCartao,
          cdetpTxtFormaPagamento, cdetpTxtNumeroCartao, cdetpTxtValor);
    }
    // getResourceName turns the int ID back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
