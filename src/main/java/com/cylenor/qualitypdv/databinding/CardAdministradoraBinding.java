/*
 * Binds the card_administradora layout, whose root is a CardView, to typed fields for an
 * AppCompatImageView and a TextView. Either inflate overload builds the view tree and hands its
 * root to bind, and bind can also be called on a view inflated elsewhere. bind looks up each
 * required child by id and only then builds the holder. A missing child stops construction with a
 * NullPointerException naming that id, so a caller never receives a holder with a null field.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CardAdministradoraBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView cardImgView;

  @NonNull
  public final TextView nomeAdminTextView;

  private CardAdministradoraBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView cardImgView, @NonNull TextView nomeAdminTextView) {
    this.rootView = rootView;
    this.cardImgView = cardImgView;
    this.nomeAdminTextView = nomeAdminTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAdministradoraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAdministradoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false, so the parent only supplies layout params.
    // Attaching is done by the explicit addView below, which keeps inflate returning the card root
    // rather than the parent.
    View root = inflater.inflate(R.layout.card_administradora, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAdministradoraBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_img_view;
      AppCompatImageView cardImgView = ViewBindings.findChildViewById(rootView, id);
      if (cardImgView == null) {
        break missingId;
      }

      id = R.id.nome_admin_textView;
      TextView nomeAdminTextView = ViewBindings.findChildViewById(rootView, id);
      if (nomeAdminTextView == null) {
        break missingId;
      }

      return new CardAdministradoraBinding((CardView) rootView, cardImgView, nomeAdminTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
