/*
 * Binds the card_bico layout, a CardView holding seven TextViews, to public final fields that a
 * caller can fill with text. The inflate overloads build the tree from R.layout.card_bico and pass
 * the root to bind. bind searches the tree for each id in a fixed order and calls the private
 * constructor only once all seven are found. The fields are final and set once, so a holder stays
 * tied to the views it was bound to.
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

public final class CardBicoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardBicoNomeFuncionario;

  @NonNull
  public final TextView cardBicoTxtBico;

  @NonNull
  public final TextView cardBicoTxtProduto;

  @NonNull
  public final TextView cardBicoTxtQtAbastecimento;

  @NonNull
  public final TextView cardBicoTxtTotalAcumulado;

  @NonNull
  public final TextView cardBicoTxtUltimoAbastecimento;

  @NonNull
  public final TextView cardBicoTxtVlAbastecimento;

  private CardBicoBinding(@NonNull CardView rootView, @NonNull TextView cardBicoNomeFuncionario,
      @NonNull TextView cardBicoTxtBico, @NonNull TextView cardBicoTxtProduto,
      @NonNull TextView cardBicoTxtQtAbastecimento, @NonNull TextView cardBicoTxtTotalAcumulado,
      @NonNull TextView cardBicoTxtUltimoAbastecimento,
      @NonNull TextView cardBicoTxtVlAbastecimento) {
    this.rootView = rootView;
    this.cardBicoNomeFuncionario = cardBicoNomeFuncionario;
    this.cardBicoTxtBico = cardBicoTxtBico;
    this.cardBicoTxtProduto = cardBicoTxtProduto;
    this.cardBicoTxtQtAbastecimento = cardBicoTxtQtAbastecimento;
    this.cardBicoTxtTotalAcumulado = cardBicoTxtTotalAcumulado;
    this.cardBicoTxtUltimoAbastecimento = cardBicoTxtUltimoAbastecimento;
    this.cardBicoTxtVlAbastecimento = cardBicoTxtVlAbastecimento;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBicoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to generate layout params from, so the
    // root's layout_ attributes are not applied until a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBicoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_bico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBicoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups run inside a labeled block. The first null breaks out with id still set to that
    // view's id, so only the first missing view is reported and the rest are not checked. For
    // example, if every view up to card_bico_txt_qt_abastecimento exists but
    // cardBicoTxtTotalAcumulado is absent, id holds R.id.cardBicoTxtTotalAcumulado when the
    // exception is built.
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

      id = R.id.card_bico_txt_qt_abastecimento;
      TextView cardBicoTxtQtAbastecimento = ViewBindings.findChildViewById(rootView, id);
      if (cardBicoTxtQtAbastecimento == null) {
        break missingId;
      }

      id = R.id.cardBicoTxtTotalAcumulado;
      TextView cardBicoTxtTotalAcumulado = ViewBindings.findChildViewById(rootView, id);
      if (cardBicoTxtTotalAcumulado == null) {
        break missingId;
      }

      id = R.id.card_bico_txt_ultimo_abastecimento;
      TextView cardBicoTxtUltimoAbastecimento = ViewBindings.findChildViewById(rootView, id);
      if (cardBicoTxtUltimoAbastecimento == null) {
        break missingId;
      }

      id = R.id.card_bico_txt_vl_abastecimento;
      TextView cardBicoTxtVlAbastecimento = ViewBindings.findChildViewById(rootView, id);
      if (cardBicoTxtVlAbastecimento == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView. Binding a view of another type throws
      // ClassCastException here, even after every child was found.
      return new CardBicoBinding((CardView) rootView, cardBicoNomeFuncionario, cardBicoTxtBico,
          cardBicoTxtProduto, cardBicoTxtQtAbastecimento, cardBicoTxtTotalAcumulado,
          cardBicoTxtUltimoAbastecimento, cardBicoTxtVlAbastecimento);
    }
    // getResourceName turns the int id into a package:type/name string, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
