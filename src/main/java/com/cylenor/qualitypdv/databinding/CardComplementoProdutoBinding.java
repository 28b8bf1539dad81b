/*
 * Binds the card_complemento_produto layout, a CardView with three TextViews and two ImageButtons,
 * to typed public fields. inflate builds the tree and calls bind. bind resolves the five ids in a
 * fixed order and builds the holder through the private constructor only when all of them resolve;
 * otherwise it throws a NullPointerException naming the first missing id. The holder keeps no
 * state beyond the view references it stores at construction, and getRoot hands back the same
 * CardView each time.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CardComplementoProdutoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView complementoLabelText;

  @NonNull
  public final TextView complementoValueDescricao;

  @NonNull
  public final TextView quantidadeComplementoValue;

  @NonNull
  public final ImageButton quantidadeMaisComplemento;

  @NonNull
  public final ImageButton quantidadeMenosComplemento;

  private CardComplementoProdutoBinding(@NonNull CardView rootView,
      @NonNull TextView complementoLabelText, @NonNull TextView complementoValueDescricao,
      @NonNull TextView quantidadeComplementoValue,
      @NonNull ImageButton quantidadeMaisComplemento,
      @NonNull ImageButton quantidadeMenosComplemento) {
    this.rootView = rootView;
    this.complementoLabelText = complementoLabelText;
    this.complementoValueDescricao = complementoValueDescricao;
    this.quantidadeComplementoValue = quantidadeComplementoValue;
    this.quantidadeMaisComplemento = quantidadeMaisComplemento;
    this.quantidadeMenosComplemento = quantidadeMenosComplemento;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardComplementoProdutoBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload inflates a detached root, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardComplementoProdutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_complemento_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardComplementoProdutoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block stands in for nested ifs: break jumps past the return to the throw, with
    // id left at the failing lookup. If quantidade_mais_complemento is missing, the message names
    // it and quantidade_menos_complemento is never searched.
    missingId: {
      id = R.id.complemento_label_text;
      TextView complementoLabelText = ViewBindings.findChildViewById(rootView, id);
      if (complementoLabelText == null) {
        break missingId;
      }

      id = R.id.complemento_value_descricao;
      TextView complementoValueDescricao = ViewBindings.findChildViewById(rootView, id);
      if (complementoValueDescricao == null) {
        break missingId;
      }

      id = R.id.quantidade_complemento_value;
      TextView quantidadeComplementoValue = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeComplementoValue == null) {
        break missingId;
      }

      id = R.id.quantidade_mais_complemento;
      ImageButton quantidadeMaisComplemento = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeMaisComplemento == null) {
        break missingId;
      }

      id = R.id.quantidade_menos_complemento;
      ImageButton quantidadeMenosComplemento = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeMenosComplemento == null) {
        break missingId;
      }

      // getRoot returns this same view, cast to CardView. A root of any other type fails the cast
      // with ClassCastException.
      return new CardComplementoProdutoBinding((CardView) rootView, complementoLabelText,
          complementoValueDescricao, quantidadeComplementoValue, quantidadeMaisComplemento,
          quantidadeMenosComplemento);
    }
    // getResourceName yields a package:type/name string for the id, for example one ending in
    // id/quantidade_mais_complemento.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
