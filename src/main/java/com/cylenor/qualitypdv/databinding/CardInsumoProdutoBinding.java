/*
 * Binds the card_insumo_produto layout, a CardView with two TextViews and two ImageButtons, to
 * typed fields. Both inflate overloads lead to bind, which finds the label, the value and then the
 * two buttons in that order. The private constructor is called only after all four are found, so
 * no field of a returned instance is null.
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

public final class CardInsumoProdutoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView insumoLabelText;

  @NonNull
  public final TextView quantidadeInsumoValue;

  @NonNull
  public final ImageButton quantidadeMaisInsumo;

  @NonNull
  public final ImageButton quantidadeMenosInsumo;

  private CardInsumoProdutoBinding(@NonNull CardView rootView, @NonNull TextView insumoLabelText,
      @NonNull TextView quantidadeInsumoValue, @NonNull ImageButton quantidadeMaisInsumo,
      @NonNull ImageButton quantidadeMenosInsumo) {
    this.rootView = rootView;
    this.insumoLabelText = insumoLabelText;
    this.quantidadeInsumoValue = quantidadeInsumoValue;
    this.quantidadeMaisInsumo = quantidadeMaisInsumo;
    this.quantidadeMenosInsumo = quantidadeMenosInsumo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInsumoProdutoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInsumoProdutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater returns the card itself; the parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.card_insumo_produto, parent, false);
    // When true, the parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInsumoProdutoBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets every failed lookup jump to one shared error path; id always holds the
    // ID of the last lookup tried.
    missingId: {
      id = R.id.insumo_label_text;
      TextView insumoLabelText = ViewBindings.findChildViewById(rootView, id);
      if (insumoLabelText == null) {
        break missingId;
      }

      id = R.id.quantidade_insumo_value;
      TextView quantidadeInsumoValue = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeInsumoValue == null) {
        break missingId;
      }

      id = R.id.quantidade_mais_insumo;
      ImageButton quantidadeMaisInsumo = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeMaisInsumo == null) {
        break missingId;
      }

      id = R.id.quantidade_menos_insumo;
      ImageButton quantidadeMenosInsumo = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeMenosInsumo == null) {
        break missingId;
      }

      // Casting rootView to CardView assumes the layout's root is a CardView; any other root type
      // throws ClassCastException.
      return new CardInsumoProdutoBinding((CardView) rootView, insumoLabelText,
          quantidadeInsumoValue, quantidadeMaisInsumo, quantidadeMenosInsumo);
    }
    // The message carries the resource name for the missing ID, which is clearer than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
