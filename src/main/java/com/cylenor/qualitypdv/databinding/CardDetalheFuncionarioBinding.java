/*
 * Binds the card_detalhe_funcionario layout, a LinearLayout root, to a CheckBox and a nested
 * LinearLayout. inflate builds the tree and calls bind. bind finds cd_txt_funcionario and then
 * cdeta_ll_funcionario, and builds the holder only after both are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CardDetalheFuncionarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CheckBox, so callers can read or set its checked state as well as its text.
   */
  @NonNull
  public final CheckBox cdTxtFuncionario;

  @NonNull
  public final LinearLayout cdetaLlFuncionario;

  private CardDetalheFuncionarioBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cdTxtFuncionario, @NonNull LinearLayout cdetaLlFuncionario) {
    this.rootView = rootView;
    this.cdTxtFuncionario = cdTxtFuncionario;
    this.cdetaLlFuncionario = cdetaLlFuncionario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetalheFuncionarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetalheFuncionarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_detalhe_funcionario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetalheFuncionarioBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // With cd_txt_funcionario present but cdeta_ll_funcionario absent, id ends at
    // R.id.cdeta_ll_funcionario and that name appears in the message.
    missingId: {
      id = R.id.cd_txt_funcionario;
      CheckBox cdTxtFuncionario = ViewBindings.findChildViewById(rootView, id);
      if (cdTxtFuncionario == null) {
        break missingId;
      }

      id = R.id.cdeta_ll_funcionario;
      LinearLayout cdetaLlFuncionario = ViewBindings.findChildViewById(rootView, id);
      if (cdetaLlFuncionario == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast requires a LinearLayout root.
      return new CardDetalheFuncionarioBinding((LinearLayout) rootView, cdTxtFuncionario,
          cdetaLlFuncionario);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
