/*
 * Binds the card_observacao_preparo layout, a CardView with a CheckBox and a TextView label, to
 * typed fields. Both inflate overloads end in bind, which finds the checkbox and then the label,
 * so a returned instance always holds both.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CardObservacaoPreparoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkboxPreparos;

  @NonNull
  public final TextView observacaoPreparoLabelText;

  private CardObservacaoPreparoBinding(@NonNull CardView rootView,
      @NonNull CheckBox checkboxPreparos, @NonNull TextView observacaoPreparoLabelText) {
    this.rootView = rootView;
    this.checkboxPreparos = checkboxPreparos;
    this.observacaoPreparoLabelText = observacaoPreparoLabelText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardObservacaoPreparoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned card has no layout params from a container
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardObservacaoPreparoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so the inflater returns the card and not the parent; the
    // optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.card_observacao_preparo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardObservacaoPreparoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the child that was missing; the
    // checkbox is checked first.
    missingId: {
      id = R.id.checkbox_preparos;
      CheckBox checkboxPreparos = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPreparos == null) {
        break missingId;
      }

      id = R.id.observacao_preparo_label_text;
      TextView observacaoPreparoLabelText = ViewBindings.findChildViewById(rootView, id);
      if (observacaoPreparoLabelText == null) {
        break missingId;
      }

      // The cast assumes a CardView root; with another root type this throws ClassCastException
      // even though both children were found.
      return new CardObservacaoPreparoBinding((CardView) rootView, checkboxPreparos,
          observacaoPreparoLabelText);
    }
    // Only reached through a break, so id is one of this layout's two IDs and getResourceName can
    // resolve it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
