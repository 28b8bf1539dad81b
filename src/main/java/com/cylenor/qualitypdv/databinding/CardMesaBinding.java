/*
 * Binds the card_mesa layout, a CardView root holding an ImageView, a LinearLayout and six
 * TextViews, to typed fields. Both inflate overloads lead to bind, which resolves the eight
 * children in order and calls the private constructor only once all are found. If any is missing,
 * bind throws and names the first missing child's resource.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CardMesaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cardMesaIcon;

  @NonNull
  public final TextView cardMesaNItens;

  @NonNull
  public final TextView cardMesaNPessoas;

  @NonNull
  public final TextView cardMesaNomeMesa;

  @NonNull
  public final TextView cardMesaValor;

  @NonNull
  public final LinearLayout cardTopLabel;

  @NonNull
  public final TextView nomeFuncionarioTextview;

  @NonNull
  public final TextView refMesaTextview;

  private CardMesaBinding(@NonNull CardView rootView, @NonNull ImageView cardMesaIcon,
      @NonNull TextView cardMesaNItens, @NonNull TextView cardMesaNPessoas,
      @NonNull TextView cardMesaNomeMesa, @NonNull TextView cardMesaValor,
      @NonNull LinearLayout cardTopLabel, @NonNull TextView nomeFuncionarioTextview,
      @NonNull TextView refMesaTextview) {
    this.rootView = rootView;
    this.cardMesaIcon = cardMesaIcon;
    this.cardMesaNItens = cardMesaNItens;
    this.cardMesaNPessoas = cardMesaNPessoas;
    this.cardMesaNomeMesa = cardMesaNomeMesa;
    this.cardMesaValor = cardMesaValor;
    this.cardTopLabel = cardTopLabel;
    this.nomeFuncionarioTextview = nomeFuncionarioTextview;
    this.refMesaTextview = refMesaTextview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMesaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMesaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so the result is the card root and not the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.card_mesa, parent, false);
    // On this path the parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMesaBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so a break carries the ID of the failed
    // lookup to the error path below.
    missingId: {
      id = R.id.card_mesa_icon;
      ImageView cardMesaIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardMesaIcon == null) {
        break missingId;
      }

      id = R.id.card_mesa_n_itens;
      TextView cardMesaNItens = ViewBindings.findChildViewById(rootView, id);
      if (cardMesaNItens == null) {
        break missingId;
      }

      id = R.id.card_mesa_n_pessoas;
      TextView cardMesaNPessoas = ViewBindings.findChildViewById(rootView, id);
      if (cardMesaNPessoas == null) {
        break missingId;
      }

      id = R.id.card_mesa_nome_mesa;
      TextView cardMesaNomeMesa = ViewBindings.findChildViewById(rootView, id);
      if (cardMesaNomeMesa == null) {
        break missingId;
      }

      id = R.id.card_mesa_valor;
      TextView cardMesaValor = ViewBindings.findChildViewById(rootView, id);
      if (cardMesaValor == null) {
        break missingId;
      }

      id = R.id.card_top_label;
      // The LinearLayout type is checked by the cast on assignment; a view of another class with
      // this ID throws ClassCastException instead of reaching the null check.
      LinearLayout cardTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardTopLabel == null) {
        break missingId;
      }

      id = R.id.nome_funcionario_textview;
      TextView nomeFuncionarioTextview = ViewBindings.findChildViewById(rootView, id);
      if (nomeFuncionarioTextview == null) {
        break missingId;
      }

      id = R.id.ref_mesa_textview;
      TextView refMesaTextview = ViewBindings.findChildViewById(rootView, id);
      if (refMesaTextview == null) {
        break missingId;
      }

      // The root is cast to CardView only after all eight children are found; another root type
      // fails here.
      return new CardMesaBinding((CardView) rootView, cardMesaIcon, cardMesaNItens, cardMesaNPessoas,
          cardMesaNomeMesa, cardMesaValor, cardTopLabel, nomeFuncionarioTextview, refMesaTextview);
    }
    // getResourceName turns the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
