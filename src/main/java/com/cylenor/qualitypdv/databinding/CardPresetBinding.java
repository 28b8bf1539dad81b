/*
 * Holds typed references into the card_preset layout: a CardView root and three TextViews. Both
 * inflate overloads end in bind. bind resolves the three ids in order and builds the binding only
 * when all of them are found. The first absent id is turned into its resource name for the
 * NullPointerException message, so the error points at the exact view the layout is missing.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CardPresetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardBicoNomeFuncionario;

  @NonNull
  public final TextView cardBicoTxtBico;

  @NonNull
  public final TextView cardBicoTxtProduto;

  private CardPresetBinding(@NonNull CardView rootView,
      @NonNull TextView cardBicoNomeFuncionario, @NonNull TextView cardBicoTxtBico,
      @NonNull TextView cardBicoTxtProduto) {
    this.rootView = rootView;
    this.cardBicoNomeFuncionario = cardBicoNomeFuncionario;
    this.cardBicoTxtBico = cardBicoTxtBico;
    this.cardBicoTxtProduto = cardBicoTxtProduto;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static CardPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding the root to it happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.card_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPresetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.card_bico_nome_funcionario;
      TextView cardBicoNomeFuncionario = ViewBindings.findChildViewById(rootView, id);
      if (cardBicoNomeFuncionario == null) {
        break missingId;
      }

      id = R.id.card_bico_txt_bico;
      TextView cardBicoTxtBico = ViewBindings.findChildViewById(rootView, id);
      if (cardBicoTxtBico == null) {
        break missingId;
      }

      id = R.id.card_bico_txt_produto;
      TextView cardBicoTxtProduto = ViewBindings.findChildViewById(rootView, id);
      if (cardBicoTxtProduto == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView, or it throws ClassCastException.
      return new CardPresetBinding((CardView) rootView, cardBicoNomeFuncionario, cardBicoTxtBico,
          cardBicoTxtProduto);
    }
    // Reached only after a break, so id still holds the failed lookup. For example, if
    // card_bico_nome_funcionario was found but card_bico_txt_bico was not, the message names
    // card_bico_txt_bico, and card_bico_txt_produto is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
