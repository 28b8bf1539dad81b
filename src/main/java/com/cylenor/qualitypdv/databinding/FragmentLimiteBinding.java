/*
 * Inflates or wraps the fragment_limite layout and resolves its two buttons and six text views
 * into public final fields. Both inflate overloads feed bind, which looks the eight views up one
 * after another and builds the binding only when all of them are found. Otherwise it throws,
 * naming the first missing id. The private constructor just stores what bind resolved, so a
 * binding never carries a null view.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

/**
 * Binding for R.layout.fragment_limite: the money and litre limits with their balances, the
 * transaction's value and volume, and the approve and cancel buttons.
 */
public final class FragmentLimiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button aprovaTransaButton;

  @NonNull
  public final Button cancelTransaButton;

  @NonNull
  public final TextView limiteAbstText;

  @NonNull
  public final TextView limiteValor;

  @NonNull
  public final TextView qtdAbstText;

  @NonNull
  public final TextView saldoAbstText;

  @NonNull
  public final TextView saldoValor;

  @NonNull
  public final TextView valorAbst;

  private FragmentLimiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button aprovaTransaButton, @NonNull Button cancelTransaButton,
      @NonNull TextView limiteAbstText, @NonNull TextView limiteValor,
      @NonNull TextView qtdAbstText, @NonNull TextView saldoAbstText,
      @NonNull TextView saldoValor, @NonNull TextView valorAbst) {
    this.rootView = rootView;
    this.aprovaTransaButton = aprovaTransaButton;
    this.cancelTransaButton = cancelTransaButton;
    this.limiteAbstText = limiteAbstText;
    this.limiteValor = limiteValor;
    this.qtdAbstText = qtdAbstText;
    this.saldoAbstText = saldoAbstText;
    this.saldoValor = saldoValor;
    this.valorAbst = valorAbst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLimiteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLimiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still takes layout params from parent; the view is added
    // by hand when attachToParent is true, which needs parent not null.
    View root = inflater.inflate(R.layout.fragment_limite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLimiteBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search so the code after the labeled block knows which lookup
    // failed. Lookups go in field order, so with both saldo views gone the error names
    // saldo_abst_text.
    missingId: {
      id = R.id.aprova_transa_button;
      Button aprovaTransaButton = ViewBindings.findChildViewById(rootView, id);
      if (aprovaTransaButton == null) {
        break missingId;
      }

      id = R.id.cancel_transa_button;
      Button cancelTransaButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelTransaButton == null) {
        break missingId;
      }

      id = R.id.limite_abst_text;
      TextView limiteAbstText = ViewBindings.findChildViewById(rootView, id);
      if (limiteAbstText == null) {
        break missingId;
      }

      id = R.id.limite_valor;
      TextView limiteValor = ViewBindings.findChildViewById(rootView, id);
      if (limiteValor == null) {
        break missingId;
      }

      id = R.id.qtd_abst_text;
      TextView qtdAbstText = ViewBindings.findChildViewById(rootView, id);
      if (qtdAbstText == null) {
        break missingId;
      }

      id = R.id.saldo_abst_text;
      TextView saldoAbstText = ViewBindings.findChildViewById(rootView, id);
      if (saldoAbstText == null) {
        break missingId;
      }

      id = R.id.saldo_valor;
      TextView saldoValor = ViewBindings.findChildViewById(rootView, id);
      if (saldoValor == null) {
        break missingId;
      }

      // valor_abst is the last lookup; reaching the constructor below means all eight views were
      // found.
      id = R.id.valor_abst;
      TextView valorAbst = ViewBindings.findChildViewById(rootView, id);
      if (valorAbst == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentLimiteBinding((ConstraintLayout) rootView, aprovaTransaButton,
          cancelTransaButton, limiteAbstText, limiteValor, qtdAbstText, saldoAbstText, saldoValor,
          valorAbst);
    }
    // getResourceName turns the integer id into its package:type/name form for the message; the id
    // is always one of this layout's lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
