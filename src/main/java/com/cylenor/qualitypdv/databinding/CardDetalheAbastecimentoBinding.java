/*
 * Binds the card_detalhe_abastecimento layout, whose root is a LinearLayout rather than a
 * CardView, to a nested LinearLayout and five TextViews. getRoot is typed as LinearLayout to
 * match, and bind casts the given root to LinearLayout only after finding all six children.
 * inflate and bind follow the same flow as the card bindings above: build or take the tree, look
 * up each id in a fixed order, throw on the first missing one, and otherwise build the holder.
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

public final class CardDetalheAbastecimentoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id cdeta_ll_funcionario beneath the root, so it is a separate LinearLayout from
   * rootView.
   */
  @NonNull
  public final LinearLayout cdetaLlFuncionario;

  @NonNull
  public final TextView cdetaTxtFuncionario;

  @NonNull
  public final TextView cdetaTxtProduto;

  @NonNull
  public final TextView cdetaTxtTitulo;

  @NonNull
  public final TextView cdetaTxtValor;

  @NonNull
  public final TextView cdetaTxtVolume;

  private CardDetalheAbastecimentoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cdetaLlFuncionario, @NonNull TextView cdetaTxtFuncionario,
      @NonNull TextView cdetaTxtProduto, @NonNull TextView cdetaTxtTitulo,
      @NonNull TextView cdetaTxtValor, @NonNull TextView cdetaTxtVolume) {
    this.rootView = rootView;
    this.cdetaLlFuncionario = cdetaLlFuncionario;
    this.cdetaTxtFuncionario = cdetaTxtFuncionario;
    this.cdetaTxtProduto = cdetaTxtProduto;
    this.cdetaTxtTitulo = cdetaTxtTitulo;
    this.cdetaTxtValor = cdetaTxtValor;
    this.cdetaTxtVolume = cdetaTxtVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetalheAbastecimentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetalheAbastecimentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout params. The
    // addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.card_detalhe_abastecimento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetalheAbastecimentoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id naming it. For instance, a layout lacking
    // cdeta_txt_valor fails with that id before cdeta_txt_volume is ever searched.
    missingId: {
      id = R.id.cdeta_ll_funcionario;
      LinearLayout cdetaLlFuncionario = ViewBindings.findChildViewById(rootView, id);
      if (cdetaLlFuncionario == null) {
        break missingId;
      }

      id = R.id.cdeta_txt_funcionario;
      TextView cdetaTxtFuncionario = ViewBindings.findChildViewById(rootView, id);
      if (cdetaTxtFuncionario == null) {
        break missingId;
      }

      id = R.id.cdeta_txt_produto;
      TextView cdetaTxtProduto = ViewBindings.findChildViewById(rootView, id);
      if (cdetaTxtProduto == null) {
        break missingId;
      }

      id = R.id.cdeta_txt_titulo;
      TextView cdetaTxtTitulo = ViewBindings.findChildViewById(rootView, id);
      if (cdetaTxtTitulo == null) {
        break missingId;
      }

      id = R.id.cdeta_txt_valor;
      TextView cdetaTxtValor = ViewBindings.findChildViewById(rootView, id);
      if (cdetaTxtValor == null) {
        break missingId;
      }

      id = R.id.cdeta_txt_volume;
      TextView cdetaTxtVolume = ViewBindings.findChildViewById(rootView, id);
      if (cdetaTxtVolume == null) {
        break missingId;
      }

      // A root that is not a LinearLayout, such as a CardView, throws ClassCastException here even
      // when all six children exist.
      return new CardDetalheAbastecimentoBinding((LinearLayout) rootView, cdetaLlFuncionario,
          cdetaTxtFuncionario, cdetaTxtProduto, cdetaTxtTitulo, cdetaTxtValor, cdetaTxtVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
