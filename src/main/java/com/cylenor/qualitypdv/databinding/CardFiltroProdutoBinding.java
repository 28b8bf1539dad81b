/*
 * Binds the card_filtro_produto layout, a CardView holding an ImageView and a TextView, to typed
 * fields. Both inflate overloads feed into bind, which checks the image first and then the text,
 * so an instance exists only once both children are found.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CardFiltroProdutoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cadOpcaoImage;

  @NonNull
  public final TextView cardOpcaoTxt;

  private CardFiltroProdutoBinding(@NonNull CardView rootView, @NonNull ImageView cadOpcaoImage,
      @NonNull TextView cardOpcaoTxt) {
    this.rootView = rootView;
    this.cadOpcaoImage = cadOpcaoImage;
    this.cardOpcaoTxt = cardOpcaoTxt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFiltroProdutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFiltroProdutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens afterwards by hand, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_filtro_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFiltroProdutoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the ID that was not
    // found.
    missingId: {
      id = R.id.cad_opcao_image;
      ImageView cadOpcaoImage = ViewBindings.findChildViewById(rootView, id);
      if (cadOpcaoImage == null) {
        break missingId;
      }

      id = R.id.card_opcao_txt;
      TextView cardOpcaoTxt = ViewBindings.findChildViewById(rootView, id);
      if (cardOpcaoTxt == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a CardView; any other root type throws
      // ClassCastException here.
      return new CardFiltroProdutoBinding((CardView) rootView, cadOpcaoImage, cardOpcaoTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
