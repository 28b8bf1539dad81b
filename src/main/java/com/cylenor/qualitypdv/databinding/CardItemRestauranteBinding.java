/*
 * Binds the card_item_restaurante layout, a CardView holding an ImageButton and a TextView, to
 * typed fields. Both inflate overloads call bind, which finds the button and then the text, and
 * builds the instance only when both exist.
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

public final class CardItemRestauranteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton nextMenuItemButton;

  @NonNull
  public final TextView nomeItemRestaurante;

  private CardItemRestauranteBinding(@NonNull CardView rootView,
      @NonNull ImageButton nextMenuItemButton, @NonNull TextView nomeItemRestaurante) {
    this.rootView = rootView;
    this.nextMenuItemButton = nextMenuItemButton;
    this.nomeItemRestaurante = nomeItemRestaurante;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemRestauranteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemRestauranteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the card root because attaching is left to the next step; passing the
    // parent still gives matching layout params.
    View root = inflater.inflate(R.layout.card_item_restaurante, parent, false);
    // Attaching by hand keeps the return value the card root; parent must be non-null in this
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemRestauranteBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when the button is missing the message names
    // next_menu_item_button even if the text view is also absent.
    missingId: {
      id = R.id.next_menu_item_button;
      ImageButton nextMenuItemButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMenuItemButton == null) {
        break missingId;
      }

      id = R.id.nome_item_restaurante;
      TextView nomeItemRestaurante = ViewBindings.findChildViewById(rootView, id);
      if (nomeItemRestaurante == null) {
        break missingId;
      }

      // The cast to CardView fixes the root type getRoot() returns.
      return new CardItemRestauranteBinding((CardView) rootView, nextMenuItemButton,
          nomeItemRestaurante);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
