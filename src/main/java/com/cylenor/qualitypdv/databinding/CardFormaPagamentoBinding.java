/*
 * Binds the card_forma_pagamento layout and exposes its ConstraintLayout root twice, through
 * getRoot() and the cardFormaPagamentoId field. bind looks up only the button, because the root is
 * the view it is given. The inflate overloads inflate the layout and then call bind.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CardFormaPagamentoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFormaPagamentoId;

  @NonNull
  public final ConstraintLayout cardFormaPagamentoId;

  private CardFormaPagamentoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFormaPagamentoId, @NonNull ConstraintLayout cardFormaPagamentoId) {
    this.rootView = rootView;
    this.buttonFormaPagamentoId = buttonFormaPagamentoId;
    this.cardFormaPagamentoId = cardFormaPagamentoId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFormaPagamentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFormaPagamentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; when attachToParent is true the code
    // adds it to the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.card_forma_pagamento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFormaPagamentoBinding bind(@NonNull View rootView) {
    int id;
    // The button is the only lookup, so a break here always reports button_forma_pagamento_id.
    missingId: {
      id = R.id.button_forma_pagamento_id;
      Button buttonFormaPagamentoId = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormaPagamentoId == null) {
        break missingId;
      }

      // No search is needed for this field: it is rootView cast to its type, so both constructor
      // arguments refer to the same ConstraintLayout.
      ConstraintLayout cardFormaPagamentoId = (ConstraintLayout) rootView;

      return new CardFormaPagamentoBinding((ConstraintLayout) rootView, buttonFormaPagamentoId,
          cardFormaPagamentoId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
