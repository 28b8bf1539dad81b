/*
 * Binds the R.layout.item_mesa_cancelado layout, whose CardView root holds five required child
 * views: four TextViews and one ImageView. inflate builds the tree and delegates to bind. bind
 * resolves the children in order and either returns an immutable binding with every field set, or
 * throws a NullPointerException naming the first ID it could not find.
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

public final class ItemMesaCanceladoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardMesaNomeItemCancelado;

  @NonNull
  public final ImageView complementoMesaCanceladoIcon;

  @NonNull
  public final TextView detalheItemCanceladoText;

  @NonNull
  public final TextView numItemCanceladoCardMesa;

  @NonNull
  public final TextView valorItemCanceladoTotal;

  /**
   * Reachable only through bind, so every stored view is known to be non-null.
   */
  private ItemMesaCanceladoBinding(@NonNull CardView rootView,
      @NonNull TextView cardMesaNomeItemCancelado,
      @NonNull ImageView complementoMesaCanceladoIcon, @NonNull TextView detalheItemCanceladoText,
      @NonNull TextView numItemCanceladoCardMesa, @NonNull TextView valorItemCanceladoTotal) {
    this.rootView = rootView;
    this.cardMesaNomeItemCancelado = cardMesaNomeItemCancelado;
    this.complementoMesaCanceladoIcon = complementoMesaCanceladoIcon;
    this.detalheItemCanceladoText = detalheItemCanceladoText;
    this.numItemCanceladoCardMesa = numItemCanceladoCardMesa;
    this.valorItemCanceladoTotal = valorItemCanceladoTotal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMesaCanceladoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root is detached and the caller must
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMesaCanceladoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind still receives the inflated root. Attachment, when
    // requested, is done with addView, and a true flag with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_mesa_cancelado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMesaCanceladoBinding bind(@NonNull View rootView) {
    int id;
    // The block exits at the first null lookup, leaving id set to that view's ID for the message
    // below.
    missingId: {
      id = R.id.card_mesa_nome_item_cancelado;
      TextView cardMesaNomeItemCancelado = ViewBindings.findChildViewById(rootView, id);
      if (cardMesaNomeItemCancelado == null) {
        break missingId;
      }

      id = R.id.complemento_mesa_cancelado_icon;
      ImageView complementoMesaCanceladoIcon = ViewBindings.findChildViewById(rootView, id);
      if (complementoMesaCanceladoIcon == null) {
        break missingId;
      }

      id = R.id.detalhe_item_cancelado_text;
      TextView detalheItemCanceladoText = ViewBindings.findChildViewById(rootView, id);
      if (detalheItemCanceladoText == null) {
        break missingId;
      }

      id = R.id.num_item_cancelado_card_mesa;
      TextView numItemCanceladoCardMesa = ViewBindings.findChildViewById(rootView, id);
      if (numItemCanceladoCardMesa == null) {
        break missingId;
      }

      id = R.id.valor_item_cancelado_total;
      TextView valorItemCanceladoTotal = ViewBindings.findChildViewById(rootView, id);
      if (valorItemCanceladoTotal == null) {
        break missingId;
      }

      // A root that is not a CardView throws a ClassCastException at this cast.
      return new ItemMesaCanceladoBinding((CardView) rootView, cardMesaNomeItemCancelado,
          complementoMesaCanceladoIcon, detalheItemCanceladoText, numItemCanceladoCardMesa,
          valorItemCanceladoTotal);
    }
    // Resolves the int ID to its resource name so that the exception message is readable instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
